package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu mobads SDK's reward video ad (ad service, not rebuilt): there is no ad
 * network here, so its bidding token is empty.
 */
public class RewardVideoAd {
    public String getBiddingToken() {
        return "";
    }
}
