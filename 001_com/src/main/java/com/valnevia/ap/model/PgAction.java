/*
 * Holds the package name given at construction and returns it unchanged from getPa.
 */
package com.valnevia.ap.model;

/**
 * 已安装插件的描述，pa 为插件包名
 */
public class PgAction {
    private String pa = null;

    public PgAction(String pPa) {
        this.pa = pPa;
    }

    public String getPa() {
        return pa;
    }
}
