/*
 * Records a cold-launch measurement. It sets coldStartType to 1, stamps both lastTimestamp and
 * t42End with the same elapsedRealtime reading, and then asks LaunchTimer to report.
 */
package app.ui.dialog2;

import android.os.SystemClock;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.user.UserInfoInitActivity;
import com.dradenor.parent.utils.LaunchTimer;

public final class StartupTimerTask implements Runnable {
    public StartupTimerTask() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PatchProxy.proxy(new Object[0], null, UserInfoInitActivity.changeQuickRedirect, true, 25766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LaunchTimer.coldStartType = 1;
        LaunchTimer.lastTimestamp = LaunchTimer.t42End = SystemClock.elapsedRealtime();
        LaunchTimer.INSTANCE.reportColdLaunch();
    }
}
