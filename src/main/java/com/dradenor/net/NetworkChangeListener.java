/*
 * Callback contract by which monitor events reach listeners: a type change paired with its netId,
 * a lost netId, and DNS results tagged with the netId they came from.
 */
package com.dradenor.net;

public interface NetworkChangeListener {

    /**
     * 网络状态发生变化时回调
     */
    void onNetworkChanged( NetworkMonitor.ConnectionType connectionType, long netId);

    /**
     * 网络连接断开时回调
     */
    void onNetworkLost(long netId);

    /**
     * 当前网络有dns解析结果时回调
     */
    void onDnsResolved(NetworkMonitor.DnsResult result);
}
