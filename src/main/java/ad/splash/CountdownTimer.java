/*
 * Builds an AdCountdown for a number of seconds and wraps onTick in a CountdownTick. Its
 * TimerState starts at that count, so repeated ticks within one second are reported once. The
 * singleton holds no state of its own, and each call gets a fresh TimerState.
 */
package ad.splash;

import com.homework.fastad.util.AdCountdown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CountdownTimer {
    public static final CountdownTimer instance = new CountdownTimer();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class TimerState {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Last second count reported to onTick; createTimer seeds it and CountdownTick updates it.
         */
        public long seconds;
    }

    public final AdCountdown createTimer(long seconds, Function1<? super Long, Unit> onTick, Function0<Unit> onFinish) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(seconds), onTick, onFinish}, this, changeQuickRedirect, false, 2804, new Class[]{long.class, Function1.class, Function0.class}, AdCountdown.class);
        if (proxy.isSupported) {
            return (AdCountdown) proxy.result;
        }
        // Negative input is clamped to zero, giving a zero-length countdown. seconds * 1000
        // converts to milliseconds, e.g. 5 becomes 5000.
        if (seconds < 0L) {
            seconds = 0L;
        }
        TimerState state = new TimerState();
        state.seconds = seconds;
        return new AdCountdown(seconds * 1000, new CountdownTick(state, onTick), onFinish);
    }
}
