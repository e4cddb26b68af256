/*
 * Holds the logger, store-page and plugin-download URLs as mutable statics with built-in defaults.
 * configureChannel rewrites them from the channel id elements: elements 2 and 3 form the channel
 * pair, and element 4 equal to "test" selects a test path. getTvStoreUrl is how
 * TvStoreFirstActivity.launchMain reads the store URL.
 */
package com.elrerel;

import com.elrerel.base.Logger;

public class ServerUrls {

    private static final String TAG = ServerUrls.class.getName();

    public static String loggerUrl = "http://portal.example/lolipopdata/logger/logger.php";

    private static String tvStoreUrl = "http://testbed.example/lolitest/aatest/bin/index.html";

    public static String pluginDownUrl = "http://portal.example/lolipop/download/plugs.zip";

    public static String getTvStoreUrl() {
        return tvStoreUrl;
    }

    /**
     * Works in three layers, each overriding the one before. First it builds a generic store URL
     * from elements 2 and 3, in test or release form. Then it returns if there are fewer than four
     * elements. Last, it applies fixed URLs for a handful of specific pairs. Unmatched pairs keep
     * the generic store URL and the default plugin and logger URLs. A null or short array leaves
     * every default untouched and logs nothing.
     */
    public static void configureChannel(String channelElements[]) {

        if (channelElements != null && channelElements.length > 4
                && channelElements[4].equals("test")) {
            // For example, elements 2 and 3 of "a" and "b" with element 4 "test" give a path
            // ending in "a_b/bin/". Without "test", the release form below ends in "a_b/".
            ServerUrls.tvStoreUrl = "http://portal.example/lolitest/"
                    + channelElements[2] + "_" + channelElements[3] + "/bin/";
        } else if (channelElements != null && channelElements.length > 3) {
            ServerUrls.tvStoreUrl = "http://portal.example/lolipop/"
                    + channelElements[2] + "_" + channelElements[3] + "/";
        }
        if (channelElements == null || channelElements.length < 4) {
            return; // no channel pair: the default urls stay
        }

        // The pair-specific URLs below replace the generic one set above, even when element 4 is
        // "test". Only one branch matches, because all branches compare the same two elements.
        if ("lt".equals(channelElements[2])
                && "tianjin".equals(channelElements[3])) {
            ServerUrls.tvStoreUrl = "http://portal.example/testhall/lt/";

        } else if ("lt".equals(channelElements[2])
                && "wocheng".equals(channelElements[3])) {

            ServerUrls.tvStoreUrl = "http://203.0.113.10:9250/lolipop/";

            ServerUrls.pluginDownUrl = "http://203.0.113.10:9250/lolipop/download/plugs.zip";

        } else if ("ott".equals(channelElements[2])
                && "huanwang".equals(channelElements[3])) {
            ServerUrls.tvStoreUrl = "http://portal.example/lolipop/bbt/index.html?channelId=app_tv_ott_huanwang";
        }
        else if ("ott".equals(channelElements[2])
				&& "ali".equals(channelElements[3])) {
			 ServerUrls.tvStoreUrl = "http://portal.example/lolipop/bbt/index.html?channelId=app_tv_ott_ali";
		}else if ("ott".equals(channelElements[2])
                && "changhong".equals(channelElements[3])) {
            ServerUrls.tvStoreUrl = "http://portal.example/lolitest/aatest/bin/";
        }
        else if ("dx".equals(channelElements[2]) && "zhejiang".equals(channelElements[3])) {
            ServerUrls.tvStoreUrl = "http://203.0.113.20:8088/lolitest/";
            ServerUrls.pluginDownUrl = "http://203.0.113.20:8088/lolipop/download/plugs.zip";
            // This pair is the only one that also changes loggerUrl, setting it to an empty
            // string.
            ServerUrls.loggerUrl = "";
        }else if( "dx".equals(channelElements[2]) && "jiangsu".equals(channelElements[3])){
            ServerUrls.tvStoreUrl = "http://203.0.113.30:9002/";
            ServerUrls.pluginDownUrl = "http://203.0.113.30:9002/plugs.zip";
        }
        else if ("ott".equals(channelElements[2])
                && "dangbei".equals(channelElements[3])) {
            ServerUrls.tvStoreUrl = "http://portal.example/lolipop/bbt/index.html?channelId=app_tv_ott_dangbei";
        }
        Logger.i(TAG, "tvStoreUrl: " + ServerUrls.tvStoreUrl);
        Logger.i(TAG, "plugin_down_url: " + ServerUrls.pluginDownUrl);
    }

}
