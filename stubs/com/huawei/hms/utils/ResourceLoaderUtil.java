// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.utils;

import android.content.Context;

import com.huawei.hms.support.common.ActivityMgr;

/** Looks HMS resources up by name in the app's resources. */
public final class ResourceLoaderUtil {
    private static Context mContext;

    private ResourceLoaderUtil() {
    }

    public static void setmContext(Context context) {
        mContext = context;
    }

    private static Context context() {
        return mContext != null ? mContext : ActivityMgr.INST.getCurrentActivity();
    }

    private static int getIdentifier(String name, String type) {
        Context context = context();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getIdId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static String getString(String name, Object... formatArgs) {
        Context context = context();
        if (context == null) {
            return "";
        }
        return context.getResources().getString(getStringId(name), formatArgs);
    }
}
