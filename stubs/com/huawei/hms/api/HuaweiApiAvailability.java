// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether HMS Core is installed: looks the HMS Core package up on this device. */
public class HuaweiApiAvailability {
    public static final String SERVICES_PACKAGE = "com.huawei.hwid";

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
