package app.timing;

import com.meituan.robust.ChangeQuickRedirect;

public final class TimingState {
    /**
     * Shared static thresholds; every caller sees the same values, with no synchronization.
     */
    public static long thresholdFirst;
    public static long thresholdSecond;
    public static ChangeQuickRedirect changeQuickRedirect;


    public interface ElapsedPolicy {
    }

}
