/*
 * Re-exports R.string ids under their resource names, sorted alphabetically. Each field is an id.
 * The text comes from Context.getString or Resources.getString, which picks the translation for
 * the current locale, so the same id can yield different text on different devices.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference string resources in code.
 */
public final class StringResources {
    /**
     * Ten accessibility_* ids follow: three for date picker parts, two for the combined date-time
     * picker and five for time fields from ampm to second.
     */
    public static final int accessibility_date_picker_month =
            R.string.accessibility_date_picker_month;
    public static final int accessibility_date_picker_week =
            R.string.accessibility_date_picker_week;
    public static final int accessibility_date_picker_year =
            R.string.accessibility_date_picker_year;
    public static final int accessibility_datetime_picker_date =
            R.string.accessibility_datetime_picker_date;
    public static final int accessibility_datetime_picker_time =
            R.string.accessibility_datetime_picker_time;
    public static final int accessibility_time_picker_ampm =
            R.string.accessibility_time_picker_ampm;
    public static final int accessibility_time_picker_hour =
            R.string.accessibility_time_picker_hour;
    public static final int accessibility_time_picker_milli =
            R.string.accessibility_time_picker_milli;
    public static final int accessibility_time_picker_minute =
            R.string.accessibility_time_picker_minute;
    public static final int accessibility_time_picker_second =
            R.string.accessibility_time_picker_second;
    /**
     * Three actionbar_* strings follow, for sharing, the text-selection title and web search.
     */
    public static final int actionbar_share =
            R.string.actionbar_share;
    public static final int actionbar_textselection_title =
            R.string.actionbar_textselection_title;
    public static final int actionbar_web_search =
            R.string.actionbar_web_search;
    /**
     * app_name, the autofill descriptions and chromium_module_process are single independent
     * strings, each resolved by its own id.
     */
    public static final int app_name =
            R.string.app_name;
    public static final int autofill_keyboard_accessory_content_description =
            R.string.autofill_keyboard_accessory_content_description;
    public static final int autofill_popup_content_description =
            R.string.autofill_popup_content_description;
    public static final int chromium_module_process =
            R.string.chromium_module_process;
    /**
     * Eleven color_picker_button_* ids follow: eight color names plus cancel, more and set. Adding
     * a color button needs both a new R.string entry and a field here.
     */
    public static final int color_picker_button_black =
            R.string.color_picker_button_black;
    public static final int color_picker_button_blue =
            R.string.color_picker_button_blue;
    public static final int color_picker_button_cancel =
            R.string.color_picker_button_cancel;
    public static final int color_picker_button_cyan =
            R.string.color_picker_button_cyan;
    public static final int color_picker_button_green =
            R.string.color_picker_button_green;
    public static final int color_picker_button_magenta =
            R.string.color_picker_button_magenta;
    public static final int color_picker_button_more =
            R.string.color_picker_button_more;
    public static final int color_picker_button_red =
            R.string.color_picker_button_red;
    public static final int color_picker_button_set =
            R.string.color_picker_button_set;
    public static final int color_picker_button_white =
            R.string.color_picker_button_white;
    public static final int color_picker_button_yellow =
            R.string.color_picker_button_yellow;
    /**
     * color_picker_dialog_title is a string here, while LayoutResources holds a layout of the same
     * name with a different id.
     */
    public static final int color_picker_dialog_title =
            R.string.color_picker_dialog_title;
    /**
     * Hue, saturation and value each have their own string, so every label can be translated on
     * its own.
     */
    public static final int color_picker_hue =
            R.string.color_picker_hue;
    public static final int color_picker_saturation =
            R.string.color_picker_saturation;
    public static final int color_picker_value =
            R.string.color_picker_value;
    /**
     * copy_to_clipboard_failure_message is a plain string id, like the rest.
     */
    public static final int copy_to_clipboard_failure_message =
            R.string.copy_to_clipboard_failure_message;
    /**
     * The date picker dialog has four strings: clear, an other-button label, set and its title.
     * Further down, the date-time, month, time and week pickers each have a separate title id.
     */
    public static final int date_picker_dialog_clear =
            R.string.date_picker_dialog_clear;
    public static final int date_picker_dialog_other_button_label =
            R.string.date_picker_dialog_other_button_label;
    public static final int date_picker_dialog_set =
            R.string.date_picker_dialog_set;
    public static final int date_picker_dialog_title =
            R.string.date_picker_dialog_title;
    public static final int date_time_picker_dialog_title =
            R.string.date_time_picker_dialog_title;
    /**
     * license_activity_title, low_memory_error and the other standalone messages in this part of
     * the list each resolve independently.
     */
    public static final int license_activity_title =
            R.string.license_activity_title;
    public static final int low_memory_error =
            R.string.low_memory_error;
    /**
     * Five media_player_* strings follow: the error button, two error texts, the error title and
     * the loading text.
     */
    public static final int media_player_error_button =
            R.string.media_player_error_button;
    public static final int media_player_error_text_invalid_progressive_playback =
            R.string.media_player_error_text_invalid_progressive_playback;
    public static final int media_player_error_text_unknown =
            R.string.media_player_error_text_unknown;
    public static final int media_player_error_title =
            R.string.media_player_error_title;
    public static final int media_player_loading_video =
            R.string.media_player_loading_video;
    public static final int month_picker_dialog_title =
            R.string.month_picker_dialog_title;
    public static final int opening_file_error =
            R.string.opening_file_error;
    /**
     * The password generation description and the private browsing warning are separate ids from
     * the autofill descriptions above.
     */
    public static final int password_generation_popup_content_description =
            R.string.password_generation_popup_content_description;
    public static final int private_browsing_warning =
            R.string.private_browsing_warning;
    /**
     * Four profiler toast strings follow: error, no storage, started and stopped. A caller picks
     * one id per outcome.
     */
    public static final int profiler_error_toast =
            R.string.profiler_error_toast;
    public static final int profiler_no_storage_toast =
            R.string.profiler_no_storage_toast;
    public static final int profiler_started_toast =
            R.string.profiler_started_toast;
    public static final int profiler_stopped_toast =
            R.string.profiler_stopped_toast;
    /**
     * The am and pm labels and the three field separators (hour-minute, minute-second,
     * second-subsecond) are separate strings. Each can be localized on its own, and a caller joins
     * them between the time fields.
     */
    public static final int time_picker_dialog_am =
            R.string.time_picker_dialog_am;
    public static final int time_picker_dialog_hour_minute_separator =
            R.string.time_picker_dialog_hour_minute_separator;
    public static final int time_picker_dialog_minute_second_separator =
            R.string.time_picker_dialog_minute_second_separator;
    public static final int time_picker_dialog_pm =
            R.string.time_picker_dialog_pm;
    public static final int time_picker_dialog_second_subsecond_separator =
            R.string.time_picker_dialog_second_subsecond_separator;
    public static final int time_picker_dialog_title =
            R.string.time_picker_dialog_title;
    /**
     * week_picker_dialog_title is the last of the picker dialog titles, alongside the date,
     * date-time, month and time ones above.
     */
    public static final int week_picker_dialog_title =
            R.string.week_picker_dialog_title;

}
