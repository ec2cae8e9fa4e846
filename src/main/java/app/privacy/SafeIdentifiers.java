/*
 * Wraps identifier reads (device id, IMEI, MEID, serial numbers, SIM and network operator data,
 * subscriber id and settings values) in static methods that route them to TMAtomicOnceGetters
 * instead of the TelephonyManager or ContentResolver passed in. Each method first offers the call
 * to a PatchProxy patch and returns the patch's result if the patch claims it. The
 * TelephonyManager argument is handed only to that patch hook, never to the fallback getter. No
 * method caches a value or checks it for empty; results come back exactly as the getter gives
 * them.
 */
package app.privacy;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.privacy.TMAtomicOnceGetters;

@SuppressLint("NewApi")
public final class SafeIdentifiers {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getSecureSetting(ContentResolver cr, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cr, name}, null, changeQuickRedirect, true, 33047, new Class[]{ContentResolver.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the exact name "android_id" is redirected. The comparison is case-sensitive and
        // null-safe because the literal is the receiver. Every other name, including null, goes to
        // Settings.Secure with the given resolver.
        return "android_id".equals(name) ? TMAtomicOnceGetters.getAndroidId() : Settings.Secure.getString(cr, name);
    }

    public static String getDeviceId(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33034, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike ChannelUtils, there is no caching or PrivacyGuard.init call here; every call
        // reaches the getter unless a patch claims it.
        return TMAtomicOnceGetters.getDeviceId();
    }

    /**
     * slotIndex is boxed for the patch hook and passed unchanged to the slot-specific getter; this
     * method does no range check on it.
     */
    public static String getDeviceIdForSlot(TelephonyManager tm, int slotIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm, new Integer(slotIndex)}, null, changeQuickRedirect, true, 33035, new Class[]{TelephonyManager.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getDeviceId(slotIndex);
    }

    /**
     * Takes no manager because neither the patch hook nor the getter needs one; getSerialNumber3
     * follows the same shape with its own getter.
     */
    public static String getSerialNumber1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33045, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getSN1();
    }

    public static String getSerialNumber3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33046, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getSN3();
    }

    /**
     * Like getDeviceId, the value comes from the once-getter rather than from tm.
     */
    public static String getImei(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33036, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getImei();
    }

    /**
     * The slot index follows the same path as in getDeviceIdForSlot: boxed for the hook, then
     * passed unchanged.
     */
    public static String getImeiForSlot(TelephonyManager tm, int slotIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm, new Integer(slotIndex)}, null, changeQuickRedirect, true, 33037, new Class[]{TelephonyManager.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getImei(slotIndex);
    }

    public static String getMeid(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33038, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getMeid();
    }

    public static String getNetworkOperator(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33044, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getNetworkOperator();
    }

    /**
     * Unlike ChannelUtils.getSimOperator, the result is returned as is, so an empty string is not
     * turned into null and nothing is cached.
     */
    public static String getSimOperator(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33042, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getSimOperator();
    }

    public static String getSimOperatorName(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33041, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getSimOperatorName();
    }

    public static String getSimSerialNumber(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33043, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getSimSerialNumber();
    }

    /**
     * This is the raw value; ChannelUtils.getSubscriberId adds caching and null-on-empty on top of
     * the same getter.
     */
    public static String getSubscriberId(TelephonyManager tm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tm}, null, changeQuickRedirect, true, 33040, new Class[]{TelephonyManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TMAtomicOnceGetters.getSubscriberId();
    }

    public static String getSystemSetting(ContentResolver cr, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cr, name}, null, changeQuickRedirect, true, 33048, new Class[]{ContentResolver.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Mirrors getSecureSetting, but other names are read from Settings.System. "android_id" is
        // still served by the once-getter, not by the system table.
        return "android_id".equals(name) ? TMAtomicOnceGetters.getAndroidId() : Settings.System.getString(cr, name);
    }
}
