package com.elrerel.tv.lolipop;

/**
 * Layout ids use type byte 0x03 and cover 0x00 through 0x0c without gaps, thirteen layouts. The
 * next free id is 0x7f03000d.
 */
public final class R$layout {

    public static final int validation_message_bubble = 0x7f03000c;

    public static final int dropdown_item = 0x7f030008;

    public static final int date_time_picker_dialog = 0x7f030006;

    public static final int date_time_suggestion = 0x7f030007;

    public static final int two_field_date_picker = 0x7f03000b;

    /** Layout for an Autofill Keyboard Accessory item */
    public static final int autofill_keyboard_accessory_item = 0x7f030001;

    /** Layout for the Autofill Keyboard Accessory chip icon */
    public static final int autofill_keyboard_accessory_icon = 0x7f030000;

    /** The layout for the advanced color picker. */
    public static final int color_picker_advanced_component = 0x7f030003;

    /** The content of the color picker dialog. */
    public static final int color_picker_dialog_content = 0x7f030004;

    /**
     * Same name as R$string.color_picker_dialog_title, but a separate id.
     */
    public static final int color_picker_dialog_title = 0x7f030005;

    /**
     * The name is used as it stands.
     */
    public static final int back_dailog = 0x7f030002;

    /**
     * A view id with the same name exists in R$id, with value 0x7f09003c.
     */
    public static final int progressbar_layout = 0x7f03000a;

    public static final int multi_field_time_picker_dialog = 0x7f030009;

}
