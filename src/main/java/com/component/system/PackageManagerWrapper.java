/*
 * Wraps one Context's PackageManager behind a few lookups. Package and application info go through
 * PackageManagerAdapter, while preferred activities and launch intents call PackageManager
 * directly.
 */
package com.component.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

import java.util.List;

public class PackageManagerWrapper {
    /**
     * These hold the same values as PackageManager's flags of the same names and can be OR-ed into
     * the flags arguments below.
     */
    public static final int MATCH_DEFAULT_ONLY = 65536;
    public static final int MATCH_ALL = 131072;
    public static final int GET_SIGNATURES = 64;
    public static final int GET_META_DATA = 128;
    private final PackageManager packageManager;

    public PackageManagerWrapper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * flags are passed on unchanged, and NameNotFoundException propagates to the caller.
     */
    public PackageInfo getPackageInfo(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return PackageManagerAdapter.getPackageInfo(this.packageManager, packageName, flags);
    }

    public ApplicationInfo getApplicationInfo(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return PackageManagerAdapter.getApplicationInfo(this.packageManager, packageName, flags);
    }

    @Deprecated
    public int getPreferredActivities(@NonNull List<IntentFilter> outFilters, @NonNull List<ComponentName> outActivities, @Nullable String packageName) {
        // Fills the two out lists and returns the platform's count.
        return this.packageManager.getPreferredActivities(outFilters, outActivities, packageName);
    }

    @Nullable
    public Intent getLaunchIntent(@NonNull String packageName) {
        // Null when the platform finds no launch activity for the package.
        return this.packageManager.getLaunchIntentForPackage(packageName);
    }

}
