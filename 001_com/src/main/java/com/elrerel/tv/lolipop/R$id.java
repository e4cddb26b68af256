package com.elrerel.tv.lolipop;

/**
 * View ids use type byte 0x09 and cover 0x7f090000 through 0x7f090040 with no gaps, sixty-five
 * entries, so the next free id is 0x7f090041. Declaration order does not follow id order, so find
 * the highest value by scanning every entry.
 */
public final class R$id {

    public static final int color_picker_simple = 0x7f090006;

    /**
     * Its id, 0x27, sits between select_action_menu_share (0x26) and select_action_menu_web_search
     * (0x28), not with the entries around it here.
     */
    public static final int select_action_menu_text_processing_menus = 0x7f090027;

    public static final int autofill_keyboard_accessory_item_label = 0x7f090002;

    public static final int autofill_keyboard_accessory_item_sublabel = 0x7f090003;

    /** ID of the compound swatch button of a color button */
    public static final int color_button_swatch = 0x7f090004;

    /** Advanced color picker. */
    public static final int color_picker_advanced = 0x7f090005;

    public static final int selected_color_view_border = 0x7f09002a;

    /** Contains the text of a dropdown item */
    public static final int dropdown_label = 0x7f09000d;

    /** The arrow for indicating a drop-down */
    public static final int dropdown_icon = 0x7f09000c;

    /** The popup window holding the select list */
    public static final int dropdown_popup_window = 0x7f09000f;

    public static final int dropdown_sublabel = 0x7f090010;

    public static final int icon_view = 0x7f090014;

    /**
     * The name is used as it stands; callers must spell it the same way.
     */
    public static final int dailog_warn_commit = 0x7f090035;

    public static final int logo_layout = 0x7f090036;

    public static final int image_logo = 0x7f090037;

    public static final int ampm = 0x7f090000;

    public static final int arrowImgId = 0x7f09003f;

    public static final int arrow_image = 0x7f090001;

    public static final int content_container = 0x7f090007;

    /**
     * This view id shares its name with no layout, unlike date_time_suggestion, which also exists
     * in R$layout with a different value.
     */
    public static final int date_picker = 0x7f090008;

    /**
     * This name is also a layout resource; the two ids differ, 0x7f090009 here versus 0x7f030007,
     * so the enclosing class decides which one a reference means.
     */
    public static final int date_time_suggestion = 0x7f090009;

    public static final int date_time_suggestion_label = 0x7f09000a;

    public static final int date_time_suggestion_value = 0x7f09000b;

    public static final int dropdown_label_wrapper = 0x7f09000e;

    public static final int gradient = 0x7f090011;

    public static final int gradient_border = 0x7f090012;

    public static final int hour = 0x7f090013;

    public static final int main_text = 0x7f090015;

    public static final int milli = 0x7f090016;

    public static final int minute = 0x7f090017;

    public static final int more_colors_button = 0x7f090018;

    public static final int more_colors_button_border = 0x7f090019;

    public static final int next = 0x7f09001a;

    public static final int pickers = 0x7f09001b;

    public static final int pluginLoadingProgressBar = 0x7f09003e;

    public static final int pluginLoadingText = 0x7f090040;

    public static final int position_in_year = 0x7f09001c;

    public static final int prev = 0x7f09001d;

    public static final int progressLayoutId = 0x7f09003d;

    /**
     * Likewise R$layout.progressbar_layout is 0x7f03000a; this view id is 0x7f09003c.
     */
    public static final int progressbar_layout = 0x7f09003c;

    public static final int qr_layout = 0x7f090038;

    public static final int qrcode = 0x7f09003a;

    public static final int second = 0x7f09001e;

    public static final int second_colon = 0x7f09001f;

    public static final int second_dot = 0x7f090020;

    public static final int seek_bar = 0x7f090021;

    public static final int select_action_menu_copy = 0x7f090022;

    public static final int select_action_menu_cut = 0x7f090023;

    public static final int select_action_menu_paste = 0x7f090024;

    public static final int select_action_menu_select_all = 0x7f090025;

    public static final int select_action_menu_share = 0x7f090026;

    public static final int select_action_menu_web_search = 0x7f090028;

    public static final int selected_color_view = 0x7f090029;

    public static final int sub_text = 0x7f09002b;

    public static final int testshell_activity = 0x7f09002c;

    public static final int text = 0x7f09002d;

    public static final int text1 = 0x7f090039;

    public static final int text2 = 0x7f09003b;

    public static final int text_wrapper = 0x7f09002e;

    public static final int time_picker = 0x7f09002f;

    public static final int title = 0x7f090030;

    public static final int toolbar = 0x7f090031;

    public static final int top_view = 0x7f090032;

    public static final int url = 0x7f090033;

    public static final int year = 0x7f090034;

}
