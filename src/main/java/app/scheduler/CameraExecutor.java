/*
 * Holds a Handler bound to the main looper and a shared executor built through Environments, and
 * forwards camera work to that executor; DelayedTask posts its follow-ups to the same handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CameraExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final TaskSubmitter executor = Environments.createExecutor(6, "camera");

    public static void execute(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 10430, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        executor.execute(runnable);
    }

    /** Runs {@code first} and then {@code second} on the camera executor, one after the other. */
    public static void execute(Runnable first, Runnable second) {
        execute(() -> {
            // If first throws, second is skipped and the exception leaves the combined task.
            first.run();
            second.run();
        });
    }
}
