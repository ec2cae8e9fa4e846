package capture;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scan screen when nothing has been scanned for five minutes, so an idle camera does
 * not stay on. The screen cancels it and shuts the executor down when it is destroyed.
 */
public final class InactivityTimer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
    public ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        inactivityFuture = executor.schedule(activity::finish, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public void cancel() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }
}
