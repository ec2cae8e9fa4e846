// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    private final PackageManager packageManager;

    public PackageManagerHelper(Context context) {
        packageManager = context.getPackageManager();
    }

    /** Version code of an installed package; 0 when it is not installed. */
    public int getPackageVersionCode(String packageName) {
        try {
            return (int) packageManager.getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
