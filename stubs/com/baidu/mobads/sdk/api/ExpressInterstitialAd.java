package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads SDK's express interstitial ad (ad service, not rebuilt): there is
 * no ad network here, so its bidding token is empty.
 */
public class ExpressInterstitialAd {
    public String getBiddingToken() {
        return "";
    }
}
