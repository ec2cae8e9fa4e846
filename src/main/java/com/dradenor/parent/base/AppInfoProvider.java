/*
 * Every getter delegates on each call to InitApplication, ChannelConfig or AppNameHolder and
 * caches nothing, so the values follow whatever those sources return at that moment. Only getAppId
 * is a constant.
 */
package com.dradenor.parent.base;

import adid.AppNameHolder;
import appholder.AppContextHolder;
import com.dradenor.infra.commoncore.InitApplication;
import com.dradenor.parent.base.ChannelConfig;

/**
 * Supplies app identity to AppContextHolder: the channel from ChannelConfig, the device id (cuid)
 * as did, the rest from the app's static accessors.
 */
public final class AppInfoProvider extends AppContextHolder.AppInfo {
    public AppInfoProvider() {
        super();
    }

    @Override
    public final boolean isDebugMode() {
        return InitApplication.isQaOrDebug();
    }

    @Override
    public final String getAppId() {
        // Same "parent" identifier that ApiConfig puts in its appId header.
        return "parent";
    }

    @Override
    public final int getVersionCode() {
        return InitApplication.getVersionCode();
    }

    @Override
    public final String getVersionName() {
        return InitApplication.getVersionName();
    }

    @Override
    public final String getChannel() {
        return ChannelConfig.instance.getChannel();
    }

    @Override
    public final String getDid() {
        return InitApplication.getCuid();
    }

    @Override
    public final String getAdid() {
        return AppNameHolder.INSTANCE.getAdid(InitApplication.getApplication());
    }
}
