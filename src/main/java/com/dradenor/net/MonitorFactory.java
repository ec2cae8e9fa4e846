/*
 * Holds only the static redirect that NetworkMonitorManager.createMonitor checks before it builds
 * the default monitor.
 */
package com.dradenor.net;

import com.meituan.robust.ChangeQuickRedirect;

public final class MonitorFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
}
