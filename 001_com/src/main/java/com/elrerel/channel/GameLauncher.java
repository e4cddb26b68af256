/*
 * Picks launch flags from the channel id, then starts a TV store or a LayaAir runtime through a
 * method found by reflection. initChannelInfo sets the shared isDefaultMode and isProxy flags, and
 * both start methods pass them on. It must therefore run before startByType for the flags to
 * reflect the channel.
 */
package com.elrerel.channel;

import android.content.Context;
import android.util.Log;

import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.HttpBaseReq;

import java.lang.reflect.Method;

public class GameLauncher {
    private final static String TAG = GameLauncher.class.getName();

    /**
     * Only ever changed to false; a later initChannelInfo with another channel does not set it
     * back to true.
     */
    public static boolean isDefaultMode = true;
    private static boolean isProxy = false;

    public static String[] channelElements = null;
    private static String extraInfo = "";

    /**
     * Splits SPACE_CHANNEL_ID and uses segments 2 and 3 to pick the mode. Only the lt/tianjin pair
     * turns on the proxy. An id with fewer than four segments keeps the default mode.
     */
    public static void initChannelInfo(Context ctx)
    {

        channelElements = AppInfoUtils.getChannelIdElemnts(ctx);
        if (channelElements != null && channelElements.length > 3)
        {
            if ("lt".equals(channelElements[2]) && "tianjin".equals(channelElements[3])) {
                isProxy = true;
                HttpBaseReq.setIsProxy(isProxy);
                isDefaultMode = false;
            }else if ("dx".equals(channelElements[2]) && "zhejiang".equals(channelElements[3])) {
                isDefaultMode = false;
            }else if ("lt".equals(channelElements[2]) && "wocheng".equals(channelElements[3])) {
                isDefaultMode = false;
            }

        }

    }

    /**
     * Type 0 starts the TV store and type 1 the LayaAir runtime; any other value does nothing.
     */
    public static void startByType(Context context, int type, String assetsPath) {
        switch (type)
        {
            case 0:
                startTvStore(context, assetsPath);
                break;
            case 1:
                startLayaAir(context, assetsPath);
                break;
        }
    }

    private static void startTvStore(Context context, String assetsPath) {
        // False when the context's toString contains "TvStoreFirstActivity", and true for every
        // other context.
        boolean isAssetsPak = !context.toString().contains("TvStoreFirstActivity");
        // 调用接口
        String PACKAGE_NAME = "com.elrerel.tvstore.TvStoreManager";
        try {
            // Class.forName uses this class's own loader, so the target must already be on the
            // app's class path. Lookup or call failures are only logged.
            Class clazz = Class.forName(PACKAGE_NAME);
            Method method = clazz.getMethod("startTvStore", Context.class, String.class, boolean.class,
                    boolean.class, boolean.class, boolean.class, String.class);
            // Arguments follow the parameter order: context, assetsPath, isDefaultMode, true,
            // isProxy, isAssetsPak, "assets/".
            method.invoke(clazz, context, assetsPath, isDefaultMode, true, isProxy, isAssetsPak,
                    "assets/");
        } catch (Exception e) {
            Log.e(TAG, "startTvStore " + e.toString());
            e.printStackTrace();
        }
    }

    private static void startLayaAir(Context context, String assetsPath) {

        // Same check as in startTvStore; the call differs only in class and method name.
        boolean isAssetsPak = !context.toString().contains("TvStoreFirstActivity");
        // 调用接口
        String PACKAGE_NAME = "com.elrerel.layaair.RuntimeManager";
        try {
            Class clazz = Class.forName(PACKAGE_NAME);
            Method method = clazz.getMethod("startLayaGame", Context.class, String.class, boolean.class,
                    boolean.class, boolean.class, boolean.class, String.class);
            method.invoke(clazz, context, assetsPath, isDefaultMode, true, isProxy, isAssetsPak,
                    "assets/");
        } catch (Exception e) {
            Log.e(TAG, "startLayaAir " + e.toString());
            e.printStackTrace();
        }
    }

}
