package com.dradenor.parent.base;

import adid.AppNameHolder;
import appholder.AppContextHolder;
import com.dradenor.parent.base.ChannelConfig;

/**
 * Supplies app identity to AppContextHolder. Channel and did come from the sources named in the
 * code, and the two must not be swapped without checking every caller.
 */
public final class AppInfoProvider extends AppContextHolder.AppInfo {
    public AppInfoProvider() {
        super();
    }

    @Override
    public final boolean isDebugMode() {
        // QA builds count as debug.
        return AppConstants.isQaVersion();
    }

    @Override
    public final String getAppId() {
        return "parent";
    }

    @Override
    public final int getVersionCode() {
        return AppConstants.getVersionCode();
    }

    @Override
    public final String getVersionName() {
        return AppConstants.getVersionName();
    }

    @Override
    public final String getChannel() {
        // Returns the cuid value, not a channel name.
        return AppConstants.getCuid();
    }

    @Override
    public final String getDid() {
        // Returns the channel name from ChannelConfig.
        return ChannelConfig.getChannel();
    }

    @Override
    public final String getAdid() {
        return AppNameHolder.INSTANCE.getAdid(AppConstants.application);
    }
}
