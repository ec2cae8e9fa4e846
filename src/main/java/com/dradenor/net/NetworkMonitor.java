/*
 * Describes a network monitor that reports a netId and a connection type, plus the value types
 * carried to listeners. ConnectionType classifies the link, IpAddress wraps raw address bytes, and
 * DnsResult pairs a netId with its resolved addresses. NetworkStateTracker maps ConnectionType
 * onto its own NetworkType and pulls IPv4 strings out of DnsResult.
 */
package com.dradenor.net;

import com.meituan.robust.ChangeQuickRedirect;

public interface NetworkMonitor {

    /**
     * Identifier of the network the monitor follows; NetworkMonitorManager reports -1 instead when
     * it has no monitor yet.
     */
    long getNetId();

    /**
     * Classifies network connection types.
     */
    enum ConnectionType {
        CONNECTION_UNKNOWN,
        CONNECTION_ETHERNET,
        CONNECTION_WIFI,
        CONNECTION_5G,
        CONNECTION_4G,
        CONNECTION_3G,
        CONNECTION_2G,
        CONNECTION_UNKNOWN_CELLULAR,
        CONNECTION_BLUETOOTH,
        CONNECTION_VPN,
        CONNECTION_NONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    ConnectionType getConnectionType();

    final class IpAddress {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stored as given, not copied; NetworkStateTracker treats a length of 4 as IPv4 and skips
         * every other length.
         */
        public final byte[] rawAddress;

        public IpAddress(byte[] address) {
            this.rawAddress = address;
        }
    }

    final class DnsResult {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 每个网络连接的唯一标识ID
         */
        public final long netId;
        /**
         * dns解析返回的ip地址列表
         */
        public final IpAddress[] addresses;

        public DnsResult(long netId, IpAddress[] addresses) {
            this.netId = netId;
            this.addresses = addresses;
        }
    }

    interface NetworkCallback {
    }
}
