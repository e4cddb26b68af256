/*
 * Holds one flag, mouse mode, which setMouseModel sets.
 */
package com.elrerel.remote.control;

/**
 * 网页客户端，鼠标模式下由页面拦截按键
 */
public class WebClient {

    private boolean isMouseModel = false;

    public void setMouseModel(boolean isMouseModel) {
        this.isMouseModel = isMouseModel;
    }
}
