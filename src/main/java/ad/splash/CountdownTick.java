/*
 * Turns each millisecond tick of a countdown into a whole-second count and calls onTick only when
 * that count changes. The shared TimerState remembers the last value reported.
 * CountdownTimer.createTimer builds one per timer and seeds the state with the starting seconds,
 * so a tick that maps to that value is not reported.
 */
package ad.splash;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CountdownTick implements Function1 {
    public final CountdownTimer.TimerState $state;
    public final Function1 $onTick;

    public CountdownTick(CountdownTimer.TimerState state, Function1 onTick) {
        this.$state = state;
        this.$onTick = onTick;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        long millis = (Long) obj;
        Object[] args = {this.$state, this.$onTick, new Long(millis)};
        PatchProxyResult proxy = PatchProxy.proxy(args, null, CountdownTimer.changeQuickRedirect, true, 2805, new Class[]{CountdownTimer.TimerState.class, Function1.class, Long.TYPE}, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        // Remaining whole seconds, rounded up
        long seconds = (millis / 1000) + 1;
        if (seconds == 0) {
            this.$state.getClass();
        } else {
            // Example: 4300 ms gives 4300/1000 + 1 = 5, and 4000 ms also gives 5, not 4, so an
            // exact second boundary counts one higher.
            CountdownTimer.TimerState timerState = this.$state;
            // Comparing with the stored count keeps onTick to one call per distinct second,
            // however many ticks fall within that second.
            if (seconds != timerState.seconds) {
                timerState.seconds = seconds;
                this.$onTick.invoke(Long.valueOf(seconds));
            }
        }
        return Unit.INSTANCE;
    }
}
