/*
 * Copies the primary and secondary lists from a remote config response into the static fields of
 * StatConfigHolder, replacing whatever lists were held before.
 */
package com.dradenor.nlog.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import config.remote.ConfigData;
import config.remote.ConfigListener;
import config.remote.ConfigResponse;

import stat.StatConfigHolder;

import java.util.ArrayList;

/**
 * 统计接口配置监听
 */
public final class LogConfigListener implements ConfigListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // ConfigListener
    public final void onConfig(ConfigResponse response) {
        ConfigData data;
        // When a hot patch handles the call, PatchProxy reports it as supported and the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18596, new Class[]{ConfigResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> secondaryList = null;
        // A null response or null data yields a null list, so a missing config clears the held
        // list instead of keeping the old one.
        ArrayList<String> primaryList = (response == null || (data = response.getData()) == null) ? null : data.getPrimaryList();
        if (response != null) {
            ConfigData secondData = response.getData();
            if (secondData != null) {
                secondaryList = secondData.getSecondaryList();
            }
        }
        // Both fields are written even when null, so the holder reflects only the latest response.
        StatConfigHolder.primaryList = primaryList;
        StatConfigHolder.secondaryList = secondaryList;
    }
}
