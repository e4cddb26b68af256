package com.elrerel.ui;

import com.elrerel.tv.lolipop.R;

/**
 * Class to reference menu resources in code.
 */
public final class MenuResources {
    /**
     * MenuInflater.inflate adds these items to an existing Menu rather than replacing its
     * contents.
     */
    public static final int select_action_menu =
            R.menu.select_action_menu;

}
