package com.elrerel.tv.lolipop;

/**
 * Menu ids use type byte 0x0c, the highest type byte among these classes.
 */
public final class R$menu {

    /**
     * The popup menu for a text selection.
     */
    public static final int select_action_menu = 0x7f0c0000;

}
