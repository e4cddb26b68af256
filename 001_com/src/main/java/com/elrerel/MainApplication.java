/*
 * At process start, rewrites the ServerUrls statics from the channel id elements, then initialises
 * UploadDataManager and GameLauncher's channel info, so the URLs are set before any activity reads
 * them.
 */
package com.elrerel;

import com.elrerel.app.SpaceApplication;
import com.elrerel.channel.GameLauncher;
import com.elrerel.base.AppInfoUtils;
import com.elrerel.data.statistics.protocal.UploadDataManager;

public class MainApplication extends SpaceApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        ServerUrls.configureChannel(AppInfoUtils.getChannelIdElemnts(this));
        UploadDataManager.init(this.getApplicationContext());

        GameLauncher.initChannelInfo(this.getApplicationContext());
    }
}
