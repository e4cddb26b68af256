/*
 * Bundles the host Activity, the cursor popup, the key-feedback popup and the remote control
 * manager into one object, so code that needs them can share a single reference through its
 * getters and setters.
 */
package com.elrerel.remote.config;

import android.app.Activity;

import com.elrerel.remote.RemoteControlManager;
import com.elrerel.remote.widget.KeyEventPopup;
import com.elrerel.remote.widget.MousePopup;

public class RemoteContent {
    
    /**
     * Every field starts null and stays null until its setter runs; each getter returns whatever
     * was last set.
     */
    private Activity act = null;
    private MousePopup mouse = null;
    private KeyEventPopup kePopup = null;                             //按键模拟按键显示
    private RemoteControlManager remoteControlManager = null;
    
    public Activity getAct() {
        return act;
    }
    public void setAct(Activity act) {
        this.act = act;
    }
    public MousePopup getMouse() {
        return mouse;
    }
    public void setMouse(MousePopup mouse) {
        this.mouse = mouse;
    }
    public KeyEventPopup getKePopup() {
        return kePopup;
    }
    public void setKePopup(KeyEventPopup kePopup) {
        this.kePopup = kePopup;
    }
    public RemoteControlManager getRemoteControlManager() {
        return remoteControlManager;
    }
    public void setRemoteControlManager(RemoteControlManager remoteControlManager) {
        this.remoteControlManager = remoteControlManager;
    }
    
}
