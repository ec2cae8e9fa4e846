package async;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The main-thread handler that background steps post their results to.
 */
public final class TaskRunner {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile Handler handler;

    private TaskRunner() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (TaskRunner.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
