/*
 * Holds the pay sp ids and server URLs, and maps a split channel id to the sp id used for payment.
 */
package com.elrerel.base;

public class Configs {
    private final static String TAG = Configs.class.getName();

    /**
     * Sp ids returned by getPayChannelId, each tied to one segment pair below.
     */
    public final static String SP_ID_LT_TIANJIN = "10002";
    public final static String   SP_ID_OTT_HUANWANG = "10001";
    public final static String   SP_ID_OTT_ALI = "10003";
    public final static String   SP_ID_OTT_DANGBEI = "10004";


    /**
     * Public and non-final, so any caller can point these at another server at runtime.
     */
    public static String targetUrl = "http://service.example/lolipopdata/logger/logger.php";
    public static String clientUrl = "http://service.example/lolipop/ctrl/client/client.php";

    /** 根据渠道号各段返回支付用的sp id，未匹配的渠道返回空串 */
    public static String getPayChannelId(String[] channelElements) {
        // Needs at least four elements, since indexes 2 and 3 are read directly and a shorter
        // array throws. For example, [x, y, ott, ali] gives "10003". The lt/wocheng,
        // ott/changhong, dx/zhejiang and dx/jiangsu pairs match a branch but keep "".
        String payChannelId = "";
        if ("lt".equals(channelElements[2]) && "tianjin".equals(channelElements[3])){
            payChannelId = Configs.SP_ID_LT_TIANJIN;
        }else if ("lt".equals(channelElements[2]) && "wocheng".equals(channelElements[3])) {
        } else if ("ott".equals(channelElements[2]) && "huanwang".equals(channelElements[3])) {//网厅
            payChannelId = Configs.SP_ID_OTT_HUANWANG;
        }else if ("ott".equals(channelElements[2]) && "ali".equals(channelElements[3])) {//网厅
            payChannelId = Configs.SP_ID_OTT_ALI;
        }else if ("ott".equals(channelElements[2]) && "changhong".equals(channelElements[3])) {//网厅
        }else if ("dx".equals(channelElements[2]) && "zhejiang".equals(channelElements[3])) {
        }else if ("dx".equals(channelElements[2]) && "jiangsu".equals(channelElements[3])) {
        }else if ("ott".equals(channelElements[2]) && "dangbei".equals(channelElements[3])){
            payChannelId = Configs.SP_ID_OTT_DANGBEI;
        }
        Logger.i(TAG,"spId: "+payChannelId);
        return payChannelId;
    }
}
