/*
 * Re-exports thirteen R.dimen ids under their resource names. Their prefixes are circular default,
 * color picker, scaling configuration, dropdown, keyboard accessory and link preview. Each value
 * is a resource id, not a size. The size comes from Resources.getDimension or its pixel-size
 * variants at runtime, so it can differ with the device configuration.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference dimen resources in code.
 */
public final class DimenResources {
    public static final int circular_default_border_width =
            R.dimen.circular_default_border_width;
    public static final int color_button_height =
            R.dimen.color_button_height;
    public static final int color_picker_gradient_margin =
            R.dimen.color_picker_gradient_margin;
    /**
     * The two config_min_scaling_* entries are dimensions too, so they resolve through the same
     * dimension lookups as the layout sizes around them.
     */
    public static final int config_min_scaling_span =
            R.dimen.config_min_scaling_span;
    public static final int config_min_scaling_touch_major =
            R.dimen.config_min_scaling_touch_major;
    public static final int dropdown_item_divider_height =
            R.dimen.dropdown_item_divider_height;
    public static final int dropdown_item_height =
            R.dimen.dropdown_item_height;
    /**
     * Five keyboard_accessory sizes follow in alphabetical order, so the chip, padding, half
     * padding, bar height and text size ids sit next to each other.
     */
    public static final int keyboard_accessory_chip_height =
            R.dimen.keyboard_accessory_chip_height;
    public static final int keyboard_accessory_half_padding =
            R.dimen.keyboard_accessory_half_padding;
    public static final int keyboard_accessory_height =
            R.dimen.keyboard_accessory_height;
    public static final int keyboard_accessory_padding =
            R.dimen.keyboard_accessory_padding;
    public static final int keyboard_accessory_text_size =
            R.dimen.keyboard_accessory_text_size;
    public static final int link_preview_overlay_radius =
            R.dimen.link_preview_overlay_radius;

}
