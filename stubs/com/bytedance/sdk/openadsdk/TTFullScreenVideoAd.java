package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK's full-screen video ad (ad service, not rebuilt): no ad
 * network loads one here, so the project's interstitial adapter never holds an instance; it only
 * names the listener that the adapter sets.
 */
public interface TTFullScreenVideoAd {

    interface FullScreenVideoAdInteractionListener {
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
}
