/*
 * LinearLayout that can cut off key input: while setMouseModel(true) is in effect,
 * dispatchKeyEvent stops every key event here; otherwise events pass through normally.
 */
package com.elrerel.remote.control;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class RemoteLinearLayout extends LinearLayout {
    
    private boolean isMouseModel = false;               //是否是鼠标模式，鼠标模式下拦截所有按键事件
    
    public RemoteLinearLayout(Context context) {
        super(context);
    }
    
    /**
     * 控制按键事件
     * @param isMouseModel 是否是鼠标模式
     */
    public void setMouseModel(boolean isMouseModel){
        this.isMouseModel = isMouseModel;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(!isMouseModel){
            return super.dispatchKeyEvent(event);
        }
        // Only reached in mouse mode, so this returns true and the event counts as handled.
        return isMouseModel;
    }
    
}
