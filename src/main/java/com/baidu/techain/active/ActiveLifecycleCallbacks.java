/*
 * Listens to activity lifecycle events and reports this process's foreground or background changes
 * to the app's own ".techain.ac.provider" content provider. When an activity resumes, it sends
 * "triggerActive"; when one stops, it sends "triggerBgActive". Each call carries this process's
 * pid and is posted to the shared background thread. Apart from tracing on pause, the other
 * callbacks do nothing. One shared instance exists, so ActiveManager's operator can register and
 * unregister the same object with the Application.
 */
package com.baidu.techain.active;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.techain.DebugTrace;
import com.baidu.techain.report.ErrorReporter;

public class ActiveLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static volatile ActiveLifecycleCallbacks instance = null;

    private ActiveLifecycleCallbacks() {

    }

    /**
     * Double-checked locking. The volatile field makes the instance created inside the lock
     * visible to threads that read it without locking.
     */
    public static ActiveLifecycleCallbacks getInstance() {
        if (instance == null) {
            synchronized (ActiveLifecycleCallbacks.class) {
                if (instance == null) {
                    instance = new ActiveLifecycleCallbacks();
                }
            }
        }

        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            DebugTrace.trace();
            if (activity == null) {
                return;
            }
            // Passing false selects "triggerActive", which marks this process as being in front.
            notifyActiveProvider(activity, false);
        } catch (Throwable e) {
            ErrorReporter.report();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DebugTrace.trace();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            DebugTrace.trace();
            if (activity == null) {
                return;
            }
            // Passing true selects "triggerBgActive". Stop, not pause, is the signal for going to
            // the background.
            notifyActiveProvider(activity, true);
        } catch (Throwable e) {
            ErrorReporter.report();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // Tells the active provider whether this process went to the foreground or the background.
    private void notifyActiveProvider(Activity activity, final boolean background) {
        try {
            DebugTrace.trace();
            if (activity == null) {
                return;
            }
            // The posted task keeps the application context, so it does not rely on the activity
            // still being alive.
            final Context context = activity.getApplicationContext();
            final Context c = context;
            // The provider call runs off the main thread on the shared background looper. Failures
            // inside the task are reported there, because the outer catch only covers the posting.
            BackgroundHandlerThread.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        ContentResolver contentResolver = c.getContentResolver();
                        Uri uri = Uri.parse("content://" + c.getPackageName() + ".techain.ac.provider");

                        Bundle params = new Bundle();
                        // The receiving side reads this key to learn which process sent the event.
                        params.putInt("_calling_pid", android.os.Process.myPid());
                        if (background) {
                            contentResolver.call(uri, "triggerBgActive", null, params);
                            DebugTrace.trace();
                        } else {
                            contentResolver.call(uri, "triggerActive", null, params);
                            DebugTrace.trace();
                        }
                    } catch (Throwable th) {
                        ErrorReporter.report();
                    }
                }
            });
        } catch (Throwable th) {
            ErrorReporter.report();
        }
    }
}
