package com.qq.e.comm.managers;

import java.util.Map;

/**
 * Stand-in for the GDT/YLH ad SDK's entry (ad service, not rebuilt): no SDK is here, so the
 * buyer id for bidding is empty.
 */
public final class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    private GDTAdSdk() {
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    public String getBuyerId(Map<String, Object> extra) {
        return "";
    }
}
