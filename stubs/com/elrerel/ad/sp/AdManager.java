// Stand-in for the start-up ad plugin com.elrerel.tv.ad.dangbei (an ad service, not rebuilt
// here): it shows no ad and answers each call as the plugin's callbacks do, as
// ["", "AdManager", call, callback, flag].
package com.elrerel.ad.sp;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

public class AdManager {
    private static Handler handler = null;

    public static Object setParams(String function, Object[] args) {
        if (function.equals("init")) {
            handler = (Handler) args[1];
            answer("init", "onInit");
        } else if (function.equals("openAd")) {
            answer("openAd", "onAdOpened");
            answer("openAd", "onAdCloseed");
        } else if (function.equals("closeAd")) {
            answer("openAd", "onAdCloseed");
        }
        return null;
    }

    private static void answer(String function, String callback) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = new JSONArray().put("").put("AdManager").put(function).put(callback).put(true);
            handler.sendMessage(msg);
        }
    }
}
