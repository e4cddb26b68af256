package com.elrerel.tv.lolipop;

/**
 * Drawable ids use type byte 0x02 and run without gaps from 0x7f020000 to 0x7f02001f, thirty-two
 * entries in declaration order.
 */
public final class R$drawable {

    public static final int ali_logo = 0x7f020000;

    public static final int arrow_progress_bar_arrow1 = 0x7f020001;

    public static final int arrow_progress_bg = 0x7f020002;

    public static final int autofill_chip_inset = 0x7f020003;

    public static final int bubble = 0x7f020004;

    public static final int bubble_arrow_up = 0x7f020005;

    public static final int button_borderless_compat = 0x7f020006;

    public static final int button_compat = 0x7f020007;

    public static final int button_compat_shape = 0x7f020008;

    /** The background drawable for a color button */
    public static final int color_button_background = 0x7f020009;

    /** The handle for the drag button in the advanced color picker */
    public static final int color_picker_advanced_select_handle = 0x7f02000a;

    /** The border drawable for the advanced color picker */
    public static final int color_picker_border = 0x7f02000b;

    /** Represents the color of the dropdown label */
    public static final int dropdown_label_color = 0x7f02000c;

    /** Border drawable for the dropdown popup window */
    public static final int dropdown_popup_background = 0x7f02000d;

    /**
     * The line break does not matter; this is one constant whose id follows
     * dropdown_popup_background's 0x7f02000d.
     */
    public static final int dropdown_popup_background_down =
            0x7f02000e;

    public static final int dropdown_popup_background_up = 0x7f02000f;

    public static final int favor = 0x7f020010;

    public static final int favored = 0x7f020011;

    public static final int home = 0x7f020012;

    public static final int ic_menu_share_holo_light = 0x7f020013;

    public static final int ic_play_circle_outline_black_48dp = 0x7f020014;

    public static final int ic_search = 0x7f020015;

    public static final int ic_warning = 0x7f020016;

    public static final int icon = 0x7f020017;

    public static final int icon_iptv = 0x7f020018;

    public static final int icon_ott = 0x7f020019;

    public static final int loading_bg1 = 0x7f02001a;

    public static final int logo = 0x7f02001b;

    public static final int logo_com = 0x7f02001c;

    public static final int ondemand_overlay = 0x7f02001d;

    public static final int reload = 0x7f02001e;

    public static final int verify_checkmark = 0x7f02001f;

}
