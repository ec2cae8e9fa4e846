/*
 * Logs named steps with timings. Each log line gives the time since the timer was created and the
 * time since the previous step. Times come from the shared clock and go out through the shared
 * trace logger.
 */
package util.timing;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StepTimer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long startTime;
    public boolean enabled;
    public long lastStepTime;

    {
        // Start and last-step times begin equal, so the first step's two intervals match. If a
        // patch takes over this initializer, both stay 0 and enabled stays false.
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 34624, new Class[0], Void.TYPE).isSupported) {
            long elapsedRealtime = Clocks.clock.elapsedRealtime();
            this.startTime = elapsedRealtime;
            this.lastStepTime = elapsedRealtime;
            this.enabled = true;
        }
    }

    public final void logStep(String format, Object... args) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{format, args}, this, patchRedirect, false, 34627, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{format, args}, this, patchRedirect, false, 34628, new Class[]{String.class, Object[].class}, Long.TYPE).isSupported) {
            if (this.enabled) {
                // Formatting is skipped without args, so a message containing a literal percent
                // sign is logged as written.
                if (!(args.length == 0)) {
                    format = String.format(format, args);
                }
                long elapsedRealtime = Clocks.clock.elapsedRealtime();
                // For example, created at 1000, last step at 1200, now 1500 gives total 500 and
                // step 300.
                TraceLoggerHolder.Instance.logger.log("[%s][%d][STEP][%d %s] %s", "ZybCameraViewDebugT", Long.valueOf(elapsedRealtime - this.startTime), Long.valueOf(elapsedRealtime - this.lastStepTime), "ms", format);
                // Only advanced after logging, so the next step's interval is measured from this
                // one.
                this.lastStepTime = elapsedRealtime;
            }
        }
    }

}
