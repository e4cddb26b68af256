/*
 * Re-exports twenty-six R.drawable ids under their resource names, sorted alphabetically. A field
 * holds only the id, and turning it into a Drawable needs a Context or Resources call. A resource
 * of the same name must exist in R.drawable, or this class does not compile.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference drawable resources in code.
 */
public final class DrawableResources {
    public static final int autofill_chip_inset =
            R.drawable.autofill_chip_inset;
    public static final int bubble =
            R.drawable.bubble;
    public static final int bubble_arrow_up =
            R.drawable.bubble_arrow_up;
    /**
     * Three button_compat* drawables follow: borderless, plain and shape. Each is its own id, so
     * swapping one for another changes which resource a view loads.
     */
    public static final int button_borderless_compat =
            R.drawable.button_borderless_compat;
    public static final int button_compat =
            R.drawable.button_compat;
    public static final int button_compat_shape =
            R.drawable.button_compat_shape;
    public static final int color_button_background =
            R.drawable.color_button_background;
    public static final int color_picker_advanced_select_handle =
            R.drawable.color_picker_advanced_select_handle;
    public static final int color_picker_border =
            R.drawable.color_picker_border;
    /**
     * dropdown_label_color comes from R.drawable, not R.color, so it must be loaded with drawable
     * lookups. ColorResources holds the R.color entries.
     */
    public static final int dropdown_label_color =
            R.drawable.dropdown_label_color;
    /**
     * The dropdown popup background has a base id plus _down and _up variants. They are three
     * separate resources, and a caller selects one by passing its id.
     */
    public static final int dropdown_popup_background =
            R.drawable.dropdown_popup_background;
    public static final int dropdown_popup_background_down =
            R.drawable.dropdown_popup_background_down;
    public static final int dropdown_popup_background_up =
            R.drawable.dropdown_popup_background_up;
    /**
     * favor and favored are two distinct ids. This class holds no state, so any switch between
     * them is done by whichever caller passes the id.
     */
    public static final int favor =
            R.drawable.favor;
    public static final int favored =
            R.drawable.favored;
    public static final int home =
            R.drawable.home;
    /**
     * The ic_* entries keep their resource names unchanged, including the size suffix in the
     * play-circle icon.
     */
    public static final int ic_menu_share_holo_light =
            R.drawable.ic_menu_share_holo_light;
    public static final int ic_play_circle_outline_black_48dp =
            R.drawable.ic_play_circle_outline_black_48dp;
    public static final int ic_search =
            R.drawable.ic_search;
    public static final int ic_warning =
            R.drawable.ic_warning;
    public static final int icon =
            R.drawable.icon;
    public static final int loading_bg1 =
            R.drawable.loading_bg1;
    public static final int logo =
            R.drawable.logo;
    public static final int ondemand_overlay =
            R.drawable.ondemand_overlay;
    public static final int reload =
            R.drawable.reload;
    public static final int verify_checkmark =
            R.drawable.verify_checkmark;

}
