/*
 * Re-exports twelve R.layout ids under their resource names. Each value is an id for
 * LayoutInflater or setContentView, not a view. Some names also exist in IdResources or
 * StringResources as other resource types with their own ids.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference layout resources in code.
 */
public final class LayoutResources {
    public static final int autofill_keyboard_accessory_icon =
            R.layout.autofill_keyboard_accessory_icon;
    public static final int autofill_keyboard_accessory_item =
            R.layout.autofill_keyboard_accessory_item;
    /**
     * The field name must match the R.layout entry exactly for the constant to resolve, spelling
     * included.
     */
    public static final int back_dailog =
            R.layout.back_dailog;
    public static final int color_picker_advanced_component =
            R.layout.color_picker_advanced_component;
    public static final int color_picker_dialog_content =
            R.layout.color_picker_dialog_content;
    /**
     * color_picker_dialog_title here is a layout, while StringResources has a string of the same
     * name with a different id. Passing one where the other is expected loads the wrong resource
     * type.
     */
    public static final int color_picker_dialog_title =
            R.layout.color_picker_dialog_title;
    public static final int date_time_picker_dialog =
            R.layout.date_time_picker_dialog;
    public static final int date_time_suggestion =
            R.layout.date_time_suggestion;
    public static final int dropdown_item =
            R.layout.dropdown_item;
    public static final int multi_field_time_picker_dialog =
            R.layout.multi_field_time_picker_dialog;
    public static final int two_field_date_picker =
            R.layout.two_field_date_picker;
    public static final int validation_message_bubble =
            R.layout.validation_message_bubble;

}
