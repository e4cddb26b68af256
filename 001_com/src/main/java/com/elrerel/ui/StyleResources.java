/*
 * Re-exports nine R.style ids under their resource names. Each is a style or theme id, passed to
 * APIs that take a style reference, not a set of values usable directly.
 */
package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference style resources in code.
 */
public final class StyleResources {
    /**
     * Five ButtonCompat* styles come first, covering the base, plain, borderless and overlay
     * forms. Each is a distinct id, so a view gets only the one passed.
     */
    public static final int ButtonCompat =
            R.style.ButtonCompat;
    public static final int ButtonCompatBase =
            R.style.ButtonCompatBase;
    public static final int ButtonCompatBorderless =
            R.style.ButtonCompatBorderless;
    public static final int ButtonCompatBorderlessOverlay =
            R.style.ButtonCompatBorderlessOverlay;
    public static final int ButtonCompatOverlay =
            R.style.ButtonCompatOverlay;
    /**
     * The dropdown, select action menu and select popup dialog styles follow, again one
     * independent id each.
     */
    public static final int DropdownPopupWindow =
            R.style.DropdownPopupWindow;
    public static final int SelectActionMenuShare =
            R.style.SelectActionMenuShare;
    public static final int SelectActionMenuWebSearch =
            R.style.SelectActionMenuWebSearch;
    public static final int SelectPopupDialog =
            R.style.SelectPopupDialog;

}
