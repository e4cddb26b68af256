package com.elrerel.tv.lolipop;

/**
 * String ids run contiguously from 0x7f0a0000 to 0x7f0a003b, sixty entries, so the next free id is
 * 0x7f0a003c. Entries follow alphabetical order, which is why some strings sit outside the block
 * comments that describe their group.
 */
public final class R$string {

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
