// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;

import com.huawei.hms.support.log.HMSLog;

/** The game floating buoy. Its window comes from HMS Core, which is not rebuilt: only the enabled flag is kept. */
public final class BuoyManager {
    private static final BuoyManager INSTANCE = new BuoyManager();

    private volatile boolean buoyEnabled;

    private BuoyManager() {
    }

    public static BuoyManager getInstance() {
        return INSTANCE;
    }

    public boolean isBuoyEnabled() {
        return buoyEnabled;
    }

    public void setBuoyEnabled(boolean enabled) {
        buoyEnabled = enabled;
    }

    public void showBuoy(Activity activity, String appId, String cpId, String packageName) {
        HMSLog.i("BuoyManager", "showBuoy " + packageName);
    }

    public void hideBuoy() {
        HMSLog.i("BuoyManager", "hideBuoy");
    }
}
