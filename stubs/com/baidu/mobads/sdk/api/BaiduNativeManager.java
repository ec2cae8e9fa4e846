package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu mobads SDK's native ad manager (ad service, not rebuilt): it keeps its
 * position id and the video cache setting; there is no ad network here, so a bidding token is empty.
 */
public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    public boolean isCacheVideoOnlyWifi() {
        return cacheVideoOnlyWifi;
    }

    public String getFeedBiddingToken(Object params) {
        return "";
    }

    public String getExpressFeedBiddingToken(Object params) {
        return "";
    }
}
