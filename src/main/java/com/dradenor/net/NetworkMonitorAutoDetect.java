/*
 * The constructor keeps only the service handle and ignores the callback argument.
 * getConnectionType first rules out a missing network or one that is not connected. It then sorts
 * by transport and, for mobile, by radio subtype into the 2G to 5G generations.
 */
package com.dradenor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The monitor that MonitorFactory creates: it reads the current default network and its
 * connection type from the system's ConnectivityManager each time it is asked. The callback has
 * no methods, so nothing is called back through it.
 */
public final class NetworkMonitorAutoDetect implements NetworkMonitor {

    /**
     * This may be null when the system returns no service, and both getters then report no
     * network.
     */
    private final ConnectivityManager connectivityManager;

    public NetworkMonitorAutoDetect(NetworkCallback callback, Context context) {
        // The context must be non-null, or this line throws.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The handle of the default network, or -1 when there is none.
     */
    @Override
    public long getNetId() {
        // getActiveNetwork gives the system's default network; its handle is an opaque long, not
        // an index.
        Network network = connectivityManager == null ? null : connectivityManager.getActiveNetwork();
        return network == null ? -1L : network.getNetworkHandle();
    }

    @Override
    public ConnectionType getConnectionType() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none, such as Wi-Fi during
        // association.
        if (info == null || !info.isConnected()) {
            return ConnectionType.CONNECTION_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.CONNECTION_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.CONNECTION_ETHERNET;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return ConnectionType.CONNECTION_BLUETOOTH;
            case ConnectivityManager.TYPE_VPN:
                return ConnectionType.CONNECTION_VPN;
            case ConnectivityManager.TYPE_MOBILE:
                // getType alone cannot tell a mobile link's generation, so the subtype decides it.
                return mobileType(info.getSubtype());
            default:
                // Any other transport type gives CONNECTION_UNKNOWN, and
                // DefaultNetworkStatusProvider keeps that as unknown.
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }

    /**
     * For example, an LTE link has getType TYPE_MOBILE and subtype NETWORK_TYPE_LTE, which gives
     * CONNECTION_4G.
     */
    private static ConnectionType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return ConnectionType.CONNECTION_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return ConnectionType.CONNECTION_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular service carried over Wi-Fi, is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return ConnectionType.CONNECTION_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return ConnectionType.CONNECTION_5G;
            default:
                // An unlisted subtype, NETWORK_TYPE_UNKNOWN included, is still known to be
                // cellular, unlike the CONNECTION_UNKNOWN of an unlisted transport.
                return ConnectionType.CONNECTION_UNKNOWN_CELLULAR;
        }
    }
}
