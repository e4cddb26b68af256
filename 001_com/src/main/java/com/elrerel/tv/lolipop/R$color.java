package com.elrerel.tv.lolipop;

/**
 * Color ids use type byte 0x06 and run contiguously from 0x7f060000 to 0x7f060007, eight entries.
 */
public final class R$color {

    public static final int circular_blue = 0x7f060000;

    public static final int circular_green = 0x7f060001;

    public static final int circular_red = 0x7f060002;

    public static final int circular_yellow = 0x7f060003;

    /**
     * Colors for the advanced color picker dialog.
     */
    public static final int color_picker_background_color = 0x7f060004;

    public static final int color_picker_border_color = 0x7f060005;

    public static final int dropdown_dark_divider_color = 0x7f060006;

    public static final int dropdown_divider_color = 0x7f060007;

}
