/*
 * Implements MainThreadScheduler on one Android Handler: execute and postDelayed queue runnables
 * on the handler's looper, and removeCallbacks drops pending ones.
 */
package app.scheduler;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import launcher.HeartBeatDot;

public class HandlerScheduler implements MainThreadScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean removeCallbacks(HeartBeatDot heartBeatDot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{heartBeatDot}, this, changeQuickRedirect, false, 10472, new Class[]{Runnable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.handler.removeCallbacks(heartBeatDot);
        // Returns true even when nothing was pending; every queued post of this same HeartBeatDot
        // instance is removed.
        return true;
    }

    @Override
    public final boolean postDelayed(HeartBeatDot heartBeatDot, long delayMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{heartBeatDot, new Long(delayMillis)}, this, changeQuickRedirect, false, 10480, new Class[]{Runnable.class, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The result is the Handler's own: false when the message could not be queued, for example
        // while its looper is quitting. The delay counts from now in uptime milliseconds.
        return this.handler.postDelayed(heartBeatDot, delayMillis);
    }

    /** Tasks posted here return no futures; a future from elsewhere is cancelled as it stands. */
    @Override
    public final boolean cancel(java.util.concurrent.Future<?> future) {
        // cancel(false) never interrupts a task that is already running, and it returns false for
        // a task that has completed.
        return future.isCancelled() || future.cancel(false);
    }

    @Override
    public final void execute(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 10470, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            this.handler.post(runnable);
        }
    }
}
