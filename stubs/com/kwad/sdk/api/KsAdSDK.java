package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry (ad service, not rebuilt): it hands out the loader,
 * whose requests answer "no ad".
 */
public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
