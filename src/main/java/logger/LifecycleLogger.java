package logger;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the application's foreground/background moves and the resumed activity to the registered
 * callbacks. ForegroundListener feeds it; the application's attach step sets it up once.
 */
public final class LifecycleLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Guards {@link #state}. */
    public static final Object LOCK = new Object();

    /** 0 until set up; any other value once the application registered the listener. */
    public static int state;

    public static final Callbacks callbacks = new Callbacks();

    public static boolean isInitialized() {
        synchronized (LOCK) {
            return state != 0;
        }
    }

    public interface Callback {
        void onActivityResumed(Activity activity);

        void onForegroundChanged(boolean foreground);
    }

    public static final class Callbacks {
        private final CopyOnWriteArrayList<Callback> list = new CopyOnWriteArrayList<>();

        public void register(Callback callback) {
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }

        void dispatchResumed(Activity activity) {
            for (Callback callback : list) {
                callback.onActivityResumed(activity);
            }
        }

        void dispatchForeground(boolean foreground) {
            for (Callback callback : list) {
                callback.onForegroundChanged(foreground);
            }
        }
    }
}
