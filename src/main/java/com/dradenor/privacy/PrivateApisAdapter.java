/*
 * Serves device, SIM, network, settings and package queries through one static facade. Every
 * method except hardwareAddress and macAddress first passes its arguments, the shared
 * changeQuickRedirect field and its own number to PatchProxy.proxy. When the result reports
 * isSupported, that value is cast and returned in place of the method's own body. Otherwise
 * identifier getters delegate to TMAtomicOnceGetters, settings lookups go to Settings except for
 * the ANDROID_ID key, and package queries return at most the app's own entry, found through
 * ContextHolder.
 */
package com.dradenor.privacy;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-ins for device identifier lookups: values come from TMAtomicOnceGetters,
 * package queries only report this app, and hardware addresses are zeroed.
 */
public class PrivateApisAdapter {

    /**
     * The only shared state: each proxied method reads it on every call rather than caching it, so
     * a value assigned at any time applies to the next call of every method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String deviceId() {
        // Null stands for the receiver because the method is static, the empty arrays describe a
        // call with no parameters, and String.class is the declared return type used for the cast
        // below.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29528, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Reached only when PatchProxy did not handle the call; the value comes straight from the
        // getter with no checks or fallback.
        return TMAtomicOnceGetters.getDeviceId();
    }

    public static String deviceId(int slotId) {
        // proxy takes an Object array, so slotId is boxed, while the matching Class array keeps
        // int.class so the parameter is still described as a primitive int.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(slotId)}, null, changeQuickRedirect, true, 29529, new Class[]{int.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getDeviceId(slotId);
    }

    public static String imei() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29530, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getImei();
    }

    public static String imei(int slotId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(slotId)}, null, changeQuickRedirect, true, 29531, new Class[]{int.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getImei(slotId);
    }

    public static String meid() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29532, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getMeid();
    }

    public static String meid(int slotId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(slotId)}, null, changeQuickRedirect, true, 29533, new Class[]{int.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getMeid(slotId);
    }


    public static String subscriberId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29534, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSubscriberId();
    }

    public static String simOperatorName() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29535, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String simOperator() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29536, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String simSerialNumber() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29537, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSimSerialNumber();
    }

    public static String getSN1() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29538, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSN1();
    }

    public static String getSN2() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29539, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSN2();
    }

    public static String getSN3() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29540, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getSN3();
    }

    public static String androidId() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29541, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return TMAtomicOnceGetters.getAndroidId();
    }

    public static String androidId(ContentResolver resolver, String name) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resolver, name}, null, changeQuickRedirect, true, 29542, new Class[]{ContentResolver.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Only the ANDROID_ID key, whose value is "android_id", is diverted to the getter, and the
        // resolver is then ignored. Any other name, for example "bluetooth_name", is read with the
        // caller's resolver from Settings.Secure. A null name makes equals return false, so it
        // goes to Settings.Secure.getString.
        return Settings.Secure.ANDROID_ID.equals(name) ? TMAtomicOnceGetters.getAndroidId() : Settings.Secure.getString(resolver, name);
    }

    public static String systemId(ContentResolver resolver, String name) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{resolver, name}, null, changeQuickRedirect, true, 29543, new Class[]{ContentResolver.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Same diversion as androidId(resolver, name), but other names are read from
        // Settings.System instead of Settings.Secure, so the ANDROID_ID key gets the getter's
        // value here as well.
        return Settings.Secure.ANDROID_ID.equals(name) ? TMAtomicOnceGetters.getAndroidId() : Settings.System.getString(resolver, name);
    }

    /**
     * Skips PatchProxy, so setting changeQuickRedirect cannot change this result. A new six-byte
     * array is built on each call, so a caller that writes into it does not affect later callers.
     */
    public static byte[] hardwareAddress() {
        return new byte[]{0, 0, 0, 0, 0, 0};
    }

    public static List<PackageInfo> getPackages(int flags) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(flags)}, null, changeQuickRedirect, true, 29544, new Class[]{int.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // The flags argument never widens the result to other packages. The list holds one
        // PackageInfo for this app's own package, with fields filled according to flags, or
        // nothing if that lookup fails.
        List<PackageInfo> packages = new ArrayList();
        try {
            packages.add(ContextHolder.getPackageManager().getPackageInfo(ContextHolder.getContext().getPackageName(), flags));
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is printed and swallowed, so callers receive an empty list rather than
            // an exception and must handle size zero.
            e.printStackTrace();
        }
        return packages;
    }

    public static List<ApplicationInfo> getApplications(int flags) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(flags)}, null, changeQuickRedirect, true, 29545, new Class[]{int.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // Mirrors getPackages: at most one ApplicationInfo, for the package named by
        // ContextHolder's context, and an empty list on failure.
        List<ApplicationInfo> applications = new ArrayList();
        try {
            applications.add(ContextHolder.getPackageManager().getApplicationInfo(ContextHolder.getContext().getPackageName(), flags));
        } catch (PackageManager.NameNotFoundException e) {
            // Printed and dropped as in getPackages, so the return value is never null.
            e.printStackTrace();
        }
        return applications;
    }

    public static String networkOperator() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29546, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Proxied like the SIM getters, with its own number and a String return type.
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    /**
     * Like hardwareAddress, this method bypasses PatchProxy and returns a fixed colon-separated
     * string made of six two-digit groups.
     */
    public static String macAddress() {
        return "00:00:00:00:00:00";
    }

}
