/*
 * Static device lookups with memoized results: the model name is cached in a volatile field and
 * total RAM in a plain static long, so repeated calls skip the system query. Lists of known bad
 * Android ID strings and null device ID strings are exposed for callers to compare against.
 */
package device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 设备信息
 *
 */
public final class DeviceInfoUtils {

    public static final List<String>
            knownBadAndroidIds = Arrays.asList("9774d56d682e549c"); // 已知错误的Android IDs

    public static final List<String>
            nullDeviceIds = Arrays.asList(
            "00000000000000000000000000000000"
            , "00000000-0000-0000-0000-000000000000"
    );

    public static final class CachedValues {
        public static volatile String cachedSerial = "";
        public static volatile String cachedModel = "";
        public static volatile String cachedAndroidId = "";
    }

    public static String getDeviceModel() {
        // A null or empty cached value counts as unset, so an empty Build.MODEL is read again on
        // every call.
        if (!TextUtils.isEmpty(CachedValues.cachedModel)) {
            return CachedValues.cachedModel;
        }

        final String model = Build.MODEL;
        CachedValues.cachedModel = model;
        return model;
    }

    public static long totalMemory;
    public static long cachedTimestamp;

    public static long getTotalMemory(Context context) {
        // Zero means not yet known, so after a call without a context, or a failed one, the next
        // call queries again.
        if (totalMemory > 0) {
            return totalMemory;
        }

        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(mi);
                    totalMemory = mi.totalMem;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns 0 when the context is null, the service is missing or the query throws; the
        // exception is printed, not rethrown.
        return totalMemory;
    }

}
