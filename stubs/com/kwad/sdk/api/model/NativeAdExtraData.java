package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou ad SDK's extra request data (ad service, not served): the shake
 * switch the app sets is kept.
 */
public class NativeAdExtraData {
    private boolean enableShake;

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }

    public boolean isEnableShake() {
        return enableShake;
    }
}
