// Stand-in for the Huawei network multipath SDK (not served by any registry): called members only.
package com.huawei.network.multipath.api;

/**
 * Multipath networking is a device service that is not rebuilt: every query answers "not
 * supported" (-1) and no policy is taken.
 */
public final class MultiPathManager {
    public static final int NOT_SUPPORTED = -1;

    private static final MultiPathManager INSTANCE = new MultiPathManager();

    private MultiPathManager() {
    }

    public static MultiPathManager getInstance() {
        return INSTANCE;
    }

    public int getMultiPathSupported(String packageName) {
        return NOT_SUPPORTED;
    }

    public int getMultiPathSwitch(String packageName) {
        return NOT_SUPPORTED;
    }

    public int setMultiPathGuide(String packageName, MultiPathResultListener listener) {
        return NOT_SUPPORTED;
    }

    public int enableMultiPathPolicy(String packageName, String policyId, String info, MultiPathResultListener listener) {
        return NOT_SUPPORTED;
    }

    public int disableMultiPathPolicy(String packageName, String policyId) {
        return NOT_SUPPORTED;
    }

    public void updateMultiPathAppRtt(String packageName, int rtt) {
    }

    public void updateMultiPathAppReconnectTimes(String packageName, int times) {
    }

    public void updateMultiPathAppBandWidth(String packageName, int bandWidth) {
    }

    public int setMultiPathApp(String packageName, String appParam, MultiPathResultListener listener) {
        return NOT_SUPPORTED;
    }
}
