package com.elrerel.tv.lolipop;

/**
 * Dimension ids use type byte 0x07 and run without gaps from 0x7f070000 to 0x7f07000c, so the next
 * free id is 0x7f07000d.
 */
public final class R$dimen {

    public static final int circular_default_border_width = 0x7f070000;

    /** The height of color buttons in the selection panel */
    public static final int color_button_height = 0x7f070001;

    /** Margin for the outer border of the advanced color picker */
    public static final int color_picker_gradient_margin = 0x7f070002;

    /**
     * The scaling span and touch-major values are separate resources with consecutive ids, 0x03
     * and 0x04.
     */
    public static final int config_min_scaling_span = 0x7f070003;

    public static final int config_min_scaling_touch_major = 0x7f070004;

    /** The height for the dropdown item dividers */
    public static final int dropdown_item_divider_height = 0x7f070005;

    /** The height of the dropdown item */
    public static final int dropdown_item_height = 0x7f070006;

    /** The height of the Autofill Keyboard Accessory chips. */
    public static final int keyboard_accessory_chip_height = 0x7f070007;

    public static final int keyboard_accessory_half_padding = 0x7f070008;

    /** The height of the Autofill Keyboard Accessory view. */
    public static final int keyboard_accessory_height = 0x7f070009;

    public static final int keyboard_accessory_padding = 0x7f07000a;

    /** The text size of the Autofill Keyboard Accessory chips. */
    public static final int keyboard_accessory_text_size = 0x7f07000b;

    /** The corner radius of the link preview overlay image. */
    public static final int link_preview_overlay_radius = 0x7f07000c;

}
