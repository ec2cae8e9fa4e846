/*
 * A self-rescheduling Runnable that drives the splash skip view's progress. Each run measures time
 * since startTime on the uptime clock and updates the view with the remaining time. It posts
 * itself on the handler again until time runs out, then calls onFinished. stopCheck, skipCheck and
 * the cancelled flag are checked first, and any of them ends the loop without calling onFinished.
 */
package ad.splash;

import android.os.Handler;
import android.os.SystemClock;

import com.homework.alrato.common.template.SplashCircleSkipView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import ads.Callback0;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SplashCountdown implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so code holding the instance can stop the loop by setting it; a run that
     * sees it true does nothing.
     */
    public boolean cancelled;
    public final Callback0 stopCheck;
    public final Function0<Boolean> skipCheck;
    /**
     * Must come from SystemClock.uptimeMillis, since run subtracts it from that clock.
     */
    public final long startTime;
    public final long durationMillis;
    public final SplashCircleSkipView skipView;
    public final Handler handler;
    public final Function0<Unit> onFinished;

    public SplashCountdown(Callback0 stopCheck, Function0 skipCheck, long startTime, long durationMillis, SplashCircleSkipView skipView, Handler handler, Function0 onFinished) {
        this.stopCheck = stopCheck;
        this.skipCheck = skipCheck;
        this.startTime = startTime;
        this.durationMillis = durationMillis;
        this.skipView = skipView;
        this.handler = handler;
        this.onFinished = onFinished;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Class<Void> voidType = Void.TYPE;
        // stopCheck's result is cast to Boolean, so it must return a Boolean.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2924, new Class[0], voidType).isSupported
                && !(Boolean) this.stopCheck.invoke() && !this.skipCheck.invoke().booleanValue() && !this.cancelled) {
            long elapsed = SystemClock.uptimeMillis() - this.startTime;
            long duration = this.durationMillis;
            // Example: duration 5000 and elapsed 1200 give remaining 3800; elapsed 5100 gives
            // -100, clamped to 0, which ends the loop.
            long remaining = duration - elapsed;
            if (remaining < 0L) {
                remaining = 0L;
            }
            SkipViewUpdater updater = SkipViewUpdater.instance;
            Object[] args = {updater, this.skipView, new Long(remaining), new Long(duration)};
            Class[] paramTypes = {SkipViewUpdater.class, SplashCircleSkipView.class, long.class, long.class};
            // The skip view is updated even on the final run, so it shows 0 remaining before
            // onFinished fires.
            if (!PatchProxy.proxy(args, null, SkipViewUpdater.changeQuickRedirect, true, 2923, paramTypes, voidType).isSupported) {
                updater.updateProgress(this.skipView, remaining, duration);
            }
            // Tick again every 16 ms until the time is up
            if (remaining > 0L) {
                this.handler.postDelayed(this, 16L);
                return;
            }
            // cancelled is set before onFinished, so any run still queued becomes a no-op and
            // onFinished is not called twice.
            this.cancelled = true;
            this.onFinished.invoke();
        }
    }
}
