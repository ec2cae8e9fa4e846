/*
 * Reports the device's current connectivity using the platform ConnectivityManager from the shared
 * application context, and also returns the app's distribution channel. Each public method first
 * offers the call to the Robust PatchProxy. If the proxy reports the call as handled, its result
 * is returned and the local body is skipped. getNetworkType and isNetworkConnected read the active
 * network directly. isDataNetworkAllowed and isLowBandwidthAllowed defer to the NetworkPolicy
 * singleton, which picks its primary or secondary delegate by its useSecondary flag.
 */
package app.prefs;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.NetworkPolicy;
import tv.ChannelUtils;
import app.base.AppContextHolder;

public final class NetworkUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; the proxy's isSupported answer decides
     * whether the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Uri.parse("content://telephony/carriers/preferapn");
    }

    /**
     * Returns 1 for Wi-Fi/Ethernet, 2/3/4/5 for 2G/3G/4G/5G mobile data and 0 otherwise.
     */
    public static int getNetworkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1807, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Any exception from the service lookup or the network queries yields 0, the same result
        // as having no network.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.app.getSystemService("connectivity");
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return 0;
            }
            if (activeNetworkInfo.getType() == 1 || activeNetworkInfo.getType() == 9) {
                return 1;
            }
            // Any active type other than the two above and mobile (type 0) yields 0 without
            // reading a subtype.
            if (activeNetworkInfo.getType() != 0) {
                return 0;
            }
            // The subtype comes from the mobile network's info rather than the active one; if the
            // platform returns none, the result is 0.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
            if (networkInfo == null) {
                return 0;
            }
            int subtype = networkInfo.getSubtype();
            // Subtype 20 is checked before the switch and maps to 5. For example, subtype 13 falls
            // in the last listed group and returns 4, while an unlisted subtype such as 0 returns
            // 0.
            if (subtype == 20) {
                return 5;
            }
            switch (subtype) {
                case 1:
                case 2:
                case 4:
                case 7:
                    return 2;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    return 3;
                case 13:
                case 14:
                case 15:
                    return 4;
                default:
                    return 0;
            }
        } catch (Exception unused) {
            return 0;
        }
    }

    public static String getAppChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1813, new Class[0], String.class);
        // Without a patch, the channel is whatever ChannelUtils reads through the shared
        // application context.
        return proxy.isSupported ? (String) proxy.result : ChannelUtils.getChannel(AppContextHolder.app);
    }

    public static boolean isDataNetworkAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        NetworkPolicy policy = NetworkPolicy.instance;
        // The policy's own method is also patchable, so its proxy is consulted, with the singleton
        // as receiver, before the policy's fields are read.
        PatchProxyResult policyProxy = PatchProxy.proxy(new Object[0], policy, NetworkPolicy.changeQuickRedirect, false, 18267, new Class[0], Boolean.TYPE);
        if (policyProxy.isSupported) {
            return ((Boolean) policyProxy.result).booleanValue();
        }
        // Asks whichever policy is currently active
        return (policy.useSecondary ? policy.secondary : policy.primary).isConnected();
    }

    public static boolean isNetworkConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1801, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unlike getNetworkType, a failure here prints the stack trace before returning false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.app.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    return false;
                }
                // A non-null active network may still be connecting, so its isConnected state is
                // returned rather than true.
                return activeNetworkInfo.isConnected();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isLowBandwidthAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1803, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Selects the delegate the same way as isDataNetworkAllowed, but returns the chosen
        // delegate's isWifi answer.
        NetworkPolicy policy = NetworkPolicy.instance;
        PatchProxyResult policyProxy = PatchProxy.proxy(new Object[0], policy, NetworkPolicy.changeQuickRedirect, false, 18268, new Class[0], Boolean.TYPE);
        if (policyProxy.isSupported) {
            return ((Boolean) policyProxy.result).booleanValue();
        }
        // Asks whichever policy is currently active
        return (policy.useSecondary ? policy.secondary : policy.primary).isWifi();
    }
}
