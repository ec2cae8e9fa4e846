/*
 * Coordinates an "active" state across the app's processes through the ".techain.ac.provider"
 * content provider. Each process calls connect, which sends "joinActive" with its pid and the
 * binder of callbackOperator. In the provider process, dispatchCall routes that to handleJoin,
 * which stores a proxy in operatorsByPid. notifyResumed and notifyPaused set the active flag and
 * tell every joined operator to activate or deactivate, which registers or unregisters the
 * lifecycle callbacks in that process. Those callbacks send "triggerActive" and "triggerBgActive"
 * back, and these are forwarded to CoreServiceHub. isOperatorActive asks one process whether it
 * shows a visible activity.
 */
package com.baidu.techain.active;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.techain.DebugTrace;
import com.baidu.techain.core.CoreServiceHub;
import com.baidu.techain.mutiprocess.BinderHolder;
import com.baidu.techain.report.ErrorReporter;
import com.baidu.techain.util.SdkInitializer;

import java.util.HashMap;
import java.util.Map;

public class ActiveManager {
    /**
     * Holds the last state set by notifyResumed or notifyPaused. A process that joins later is
     * activated at once if this is true.
     */
    private static boolean active = false;
    /**
     * Set by connect. Until then, activate and deactivate do nothing and the foreground lookup has
     * no context.
     */
    private static Context appContext;
    /**
     * Operators keyed by the pid they joined with. A second join with the same pid replaces the
     * earlier entry.
     */
    private static Map<Integer, ActiveOperator> operatorsByPid = new HashMap();
    /**
     * The binder this process hands to the provider. Remote calls on it run the methods below
     * inside this process.
     */
    private static ActiveOperator callbackOperator = new ActiveOperator.ActiveOperatorStub() {
        @Override
        public final boolean isForeground() throws RemoteException {
            return isActivityVisible();
        }

        @Override
        public final void activate() throws RemoteException {
            try {
                DebugTrace.trace();
                // Registering needs an Application context and the lifecycle callback API, which
                // exists from API 14.
                if (appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ((Application) appContext.getApplicationContext())
                            .registerActivityLifecycleCallbacks(ActiveLifecycleCallbacks.getInstance());
                }
            } catch (Throwable th) {
                ErrorReporter.report();
            }
        }

        @Override
        public final void deactivate() throws RemoteException {
            try {
                DebugTrace.trace();
                if (appContext != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ((Application) appContext.getApplicationContext())
                            .unregisterActivityLifecycleCallbacks(ActiveLifecycleCallbacks.getInstance());
                }
            } catch (Throwable th) {
                ErrorReporter.report();
            }
        }
    };

    private ActiveManager() {

    }

    // Registers this process's operator binder with the active provider.
    public static synchronized void connect(final Context context) {
        try {
            // Initialization and the provider call run on a new thread, so connect returns at once
            // without blocking the caller.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // If initialization fails, the failure is reported and the join still goes
                        // ahead.
                        SdkInitializer.initialize(context);
                    } catch (Throwable th) {
                        try {
                            ErrorReporter.report();
                        } catch (Throwable th2) {
                            ErrorReporter.report();
                            return;
                        }
                    }

                    try {
                        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            DebugTrace.trace();
                            ActiveManager.appContext = context.getApplicationContext();
                            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
                            Uri uri = Uri.parse("content://" + context.getPackageName() + ".techain.ac.provider");

                            Bundle params = new Bundle();
                            params.putInt("_calling_pid", android.os.Process.myPid());
                            // The binder is wrapped in a Parcelable so it can travel inside the
                            // Bundle. This key must be spelled the same way in handleJoin.
                            params.putParcelable("binder_hoader",
                                    new BinderHolder(ActiveManager.callbackOperator.asBinder()));
                            contentResolver.call(uri, "joinActive", null, params);
                        }
                    } catch (Throwable th) {
                        ErrorReporter.report();
                    }
                }
            }).start();
        } catch (Throwable th) {
            ErrorReporter.report();
        }
    }

    /**
     * Returns true only when a top activity is found and isUserVisible judges it visible. Any
     * exception counts as not visible.
     */
    private static boolean isActivityVisible() {
        try {
            DebugTrace.trace();
            Activity activity = ActivityStateChecker.getTopActivity(appContext);
            if (activity == null) {
                return false;
            }

            return ActivityStateChecker.isUserVisible(activity);
        } catch (Throwable th) {
            ErrorReporter.report();
            return false;
        }
    }

    private static boolean handleJoin(Bundle params) {
        try {
            DebugTrace.trace();
            // The class loader must be set before the BinderHolder parcelable is read, or the
            // Bundle cannot unmarshal that class.
            params.setClassLoader(ActiveManager.class.getClassLoader());
            int pid = params.getInt("_calling_pid");
            // A missing pid reads as 0, and the join is ignored.
            if (pid != 0) {
                BinderHolder holder = (BinderHolder) params.getParcelable("binder_hoader");
                if (holder != null && holder.binder != null) {
                    new StringBuilder().append(pid);
                    DebugTrace.trace();
                    ActiveOperator activeOperator = ActiveOperator.ActiveOperatorStub.asInterface(holder.binder);
                    operatorsByPid.put(pid, activeOperator);
                    // Brings a late joiner up to the current state. A process that joins while
                    // paused gets no call.
                    if (active) {
                        DebugTrace.trace();
                        activeOperator.activate();
                    }
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        // Returns false on every path, even after a successful join.
        return false;
    }

    private static boolean handleTriggerActive(Bundle params) {
        try {
            DebugTrace.trace();
            params.setClassLoader(ActiveManager.class.getClassLoader());
            int pid = params.getInt("_calling_pid");
            // Forwards the pid to CoreServiceHub. Its result is a pair whose first element is an
            // Integer status, and 0 gives true. A null or non-Integer first element throws and
            // ends in false.
            if (((Integer) CoreServiceHub.getInstance().callMethod(100028, "onReceiveProcessActive",
                    new Class[]{Integer.TYPE}, Integer.valueOf(pid)).first).intValue() == 0) {
                return true;
            }

        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return false;
    }

    private static boolean handleTriggerBgActive() {
        try {
            DebugTrace.trace();
            // Works like handleTriggerActive, but passes no arguments. A status of 0 gives true.
            if (((Integer) CoreServiceHub.getInstance().callMethod(100028, "onReceiveProcessBgActive",
                    new Class[0]).first).intValue() == 0) {
                return true;
            }

        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return false;
    }

    /**
     * Routes the three provider methods by name. Any other action, including null, returns false.
     */
    public static boolean dispatchCall(String action, Bundle bundle) {
        try {
            if ("joinActive".equals(action)) {
                return handleJoin(bundle);
            }
            if ("triggerActive".equals(action)) {
                return handleTriggerActive(bundle);
            }
            if ("triggerBgActive".equals(action)) {
                return handleTriggerBgActive();
            }
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return false;
    }

    public static synchronized void notifyResumed() {
        try {
            DebugTrace.trace();
            active = true;
            if (operatorsByPid != null) {
                // Each operator is called inside its own try, so one dead process does not stop
                // the others from being activated.
                for (ActiveOperator activeOperator : operatorsByPid.values()) {
                    try {
                        activeOperator.activate();
                    } catch (Throwable th) {
                        ErrorReporter.report();
                    }
                }
            }
        } catch (Throwable th2) {
            ErrorReporter.report();
        }
    }

    public static synchronized void notifyPaused() {
        try {
            DebugTrace.trace();
            active = false;
            if (operatorsByPid != null) {
                for (ActiveOperator activeOperator : operatorsByPid.values()) {
                    try {
                        activeOperator.deactivate();
                    } catch (Throwable th) {
                        ErrorReporter.report();
                    }
                }
            }
        } catch (Throwable th2) {
            ErrorReporter.report();
        }
    }

    protected static boolean isOperatorActive(int pid) {
        try {
            new StringBuilder().append(pid);
            DebugTrace.trace();
            if (operatorsByPid != null) {
                // An unknown pid makes get return null, and the resulting exception becomes false.
                // Otherwise the call asks that process over binder whether it is in the
                // foreground.
                return operatorsByPid.get(pid).isForeground();
            }
        } catch (Throwable th) {
            ErrorReporter.report();
        }
        return false;
    }
}
