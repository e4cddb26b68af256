/*
 * Re-exports eight R.color ids under their resource names. The fields are ids, so the actual color
 * has to be resolved through Resources or a Context before it can be drawn.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference color resources in code.
 */
public final class ColorResources {
    public static final int circular_blue = R.color.circular_blue;
    public static final int circular_green = R.color.circular_green;
    public static final int circular_red = R.color.circular_red;
    public static final int circular_yellow = R.color.circular_yellow;
    /**
     * The color-picker and dropdown entries follow the four circular_* colors. Renaming a color
     * resource breaks the matching line here until the field's right-hand side is changed too.
     */
    public static final int color_picker_background_color =
            R.color.color_picker_background_color;
    public static final int color_picker_border_color =
            R.color.color_picker_border_color;
    public static final int dropdown_dark_divider_color =
            R.color.dropdown_dark_divider_color;
    public static final int dropdown_divider_color =
            R.color.dropdown_divider_color;

}
