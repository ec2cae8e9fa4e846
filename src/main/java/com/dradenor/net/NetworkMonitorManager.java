/*
 * Lazily creates a single network monitor and caches its latest connection type, so callers can
 * read the type without querying the monitor. refresh(Context) builds the monitor on its first
 * call under lock, then copies the monitor's type into the volatile currentType. getNetId reads
 * the monitor field without locking and falls back to -1. The listeners list is filled and drained
 * by NetworkStateTracker, which synchronizes on the list itself rather than on lock.
 */
package com.dradenor.net;

import android.content.Context;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class NetworkMonitorManager {
    @Nullable
    public NetworkMonitor monitor;

    // region 内部实现们，外部慎调用
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MonitorFactory factory = new MonitorFactory();

    /**
     * Guards both the one-time creation of monitor and the update of currentType in refresh, so
     * two concurrent first calls cannot build two monitors.
     */
    public final Object lock = new Object();

    public final ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

    /**
     * Stays CONNECTION_UNKNOWN until refresh runs; volatile so readers such as
     * NetworkStateTracker.register see the newest value without taking lock.
     */
    public volatile NetworkMonitor.ConnectionType currentType = NetworkMonitor.ConnectionType.CONNECTION_UNKNOWN;

    public final NetworkMonitor createMonitor(Context context) {
        // When PatchProxy.isSupport reports a redirect for this method id, accessDispatch supplies
        // the result and the body below is skipped; every method in these files starts the same
        // way.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 18200, new Class[]{Context.class}, NetworkMonitor.class)) {
            return (NetworkMonitor) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 18200, new Class[]{Context.class}, NetworkMonitor.class);
        }
        // An empty callback; it is handed to whichever monitor gets built.
        NetworkMonitor.NetworkCallback callback = new NetworkMonitor.NetworkCallback() {
        };
        // A redirect registered on MonitorFactory can supply the monitor; without one,
        // NetworkMonitorAutoDetect is the default.
        if (PatchProxy.isSupport(new Object[]{callback, context}, factory, MonitorFactory.changeQuickRedirect, false, 18213, new Class[]{NetworkMonitor.NetworkCallback.class, Context.class}, NetworkMonitor.class)) {
            return (NetworkMonitor) PatchProxy.accessDispatch(new Object[]{callback, context}, factory, MonitorFactory.changeQuickRedirect, false, 18213, new Class[]{NetworkMonitor.NetworkCallback.class, Context.class}, NetworkMonitor.class);
        }
        return new NetworkMonitorAutoDetect(callback, context);
    }

    public final long getNetId() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18203, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18203, new Class[0], Long.TYPE)).longValue();
        }
        // Read into a local so the null check and the call use the same reference.
        NetworkMonitor current = monitor;
        if (current != null) {
            return current.getNetId();
        }
        return -1L;
    }

    public final void refresh(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 18197, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 18197, new Class[]{Context.class}, Void.TYPE);
        } else {
            synchronized (lock) {
                // Only the first call creates the monitor; later calls reuse it, so the Context
                // they pass is not used for creation.
                if (monitor == null) {
                    monitor = createMonitor(context);
                }
                currentType = monitor.getConnectionType();
            }
        }
    }


    // endregion

}
