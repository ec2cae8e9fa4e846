/*
 * Decides whether an activity of this process is actually on screen and unobstructed.
 * getTopActivity finds the first activity record not marked stopped by reflecting on
 * ActivityThread; below API 18 it does this on the main thread. isUserVisible then requires four
 * things: the screen is on, the keyguard is not showing, the content hierarchy has no WebView,
 * SurfaceView or TextureView, and there is neither a soft keyboard nor multi-window mode. When a
 * check throws, most fall back to "not visible". The keyguard check is the exception: it falls
 * back to "not showing".
 */
package com.baidu.techain.active;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.ArrayMap;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.techain.DebugTrace;
import com.baidu.techain.report.ErrorReporter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ActivityStateChecker {

    /**
     * Hand-off slot between the main-thread lookup and the waiting thread in getTopActivity. It is
     * cleared after each use.
     */
    static Activity topActivity;

    public static boolean isUserVisible(Activity activity) {
        boolean visible = false;
        if (activity == null) {
            return false;
        }

        try {
            Context appContext = activity.getApplicationContext();
            // The checks short-circuit, so the later ones, which touch views, run only while the
            // earlier ones still allow visibility.
            visible = isScreenOn(appContext)
                    && !isKeyguardShowing(appContext)
                    && !hasMediaView(appContext, activity)
                    && !isSoftKeyboardShown(activity);
            new StringBuilder().append(visible);
            DebugTrace.trace();
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return visible;
    }

    private static boolean isScreenOn(Context context) {
        boolean isOn = false;
        try {
            // "power" is the value of Context.POWER_SERVICE.
            isOn = ((PowerManager) context.getSystemService("power")).isScreenOn();
            new StringBuilder().append(isOn);
            DebugTrace.trace();
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return isOn;
    }

    private static boolean isKeyguardShowing(Context context) {
        boolean isShowing = false;
        if (context == null) {
            return false;
        }

        try {
            KeyguardManager km = (KeyguardManager) context.getSystemService("keyguard");
            // isKeyguardLocked exists from API 16. Older versions use the restricted-input check
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                isShowing = km.isKeyguardLocked();
            } else {
                isShowing = km.inKeyguardRestrictedInputMode();
            }
            new StringBuilder().append(isShowing);
            DebugTrace.trace();
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return isShowing;
    }

    private static boolean isSoftKeyboardShown(Activity activity) {
        // Starts as true, so an exception leaves the keyboard counted as shown.
        boolean shown = true;
        if (activity == null) {
            return true;
        }

        try {
            // Multi-window is treated the same as a shown keyboard, so the activity counts as not
            // visible.
            if (isInMultiWindow(activity)) {
                return true;
            }
            int currentScreenHeight = activity.getWindow().getDecorView().getHeight();
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // A visible frame ending above two thirds of the window height means a keyboard covers it.
            if (currentScreenHeight * 2 / 3 <= rect.bottom) {
                // With a 1920-pixel decor view the threshold is 1280. A frame bottom of 1800
                // reaches this line and means no keyboard; a bottom of 1000 keeps shown true.
                shown = false;
            }
            new StringBuilder().append(shown);
            DebugTrace.trace();
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return shown;
    }

    private static boolean isInMultiWindow(Activity activity) {
        // Starts as true, so an exception reports multi-window mode.
        boolean inMW = true;

        if (activity == null) {
            return true;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inMW = activity.isInMultiWindowMode();
            } else {
                // Multi-window mode exists only from API 24.
                inMW = false;
            }
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return inMW;
    }

    private static boolean hasMediaView(Context context, Activity activity) {
        if (activity != null) {
            try {
                // Only the first child of the content frame is inspected. If it is not a
                // ViewGroup, the cast fails, and the catch reports a media view.
                View contentChild = ((ViewGroup) activity.getWindow().getDecorView()
                        .findViewById(android.R.id.content)).getChildAt(0);
                if (contentChild instanceof WebView) {
                    return true;
                }
                return searchMediaView(context, (ViewGroup) contentChild);
            } catch (Throwable th) {
                ErrorReporter.report();
            }
        }
        // A null activity or any failure counts as having a media view.
        return true;
    }

    /**
     * Depth-first search that returns true at the first WebView, SurfaceView or TextureView at any
     * depth. An exception while reading a child also yields true.
     */
    private static boolean searchMediaView(Context context, ViewGroup viewGroup) {
        int i = 0;
        while (i < viewGroup.getChildCount()) {
            try {
                View view = viewGroup.getChildAt(i);
                if (view instanceof WebView) {
                    return true;
                }
                if ((view instanceof SurfaceView) || (view instanceof TextureView)) {
                    return true;
                }
                if ((view instanceof ViewGroup) && searchMediaView(context, (ViewGroup) view)) {
                    return true;
                }
                i++;
            } catch (Throwable th) {
                ErrorReporter.report();
                return true;
            }
        }
        return false;
    }

    public static Activity getTopActivity(Context appContext) {
        Activity topActivity = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Older platforms: look the activity up on the main thread and wait up to a second.
                final Object lock = new Object();
                // The lock is held before posting, so the main thread's notifyAll cannot run
                // before wait starts, and the signal is not lost.
                synchronized (lock) {
                    new Handler(appContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                ActivityStateChecker.topActivity = findCurrentActivity();
                                synchronized (lock) {
                                    lock.notifyAll();
                                }
                            } catch (Throwable th) {
                                ErrorReporter.report();
                            }
                        }
                    });
                    // wait releases the lock and returns on notify or after 1000 ms. After a
                    // timeout the slot may still be null, and null is returned.
                    lock.wait(1000);
                    topActivity = ActivityStateChecker.topActivity;
                    ActivityStateChecker.topActivity = null;
                }
            } else {
                // From API 18 the lookup runs directly on the calling thread.
                topActivity = findCurrentActivity();
            }
        } catch (Throwable th) {
            ErrorReporter.report();
        } finally {
            // Clears the shared slot even when an exception skipped the reset above.
            ActivityStateChecker.topActivity = null;
        }
        return topActivity;
    }

    // Reads ActivityThread's activity records by reflection and returns the first one not stopped.
    public static Activity findCurrentActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(activityThreadClass);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Class<?> activityRecordClass = null;
            Class[] declaredClasses = activityThreadClass.getDeclaredClasses();
            for (Class cls : declaredClasses) {
                // The record class is found by name among ActivityThread's nested classes. If none
                // matches, null is returned.
                if (cls.getName().contains("ActivityClientRecord")) {
                    activityRecordClass = cls;
                    break;
                }
            }
            Map activities;
            // mActivities is a HashMap before API 19 and an ArrayMap from API 19 on. Both are read
            // through the Map interface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activities = (HashMap) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            if (activityRecordClass == null) {
                return null;
            }
            for (Object activityRecord : activities.values()) {
                Field stoppedField = activityRecordClass.getDeclaredField("stopped");
                stoppedField.setAccessible(true);
                // Returns the activity of the first record whose stopped flag is false, in the
                // map's iteration order. When several activities are started, this code does not
                // decide which one comes first.
                if (!((Boolean) stoppedField.get(activityRecord)).booleanValue()) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
            return null;
        } catch (Throwable th) {
            ErrorReporter.report();
            return null;
        }
    }
}
