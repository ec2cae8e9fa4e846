package com.baidu.mobads.sdk.api;

import java.util.HashMap;

/**
 * Stand-in for the Baidu mobads SDK's bidding result listener (ad service, not served).
 */
public interface BiddingListener {
    void onBiddingResult(boolean result, String message, HashMap extras);
}
