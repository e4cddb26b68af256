/*
 * Re-exports R.id view ids under their resource names, sorted alphabetically. An id only finds a
 * view inside a hierarchy that declares it, and findViewById returns null otherwise. Several names
 * also appear in LayoutResources as layout ids. Those are a different resource type with their own
 * values, so the two sets of constants cannot be swapped.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference id resources in code.
 */
public final class IdResources {
    /**
     * ampm, hour, minute, second, milli and the second_colon and second_dot entries are ids for
     * separate views. They are spread through the class by the alphabetical order, not kept
     * together.
     */
    public static final int ampm =
            R.id.ampm;
    public static final int arrow_image =
            R.id.arrow_image;
    /**
     * The label and sublabel are distinct ids, so a layout can contain both and each is looked up
     * on its own.
     */
    public static final int autofill_keyboard_accessory_item_label =
            R.id.autofill_keyboard_accessory_item_label;
    public static final int autofill_keyboard_accessory_item_sublabel =
            R.id.autofill_keyboard_accessory_item_sublabel;
    /**
     * Seven color picker view ids are spread through the class: the swatch, the advanced and
     * simple pickers, the gradient and its border, the more-colors button and its border, and the
     * selected color view and its border.
     */
    public static final int color_button_swatch =
            R.id.color_button_swatch;
    public static final int color_picker_advanced =
            R.id.color_picker_advanced;
    public static final int color_picker_simple =
            R.id.color_picker_simple;
    public static final int content_container =
            R.id.content_container;
    /**
     * The field name matches the R.id entry exactly, which the right-hand side requires for the
     * constant to resolve.
     */
    public static final int dailog_warn_commit = 
            R.id.dailog_warn_commit;
    /**
     * date_picker and time_picker are separate ids, so a layout holding both pickers is searched
     * once for each.
     */
    public static final int date_picker =
            R.id.date_picker;
    /**
     * date_time_suggestion is an R.id here, while LayoutResources has an R.layout of the same name
     * with a different value. The label and value ids below it are separate child ids.
     */
    public static final int date_time_suggestion =
            R.id.date_time_suggestion;
    public static final int date_time_suggestion_label =
            R.id.date_time_suggestion_label;
    public static final int date_time_suggestion_value =
            R.id.date_time_suggestion_value;
    /**
     * Five dropdown_* ids follow for the icon, label, label wrapper, popup window and sublabel.
     * Each one resolves only within a hierarchy that declares it.
     */
    public static final int dropdown_icon =
            R.id.dropdown_icon;
    public static final int dropdown_label =
            R.id.dropdown_label;
    public static final int dropdown_label_wrapper =
            R.id.dropdown_label_wrapper;
    public static final int dropdown_popup_window =
            R.id.dropdown_popup_window;
    public static final int dropdown_sublabel =
            R.id.dropdown_sublabel;
    public static final int gradient =
            R.id.gradient;
    public static final int gradient_border =
            R.id.gradient_border;
    public static final int hour =
            R.id.hour;
    public static final int icon_view =
            R.id.icon_view;
    /**
     * image_logo and logo_layout are distinct ids. One lookup does not find the other, even if one
     * view sits inside the other.
     */
    public static final int image_logo = 
            R.id.image_logo;
    public static final int logo_layout = 
            R.id.logo_layout;
    /**
     * main_text and sub_text are separate ids, and text, text1, text2 and text_wrapper further
     * down are separate ids again.
     */
    public static final int main_text =
            R.id.main_text;
    public static final int milli =
            R.id.milli;
    public static final int minute =
            R.id.minute;
    public static final int more_colors_button =
            R.id.more_colors_button;
    public static final int more_colors_button_border =
            R.id.more_colors_button_border;
    /**
     * next and prev are two independent ids, and looking one up says nothing about whether the
     * other exists in the same layout.
     */
    public static final int next =
            R.id.next;
    public static final int pickers =
            R.id.pickers;
    public static final int position_in_year =
            R.id.position_in_year;
    public static final int prev =
            R.id.prev;
    /**
     * qr_layout and qrcode are separate ids, one a container name and one a view name, each looked
     * up on its own.
     */
    public static final int qr_layout = 
            R.id.qr_layout;
    public static final int qrcode =
            R.id.qrcode;
    public static final int second =
            R.id.second;
    public static final int second_colon =
            R.id.second_colon;
    public static final int second_dot =
            R.id.second_dot;
    public static final int seek_bar =
            R.id.seek_bar;
    /**
     * Seven select_action_menu_* ids follow. They are R.id values, while
     * MenuResources.select_action_menu is an R.menu id, so neither can stand in for the other.
     */
    public static final int select_action_menu_copy =
            R.id.select_action_menu_copy;
    public static final int select_action_menu_cut =
            R.id.select_action_menu_cut;
    public static final int select_action_menu_paste =
            R.id.select_action_menu_paste;
    public static final int select_action_menu_select_all =
            R.id.select_action_menu_select_all;
    public static final int select_action_menu_share =
            R.id.select_action_menu_share;
    public static final int select_action_menu_text_processing_menus =
            R.id.select_action_menu_text_processing_menus;
    public static final int select_action_menu_web_search =
            R.id.select_action_menu_web_search;
    /**
     * selected_color_view and its _border twin are separate ids, so each must be looked up on its
     * own.
     */
    public static final int selected_color_view =
            R.id.selected_color_view;
    public static final int selected_color_view_border =
            R.id.selected_color_view_border;
    public static final int sub_text =
            R.id.sub_text;
    public static final int testshell_activity =
            R.id.testshell_activity;
    public static final int text =
            R.id.text;
    public static final int text1 =
            R.id.text1;
    public static final int text2 =
            R.id.text2;
    public static final int text_wrapper =
            R.id.text_wrapper;
    public static final int time_picker =
            R.id.time_picker;
    public static final int title =
            R.id.title;
    /**
     * toolbar, top_view and url are plain R.id lookups like the rest. Their views exist only in
     * layouts that declare them.
     */
    public static final int toolbar =
            R.id.toolbar;
    public static final int top_view =
            R.id.top_view;
    public static final int url =
            R.id.url;
    public static final int year =
            R.id.year;

}
