/*
 * Copies the store URL once, when the class loads; later channel changes leave it unchanged.
 */
package com.elrerel.tvstore.config;

import com.elrerel.ServerUrls;

public class TvStoreConfig {
    /** 启动参数中没有地址时使用的大厅地址 */
    public static String bbtUrl = ServerUrls.getTvStoreUrl();
}
