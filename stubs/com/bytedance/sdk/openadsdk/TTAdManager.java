package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's manager (ad service, not rebuilt): it hands out loaders,
 * whose requests answer "no ad".
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The bid token for a request; with no ad network here there is no bid to take part in, so it is empty. */
    public String getBiddingToken(AdSlot slot) {
        return "";
    }
}
