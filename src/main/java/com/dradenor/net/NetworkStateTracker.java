/*
 * Keeps a live view of the network type and local IP address by listening to NetworkMonitorManager
 * events. register() joins the manager's listener list, then replays the manager's cached type and
 * netId through onNetworkChanged, so state is filled before any event arrives. onNetworkChanged
 * maps ConnectionType onto NetworkType, records the current netId and picks the IP last resolved
 * for it. onDnsResolved stores one IPv4 string per netId and publishes it when it belongs to the
 * current network, and onNetworkLost forgets a netId. Getters take the read lock, while
 * onNetworkChanged and setIpAddress take the write lock over networkType and ipAddress.
 */
package com.dradenor.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import netstate.NetworkAddresses;
import netstate.NetworkMonitorHolder;
import netstate.NetworkType;
import app.prefs.DeviceInfo;
import app.prefs.NetworkUtils;

public final class NetworkStateTracker implements NetworkPolicy.NetworkStatusProvider, NetworkChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    // region 属性们及可见性

    // lock 将被读和写访问，受它保护的值是 [volatile]
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * 当前的连接状态。
     */
    @NonNull
    public volatile NetworkType networkType = NetworkType.CONNECTION_UNKNOWN;

    /**
     * Filled only by refreshAddresses, from DeviceInfo.getAppChannel.
     */
    public volatile String networkName;
    /**
     * 当前的 Ip 地址
     */
    public volatile String ipAddress;
    // 各网络（netId）最近一次 dns 解析得到的 ip
    public final ConcurrentHashMap<Long, String> ipByNetId = new ConcurrentHashMap<>();
    @NonNull
    public final Context context;
    /**
     * -1 until the first onNetworkChanged, the same value NetworkMonitorManager.getNetId returns
     * when it has no monitor.
     */
    public volatile long currentNetId = -1L;

    // endregion 属性们及可见性

    // region 公开（对外）方法们
    public NetworkStateTracker(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public final boolean isWifi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18176, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18176, new Class[0], Boolean.TYPE);
        } else {
            lock.readLock().lock();
            try {
                // CONNECTION_ETHERNET is also mapped to CONNECTION_WIFI in onNetworkChanged, so a
                // wired link reports true here.
                return networkType == NetworkType.CONNECTION_WIFI;
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    // endregion 公开（对外）方法们

    // region 内部实现

    @NonNull
    @Override
    public final String getIpAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18179, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18179, new Class[0], String.class);
        }
        // The value returned is the field as read under the read lock, which is null before the
        // first fill.
        String running = "";
        lock.readLock().lock();
        try {
            running = ipAddress;
        } finally {
            lock.readLock().unlock();
        }
        return running;
    }

    @Override
    public final boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18175, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18175, new Class[0], Boolean.TYPE);
        } else {
            lock.readLock().lock();
            try {
                // Every type except CONNECTION_NONE, including CONNECTION_UNKNOWN, counts as
                // connected.
                return networkType != NetworkType.CONNECTION_NONE;
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    @Override
    public final void onNetworkChanged(NetworkMonitor.ConnectionType connectionType, long linkNetId) {
        if (PatchProxy.isSupport(new Object[]{connectionType, new Long(linkNetId)}, this, changeQuickRedirect, false, 18187, new Class[]{NetworkMonitor.ConnectionType.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectionType, new Long(linkNetId)}, this, changeQuickRedirect, false, 18187, new Class[]{NetworkMonitor.ConnectionType.class, Long.TYPE}, Void.TYPE);
            return;
        }
        NetworkType mappedType;
        // A static redirect can supply the mapping; otherwise the switch below chooses it.
        if (PatchProxy.isSupport(new Object[]{connectionType}, null, changeQuickRedirect, true, 18192, new Class[]{NetworkMonitor.ConnectionType.class}, NetworkType.class)) {
            mappedType = (NetworkType) PatchProxy.accessDispatch(new Object[]{connectionType}, null, changeQuickRedirect, true, 18192, new Class[]{NetworkMonitor.ConnectionType.class}, NetworkType.class);
        } else {
            // Ethernet and Wi-Fi both become Wi-Fi. UNKNOWN, UNKNOWN_CELLULAR, BLUETOOTH and VPN
            // fall to the default, so a VPN link reads as CONNECTION_UNKNOWN: isConnected is true
            // and isWifi is false.
            switch (connectionType) {
                case CONNECTION_ETHERNET:
                case CONNECTION_WIFI:
                    mappedType = NetworkType.CONNECTION_WIFI;
                    break;
                case CONNECTION_5G:
                    mappedType = NetworkType.CONNECTION_5G;
                    break;
                case CONNECTION_4G:
                    mappedType = NetworkType.CONNECTION_4G;
                    break;
                case CONNECTION_3G:
                    mappedType = NetworkType.CONNECTION_3G;
                    break;
                case CONNECTION_2G:
                    mappedType = NetworkType.CONNECTION_2G;
                    break;
                case CONNECTION_NONE:
                    mappedType = NetworkType.CONNECTION_NONE;
                    break;
                default:
                    mappedType = NetworkType.CONNECTION_UNKNOWN;
                    break;
            }
        }
        // Set before the IP lookup below and before any later DNS result, so onDnsResolved
        // publishes results for this netId straight away.
        currentNetId = linkNetId;
        // NetworkUtils 判断仍有连接时，无连接按未知类型处理
        NetworkType newType = mappedType;
        // For example, if the monitor reports NONE while NetworkUtils still sees a connection, the
        // type becomes UNKNOWN, isConnected stays true, and the IP is looked up below instead of
        // being cleared.
        if (mappedType == NetworkType.CONNECTION_NONE && NetworkUtils.isNetworkConnected()) {
            newType = NetworkType.CONNECTION_UNKNOWN;
        }
        if (PatchProxy.isSupport(new Object[]{newType, null}, this, changeQuickRedirect, false, 18184, new Class[]{NetworkType.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newType, null}, this, changeQuickRedirect, false, 18184, new Class[]{NetworkType.class, String.class}, Void.TYPE);
        } else {
            lock.writeLock().lock();
            try {
                // A null type keeps the previous value.
                if (newType != null) {
                    networkType = newType;
                }
                // Fills ipAddress and networkName from the device only on the first change; later
                // addresses come from ipByNetId.
                if (ipAddress == null) {
                    refreshAddresses();
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
        // Only a confirmed disconnect clears the address to null.
        if (newType == NetworkType.CONNECTION_NONE) {
            setIpAddress(null);
            return;
        }
        // If no DNS result has arrived for this netId, get returns null, so ipAddress becomes
        // null, replacing any value refreshAddresses set above, until onDnsResolved reports for
        // it.
        setIpAddress(ipByNetId.get(currentNetId));
    }

    @Override
    public final void onNetworkLost(long linkNetId) {
        if (PatchProxy.isSupport(new Object[]{new Long(linkNetId)}, this, changeQuickRedirect, false, 18191, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(linkNetId)}, this, changeQuickRedirect, false, 18191, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Boxed the same way as the keys from result.netId, so the matching entry is removed.
        ipByNetId.remove(Long.valueOf(linkNetId));
        // The address is reset only when no netId is left. For example, with entries for 100 and
        // 101, losing 100 leaves ipAddress unchanged even if 100 was current.
        if (ipByNetId.isEmpty()) {
            setIpAddress("0.0.0.0");
        }
    }

    @Override
    public final void onDnsResolved(NetworkMonitor.DnsResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18188, new Class[]{NetworkMonitor.DnsResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 18188, new Class[]{NetworkMonitor.DnsResult.class}, Void.TYPE);
            return;
        }
        String ip;
        // A redirect can supply the IP string; otherwise the last IPv4 in the result is used.
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18190, new Class[]{NetworkMonitor.DnsResult.class}, String.class)) {
            ip = (String) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 18190, new Class[]{NetworkMonitor.DnsResult.class}, String.class);
        } else {
            ip = getIpv4Address(result);
            if (ip == null) {
                // Keeps a value for every netId reported; ConcurrentHashMap also rejects null
                // values.
                ip = "0.0.0.0";
            }
        }
        ipByNetId.put(result.netId, ip);
        // Results for other networks are only stored, ready for when onNetworkChanged switches to
        // that netId.
        if (result.netId == currentNetId) {
            setIpAddress(ip);
        }
    }

    // 取解析结果中最后一个 IPv4 地址，没有时返回 null
    private String getIpv4Address(NetworkMonitor.DnsResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 18189, new Class[]{NetworkMonitor.DnsResult.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 18189, new Class[]{NetworkMonitor.DnsResult.class}, String.class);
        }
        String ip = null;
        try {
            if (result.addresses != null) {
                // The loop has no break, so a later IPv4 overwrites an earlier one. For example,
                // [v4 a, 16-byte v6, v4 b] yields b.
                for (int i = 0; i < result.addresses.length; i++) {
                    byte[] raw = result.addresses[i].rawAddress;
                    if (raw.length == 4) {
                        // getHostAddress gives the dotted text form of the 4 bytes.
                        ip = InetAddress.getByAddress(raw).getHostAddress();
                    }
                }
            }
        } catch (UnknownHostException ignored) {
        }
        return ip;
    }

    // endregion 内部实现

    // region 内部方法们
    public final void register() {
        // Unregistering first means repeated calls never leave duplicate entries, since ArrayList
        // allows them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18174, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18174, new Class[0], Void.TYPE);
            return;
        }
        unregister();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18181, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18181, new Class[0], Void.TYPE);
        } else {
            NetworkMonitorManager listenerManager = NetworkMonitorHolder.manager;
            if (PatchProxy.isSupport(new Object[]{this}, listenerManager, NetworkMonitorManager.changeQuickRedirect, false, 18206, new Class[]{NetworkChangeListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{this}, listenerManager, NetworkMonitorManager.changeQuickRedirect, false, 18206, new Class[]{NetworkChangeListener.class}, Void.TYPE);
            } else {
                // Synchronizes on the list itself, the same object unregister uses, not on the
                // manager's lock.
                synchronized (listenerManager.listeners) {
                    listenerManager.listeners.add(this);
                }
            }
        }
        NetworkMonitorManager manager = NetworkMonitorHolder.manager;
        // Runs after the add, so state is seeded from the cache. If the manager was never
        // refreshed, this gives CONNECTION_UNKNOWN with netId -1.
        onNetworkChanged(manager.currentType, manager.getNetId());
    }

    public final void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18182, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18182, new Class[0], Void.TYPE);
        } else {
            NetworkMonitorManager manager = NetworkMonitorHolder.manager;
            if (PatchProxy.isSupport(new Object[]{this}, manager, NetworkMonitorManager.changeQuickRedirect, false, 18207, new Class[]{NetworkChangeListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{this}, manager, NetworkMonitorManager.changeQuickRedirect, false, 18207, new Class[]{NetworkChangeListener.class}, Void.TYPE);
            } else {
                synchronized (manager.listeners) {
                    // Removes only the first occurrence; register's unregister-first order keeps
                    // at most one.
                    manager.listeners.remove(this);
                }
            }
        }
    }

    public final void setIpAddress(@Nullable String newIpAddress) {
        if (PatchProxy.isSupport(new Object[]{newIpAddress}, this, changeQuickRedirect, false, 18185, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newIpAddress}, this, changeQuickRedirect, false, 18185, new Class[]{String.class}, Void.TYPE);
            return;
        }
        lock.writeLock().lock();
        try {
            // TextUtils.equals treats two nulls as equal, so the field is written only when the
            // text actually changes.
            if (!TextUtils.equals(newIpAddress, ipAddress)) {
                ipAddress = newIpAddress;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void refreshAddresses() {
        // Writes both fields without taking lock itself; within this class it runs only inside
        // onNetworkChanged while the write lock is held.
        if (PatchProxy.isSupport(new Object[]{null}, this, changeQuickRedirect, false, 18183, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{null}, this, changeQuickRedirect, false, 18183, new Class[]{String.class}, Void.TYPE);
        } else {
            ipAddress = NetworkAddresses.getLocalIp(context);
            networkName = DeviceInfo.getAppChannel(context);
        }
    }


    // endregion

    @Override
    public final NetworkType getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18177, new Class[0], NetworkType.class)) {
            return (NetworkType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18177, new Class[0], NetworkType.class);
        }
        lock.readLock().lock();
        try {
            return networkType;
        } finally {
            lock.readLock().unlock();
        }
    }

}
