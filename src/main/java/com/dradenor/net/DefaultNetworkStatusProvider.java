/*
 * Each query builds a fresh NetworkMonitorAutoDetect on the stored context and maps its connection
 * type onto NetworkType. isWifi and isConnected derive from that mapping, and no result is cached.
 */
package com.dradenor.net;

import android.content.Context;

import androidx.annotation.NonNull;

import netstate.NetworkAddresses;
import netstate.NetworkType;

/**
 * The provider NetworkPolicy asks while its tracker is not in use: it reads the system's current
 * default network each time it is asked.
 */
public final class DefaultNetworkStatusProvider implements NetworkPolicy.NetworkStatusProvider {
    private final Context context;

    public DefaultNetworkStatusProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isWifi() {
        // Ethernet is mapped to CONNECTION_WIFI as well, so a wired link reports true.
        return getNetworkType() == NetworkType.CONNECTION_WIFI;
    }

    @NonNull
    @Override
    public String getIpAddress() {
        String ip = context == null ? null : NetworkAddresses.getLocalIp(context);
        // Never null: an empty string is returned when there is no context or no address.
        return ip == null ? "" : ip;
    }

    @Override
    public boolean isConnected() {
        // A null context gives CONNECTION_UNKNOWN, which counts as connected here.
        return getNetworkType() != NetworkType.CONNECTION_NONE;
    }

    @Override
    public NetworkType getNetworkType() {
        if (context == null) {
            return NetworkType.CONNECTION_UNKNOWN;
        }
        // The monitor is given no callback. Bluetooth, VPN and unknown cellular links all fall
        // through to CONNECTION_UNKNOWN.
        switch (new NetworkMonitorAutoDetect(null, context).getConnectionType()) {
            case CONNECTION_ETHERNET:
            case CONNECTION_WIFI:
                return NetworkType.CONNECTION_WIFI;
            case CONNECTION_5G:
                return NetworkType.CONNECTION_5G;
            case CONNECTION_4G:
                return NetworkType.CONNECTION_4G;
            case CONNECTION_3G:
                return NetworkType.CONNECTION_3G;
            case CONNECTION_2G:
                return NetworkType.CONNECTION_2G;
            case CONNECTION_NONE:
                return NetworkType.CONNECTION_NONE;
            default:
                return NetworkType.CONNECTION_UNKNOWN;
        }
    }
}
