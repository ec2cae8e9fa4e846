/*
 * Connectivity monitor whose three lifecycle methods are empty; it registers nothing and never
 * notifies anyone.
 */
package app.requests;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.meituan.robust.ChangeQuickRedirect;

public final class NoOpLifecycleListener implements ConnectivityMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
