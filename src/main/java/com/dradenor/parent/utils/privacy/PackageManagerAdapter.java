package com.dradenor.parent.utils.privacy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Static entry to the package queries of the app: each goes through PackageManagerProxy, which
 * keeps the answers (and NameNotFoundException) for 10 seconds, so repeated checks do not call the
 * system each time.
 */
public final class PackageManagerAdapter {

    private PackageManagerAdapter() {
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return PackageManagerProxy.Companion.getInstance().getPackageInfo2(packageManager, packageName, flags);
    }

    public static ApplicationInfo getApplicationInfo(PackageManager packageManager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return PackageManagerProxy.Companion.getInstance().getApplicationInfo2(packageManager, packageName, flags);
    }
}
