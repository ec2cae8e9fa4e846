package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.base.AppInitializer2;

import app.network.NetworkConfig;

/**
 * Holds the patch redirect field; an instance is the network config that NetworkConfig reports with.
 */
public final class PatchRedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Hands the network layer the application and its config, at main-process start. */
    public static void initNetwork() {
        NetworkConfig.application = AppInitializer2.application;
        NetworkConfig.config = new PatchRedirectHolder();
    }
}
