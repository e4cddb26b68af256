package com.elrerel.tv.lolipop;

/**
 * Style ids use type byte 0x0b and run contiguously from 0x00 to 0x09; the ButtonCompat variants
 * hold 0x01 through 0x05.
 */
public final class R$style {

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
