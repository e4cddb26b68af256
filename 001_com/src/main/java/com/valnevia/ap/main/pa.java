/*
 * Fills a shared static list with one PgAction for each plugin package that PluginLauncher reports
 * as installed, then sets initIsSuc. getmList returns the live list, so every caller sees and can
 * change the same instance.
 */
package com.valnevia.ap.main;

import android.app.Application;

import com.plugin.core.PluginLauncher;
import com.valnevia.ap.model.PgAction;

import java.util.ArrayList;

/**
 * 插件平台的Application基类：启动时列出插件框架中已安装的插件，完成后置 initIsSuc
 */
public class pa extends Application {
    public static volatile boolean initIsSuc = false;
    private static ArrayList mList = new ArrayList();

    public static ArrayList getmList() {
        return mList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (String lPackName : PluginLauncher.instance().getInstalledPlugins()) {
            mList.add(new PgAction(lPackName));
        }
        initIsSuc = true;
    }
}
