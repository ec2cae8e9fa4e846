// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads the HMS app id and cp id from the manifest meta-data ("appid=..." / "cpid=..."). */
public final class Util {
    private Util() {
    }

    public static String getAppId(Context context) {
        return readMetaData(context, "com.huawei.hms.client.appid", "appid=");
    }

    public static String getCpId(Context context) {
        return readMetaData(context, "com.huawei.hms.client.cpid", "cpid=");
    }

    private static String readMetaData(Context context, String key, String prefix) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            String value = String.valueOf(metaData.get(key));
            return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
