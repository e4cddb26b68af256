package com.elrerel.tv.lolipop;

public final class R {
    /**
     * Array resource ids use type byte 0x05. Each value must match the packaged resource table.
     */
    public static final class array {

        public static final int circular_default_color_sequence = 0x7f050000;

        /** locale pak resource id **/
        public static final int locale_paks = 0x7f050001;

        /** UUID mapping resource id **/
        public static final int config_key_system_uuid_mapping = 0x7f050002;
    }

    /**
     * Attr ids must stay distinct. Declaration order differs from id order: buttonColor is 0x7f010005,
     * placed after 0x7f010007.
     */
    public static final class attr {

        public static final int borderWidth = 0x7f010000;
        public static final int colorSequence = 0x7f010001;
        public static final int sweepAnimationDurationMillis = 0x7f010002;
        public static final int angleAnimationDurationMillis = 0x7f010003;
        public static final int minSweepAngle = 0x7f010004;
        public static final int select_dialog_multichoice = 0x7f010006;
        public static final int select_dialog_singlechoice = 0x7f010007;
        public static final int buttonColor = 0x7f010005;

    }

    /**
     * Color ids use type byte 0x06 and run contiguously from 0x7f060000 to 0x7f060007, eight entries.
     */
    public static final class color {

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

    /**
     * Dimension ids use type byte 0x07 and run without gaps from 0x7f070000 to 0x7f07000c, so the next
     * free id is 0x7f07000d.
     */
    public static final class dimen {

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

    /**
     * Drawable ids use type byte 0x02 and run without gaps from 0x7f020000 to 0x7f02001f, thirty-two
     * entries in declaration order.
     */
    public static final class drawable {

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

    /**
     * View ids use type byte 0x09 and cover 0x7f090000 through 0x7f090040 with no gaps, sixty-five
     * entries, so the next free id is 0x7f090041. Declaration order does not follow id order, so find
     * the highest value by scanning every entry.
     */
    public static final class id {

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

    /**
     * Integer ids use type byte 0x08; the three entries are contiguous from 0x7f080000.
     */
    public static final class integer {

        public static final int circular_default_angleAnimationDurationMillis = 0x7f080000;

        public static final int circular_default_miniSweepAngle = 0x7f080001;

        public static final int circular_default_sweepAnimationDuration = 0x7f080002;

    }

    /**
     * Layout ids use type byte 0x03 and cover 0x00 through 0x0c without gaps, thirteen layouts. The
     * next free id is 0x7f03000d.
     */
    public static final class layout {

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

    /**
     * Menu ids use type byte 0x0c, the highest type byte among these classes.
     */
    public static final class menu {

        /**
         * The popup menu for a text selection.
         */
        public static final int select_action_menu = 0x7f0c0000;

    }

    /**
     * Raw ids span 0x7f040000 to 0x7f040006. Declaration order differs from id order.
     */
    public static final class raw {

        /**
         * A resource id for a blank html page.
         */
        public static final int blank_html = 0x7f040000;

        public static final int empty = 0x7f040001;

        public static final int en_us = 0x7f040002;

        public static final int zh_cn = 0x7f040005;

        public static final int zh_tw = 0x7f040006;

        public static final int resource_icon = 0x7f040004;

        public static final int resource_file = 0x7f040003;

    }

    /**
     * String ids run contiguously from 0x7f0a0000 to 0x7f0a003b, sixty entries, so the next free id is
     * 0x7f0a003c. Entries follow alphabetical order, which is why some strings sit outside the block
     * comments that describe their group.
     */
    public static final class string {

        /** Accessibility strings for a date entry field */

        public static final int accessibility_date_picker_month = 0x7f0a0000;

        /**
         * The week and year entries take the two ids after month, 0x01 and 0x02.
         */
        public static final int accessibility_date_picker_week = 0x7f0a0001;

        public static final int accessibility_date_picker_year = 0x7f0a0002;

        /** Accessibility strings for a datetime picker */

        public static final int accessibility_datetime_picker_date = 0x7f0a0003;

        public static final int accessibility_datetime_picker_time = 0x7f0a0004;

        /** Accessibility strings for a time entry field */

        public static final int accessibility_time_picker_ampm = 0x7f0a0005;

        public static final int accessibility_time_picker_hour = 0x7f0a0006;

        public static final int accessibility_time_picker_milli = 0x7f0a0007;

        public static final int accessibility_time_picker_minute = 0x7f0a0008;

        public static final int accessibility_time_picker_second = 0x7f0a0009;

        public static final int actionbar_share = 0x7f0a000a;

        public static final int actionbar_textselection_title = 0x7f0a000b;

        public static final int actionbar_web_search = 0x7f0a000c;

        public static final int app_name = 0x7f0a000d;

        public static final int autofill_keyboard_accessory_content_description = 0x7f0a000e;

        public static final int autofill_popup_content_description = 0x7f0a000f;

        public static final int chromium_module_process = 0x7f0a0010;

        /** Color picker strings */
        public static final int color_picker_button_black = 0x7f0a0011;

        public static final int color_picker_button_blue = 0x7f0a0012;

        public static final int color_picker_button_cancel = 0x7f0a0013;

        public static final int color_picker_button_cyan = 0x7f0a0014;

        public static final int color_picker_button_green = 0x7f0a0015;

        public static final int color_picker_button_magenta = 0x7f0a0016;

        public static final int color_picker_button_more = 0x7f0a0017;

        public static final int color_picker_button_red = 0x7f0a0018;

        public static final int color_picker_button_set = 0x7f0a0019;

        public static final int color_picker_button_white = 0x7f0a001a;

        public static final int color_picker_button_yellow = 0x7f0a001b;

        /**
         * Distinct from the R$layout entry of the same name; a string id and a layout id are not
         * interchangeable.
         */
        public static final int color_picker_dialog_title = 0x7f0a001c;

        public static final int color_picker_hue = 0x7f0a001d;

        public static final int color_picker_saturation = 0x7f0a001e;

        public static final int color_picker_value = 0x7f0a001f;

        public static final int copy_to_clipboard_failure_message = 0x7f0a0020;

        public static final int date_picker_dialog_clear = 0x7f0a0021;

        public static final int date_picker_dialog_other_button_label = 0x7f0a0022;

        /** Date picker string */
        public static final int date_picker_dialog_set = 0x7f0a0023;

        public static final int date_picker_dialog_title = 0x7f0a0024;

        /** A generic dialog title for pickers containing DatePickers and TimePickers */
        public static final int date_time_picker_dialog_title = 0x7f0a0025;

        public static final int license_activity_title = 0x7f0a0026;

        public static final int low_memory_error = 0x7f0a0027;

        /** Media Player: error dialog button text **/
        public static final int media_player_error_button = 0x7f0a0028;

        /**
         * Another media player error text. It sits between the button and unknown-error entries
         * because of alphabetical order.
         */
        public static final int media_player_error_text_invalid_progressive_playback = 0x7f0a0029;

        /** Media Player: unknown error text **/
        public static final int media_player_error_text_unknown = 0x7f0a002a;

        /** Media Player: error dialog title text **/
        public static final int media_player_error_title = 0x7f0a002b;

        /**
         * An informative string to inform the user the video is loading.
         */
        public static final int media_player_loading_video = 0x7f0a002c;

        public static final int month_picker_dialog_title = 0x7f0a002d;

        public static final int opening_file_error = 0x7f0a002e;

        public static final int password_generation_popup_content_description = 0x7f0a002f;

        public static final int private_browsing_warning = 0x7f0a0030;

        public static final int profiler_error_toast = 0x7f0a0031;

        public static final int profiler_no_storage_toast = 0x7f0a0032;

        public static final int profiler_started_toast = 0x7f0a0033;

        public static final int profiler_stopped_toast = 0x7f0a0034;

        /**
         * Alphabetical order places this before the time picker comment below, but it belongs to that
         * group along with time_picker_dialog_pm.
         */
        public static final int time_picker_dialog_am = 0x7f0a0035;

        /** Time picker strings */
        public static final int time_picker_dialog_hour_minute_separator = 0x7f0a0036;

        public static final int time_picker_dialog_minute_second_separator = 0x7f0a0037;

        public static final int time_picker_dialog_pm = 0x7f0a0038;

        public static final int time_picker_dialog_second_subsecond_separator = 0x7f0a0039;

        public static final int time_picker_dialog_title = 0x7f0a003a;

        public static final int week_picker_dialog_title = 0x7f0a003b;

    }

    /**
     * Style ids use type byte 0x0b and run contiguously from 0x00 to 0x09; the ButtonCompat variants
     * hold 0x01 through 0x05.
     */
    public static final class style {

        public static final int AppTheme = 0x7f0b0000;

        /** ButtonCompat Styles **/

        public static final int ButtonCompat = 0x7f0b0001;

        public static final int ButtonCompatBase = 0x7f0b0002;

        public static final int ButtonCompatBorderless = 0x7f0b0003;

        public static final int ButtonCompatBorderlessOverlay = 0x7f0b0004;

        public static final int ButtonCompatOverlay = 0x7f0b0005;

        public static final int DropdownPopupWindow = 0x7f0b0006;

        /** Select action menu styles */

        public static final int SelectActionMenuShare = 0x7f0b0007;

        public static final int SelectActionMenuWebSearch = 0x7f0b0008;

        /** Style for select popup dialog */
        public static final int SelectPopupDialog = 0x7f0b0009;

    }

    public static final class styleable {

        /**
         * Holds the R$attr ids borderWidth through minSweepAngle in that order. Each
         * CircularProgressView_ constant below is an index into this array, so reordering it requires
         * renumbering them.
         */
        public static final int CircularProgressView[] = {0x7f010000, 0x7f010001, 0x7f010002,
                0x7f010003, 0x7f010004};

        /**
         * @attr name com.elrerel.tv.lolipop:borderWidth
         */
        public static final int CircularProgressView_borderWidth = 0;

        /**
         * @attr name com.elrerel.tv.lolipop:colorSequence
         */
        public static final int CircularProgressView_colorSequence = 1;

        /**
         * @attr name com.elrerel.tv.lolipop:sweepAnimationDurationMillis
         */
        public static final int CircularProgressView_sweepAnimationDurationMillis = 2;

        /**
         * @attr name com.elrerel.tv.lolipop:angleAnimationDurationMillis
         */
        public static final int CircularProgressView_angleAnimationDurationMillis = 3;

        /**
         * @attr name com.elrerel.tv.lolipop:minSweepAngle
         */
        public static final int CircularProgressView_minSweepAngle = 4;

    }
}
