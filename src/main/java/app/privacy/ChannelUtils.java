/*
 * Reads device and carrier identifiers through TMAtomicOnceGetters and memoizes each non-empty
 * result in the volatile fields of DeviceInfoCache. Every getter first lets a PatchProxy patch
 * claim the call, then returns any cached value, and only otherwise calls PrivacyGuard.init with
 * the context before the lookup. Operator data flows in a chain: getOperatorName uses
 * getOperatorCodeOrDefault, which tries getSimOperator and falls back to getSubscriberId. Empty
 * lookups are never cached, so they are retried on the next call.
 */
package app.privacy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.privacy.TMAtomicOnceGetters;

public final class ChannelUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Process-wide memo shared by all getters; volatile so a value written on one thread is
     * visible on others. A null field means nothing has been cached yet, because only non-empty
     * results are ever stored.
     */
    public static final class DeviceInfoCache {
        public static volatile String imei;
        public static volatile String androidId;
        public static volatile String operatorName;
        public static volatile String operatorCode;
        public static volatile String reserved;
        public static volatile String subscriberId;
        public static volatile String simOperator;
    }

    @NonNull
    public static String getImei(@NonNull Context application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 33000, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PatchProxyResult result1 = PatchProxy.proxy(new Object[]{application, ""}, null, changeQuickRedirect, true, 33001, new Class[]{Context.class, String.class}, String.class);
        if (result1.isSupported) {
            return (String) result1.result;
        }
        // A cache hit returns at once without calling PrivacyGuard.init or the getter.
        if (DeviceInfoCache.imei != null) {
            return DeviceInfoCache.imei;
        }
        // Gives PrivacyGuard an application context before the getter runs; init keeps only the
        // first context it is given.
        PrivacyGuard.init(application);
        // API 26 and later read the IMEI getter; older releases use the device id getter instead.
        String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? TMAtomicOnceGetters.getImei() : TMAtomicOnceGetters.getDeviceId();
        if (!TextUtils.isEmpty(imei)) {
            DeviceInfoCache.imei = imei;
            return imei;
        }
        // A failed lookup returns an empty string and leaves the cache null, so the next call
        // queries again.
        return "";
    }

    @NonNull
    public static String getAndroidId(@NonNull Context application) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 33002, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PatchProxyResult result1 = PatchProxy.proxy(new Object[]{application, ""}, null, changeQuickRedirect, true, 33003, new Class[]{Context.class, String.class}, String.class);
        if (result1.isSupported) {
            return (String) result1.result;
        }
        if (DeviceInfoCache.androidId != null) {
            return DeviceInfoCache.androidId;
        }
        // Same order as getImei: patch hooks, cache, context setup, then a single getter call.
        PrivacyGuard.init(application);
        String androidId = TMAtomicOnceGetters.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            DeviceInfoCache.androidId = androidId;
            return androidId;
        }
        return "";
    }

    public static String getSubscriberId(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, null}, null, changeQuickRedirect, true, 33010, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DeviceInfoCache.subscriberId != null) {
            return DeviceInfoCache.subscriberId;
        }
        PrivacyGuard.init(context);
        String subscriberId = TMAtomicOnceGetters.getSubscriberId();
        if (TextUtils.isEmpty(subscriberId)) {
            return null;
        }
        DeviceInfoCache.subscriberId = subscriberId;
        return subscriberId;
    }

    @NonNull
    public static String getOperatorCode(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33011, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty default means callers get "" rather than null when no code can be found.
        return getOperatorCodeOrDefault(context, "");
    }

    /**
     * Returns the cached or freshly found operator code, or else the caller's default str, which
     * may be null because getOperatorName passes null. Example: getSimOperator returns null and
     * the subscriber id is "12345678901", so the first five characters "12345" are used and
     * cached; a four-character id such as "1234" is used whole.
     */
    public static String getOperatorCodeOrDefault(@NonNull Context context, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 33012, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DeviceInfoCache.operatorCode != null) {
            return DeviceInfoCache.operatorCode;
        }
        String operatorCode = null;
        try {
            operatorCode = getSimOperator(context);
            if (TextUtils.isEmpty(operatorCode)) {
                // Fall back to the first five digits (MCC + MNC) of the subscriber id
                String subscriberId = getSubscriberId(context);
                if (!TextUtils.isEmpty(subscriberId)) {
                    operatorCode = subscriberId.length() <= 5 ? subscriberId : subscriberId.substring(0, 5);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Only a non-empty code replaces the default and is cached.
        if (!TextUtils.isEmpty(operatorCode)) {
            DeviceInfoCache.operatorCode = operatorCode;
            str = operatorCode;
        }
        return str;
    }

    /**
     * Maps the operator code to one of three fixed display names. An unknown or missing code
     * leaves operatorName empty, so the caller's str is returned and nothing is cached. Once a
     * name is cached, it is returned regardless of str.
     */
    public static String getOperatorName(@NonNull Context context, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 33008, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DeviceInfoCache.operatorName != null) {
            return DeviceInfoCache.operatorName;
        }
        String operatorName = "";
        try {
            // A null default makes a missing code come back as null, which the check below treats
            // as no match.
            String operatorCode = getOperatorCodeOrDefault(context, null);
            if (operatorCode != null) {
                // The negated test sends the first three listed codes to the else branch; every
                // other code is checked against the remaining two groups.
                if (!operatorCode.equals("46000") && !operatorCode.equals("46002") && !operatorCode.equals("46007")) {
                    if (operatorCode.equals("46001")) {
                        operatorName = "\u4e2d\u56fd\u8054\u901a";
                    } else if (operatorCode.equals("46003") || operatorCode.equals("46011")) {
                        operatorName = "\u4e2d\u56fd\u7535\u4fe1";
                    }
                } else {
                    operatorName = "\u4e2d\u56fd\u79fb\u52a8";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(operatorName)) {
            DeviceInfoCache.operatorName = operatorName;
            str = operatorName;
        }
        return str;
    }

    /**
     * Like getSubscriberId, returns null rather than "" when the SIM operator is empty, which
     * tells getOperatorCodeOrDefault to fall back.
     */
    public static String getSimOperator(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, null}, null, changeQuickRedirect, true, 33009, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DeviceInfoCache.simOperator != null) {
            return DeviceInfoCache.simOperator;
        }
        PrivacyGuard.init(context);
        String simOperator = TMAtomicOnceGetters.getSimOperator();
        if (TextUtils.isEmpty(simOperator)) {
            return null;
        }
        DeviceInfoCache.simOperator = simOperator;
        return simOperator;
    }
}
