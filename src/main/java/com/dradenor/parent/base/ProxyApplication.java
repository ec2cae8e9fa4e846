/*
 * Application entry point that fills the process's global singletons before onCreate and then runs
 * the full initializer. attachBaseContext installs MultiDex and stores the application in several
 * static holders. It then creates the core AppHolder and HostManager once, sets up lifecycle
 * logging and foreground tracking, and registers the preference files. If this is the main
 * process, it also records a cold-launch start time. onCreate runs AppInitializer2.init unless
 * restricted, then checks the debuggable flag. The memory callbacks act only after the initializer
 * reports itself initialized. The service and broadcast overrides absorb exceptions and return
 * false or null instead.
 */
package com.dradenor.parent.base;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;
import com.dradenor.parent.utils.LaunchTimer;
import appholder.ApplicationHolder;
import config.AppConfig;
import config.ConfigProvider;
import core.CoreInit;
import guard.AntiDebugRunnable;
import core.AppContext;
import core.AppHolder;
import host.HostManager;
import host.HostProvider;
import lifecycle.ForegroundCallbacks;
import app.network.ForegroundController;
import lifecycle.ForegroundState;
import logger.ForegroundListener;
import logger.ForegroundProbe;
import logger.LifecycleLogger;
import app.prefs.PreferenceHelper;
import app.prefs.ProcessUtils;
import service.ServiceRegistry;
import app.network.ForegroundTracker;

/**
 * 主程序入口类
 */
public class ProxyApplication extends Application {

    /**
     * Stays null if a patch takes over attachBaseContext; onCreate, onLowMemory and onTrimMemory
     * then skip their initializer work.
     */
    public AppInitializer2 bootstrap = null;

    @Override
    public final void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 28160, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;
        super.attachBaseContext(base);

        // MultiDex must be installed before any class from a secondary dex file is loaded, so it
        // comes ahead of all the initializer calls below.
        MultiDex.install(base);

        AppInitializer2 initializer = AppInitializer2.getInstance();
        bootstrap = initializer;
        // Each guarded block below is a separate patchable step; a patch that handles one step
        // skips only that block, and the rest of setup still runs.
        if (!PatchProxy.proxy(new Object[]{this}, initializer, AppInitializer2.changeQuickRedirect, false, 28008, new Class[]{Application.class}, Void.TYPE).isSupported) {
            AppInitializer2.application = this;
            HostProviderImpl hostProvider = new HostProviderImpl();
            AppConfig appConfig = new AppConfig();
            AppConfig.application = this;
            AppConfig.hostProvider = hostProvider;
            ApplicationHolder.instance = new ApplicationHolder(this);
            AppEnvironment.init(this);
            BaseApplication.getInstance().initApplication(this);
            AppContext.context = this;
            // The CoreInit.initialized flag ensures AppHolder and HostManager are created only
            // once per process, even if this path is reached again.
            if (!PatchProxy.proxy(new Object[]{this, hostProvider}, null, CoreInit.changeQuickRedirect, true, 17979, new Class[]{Application.class, HostProvider.class}, Void.TYPE).isSupported && !CoreInit.initialized) {
                AppHolder.Accessor appHolderAccessor = AppHolder.accessor;
                if (!PatchProxy.proxy(new Object[]{this}, appHolderAccessor, AppHolder.Accessor.changeQuickRedirect, false, 17992, new Class[]{Application.class}, Void.TYPE).isSupported) {
                    AppHolder.instance = new AppHolder(this);
                }
                HostManager.Companion hostManagerCompanion = HostManager.Companion;
                if (!PatchProxy.proxy(new Object[]{hostProvider}, hostManagerCompanion, HostManager.Companion.changeQuickRedirect, false, 18005, new Class[]{HostProvider.class}, Void.TYPE).isSupported) {
                    HostManager.instance = new HostManager(hostProvider);
                }
                CoreInit.initialized = true;
            }
            // Logging setup runs only when LifecycleLogger is not yet initialized; the state write
            // is made under its LOCK so other threads see it consistently.
            if (!LifecycleLogger.isInitialized() && !PatchProxy.proxy(new Object[]{this}, null, LifecycleLogger.changeQuickRedirect, true, 11176, new Class[]{Application.class}, Void.TYPE).isSupported) {
                synchronized (LifecycleLogger.LOCK) {
                    LifecycleLogger.state = 4;
                }
                ForegroundProbe probe = new ForegroundProbe();
                if (!PatchProxy.proxy(new Object[]{probe}, null, LifecycleLogger.changeQuickRedirect, true, 11174, new Class[]{LifecycleLogger.Callback.class}, Void.TYPE).isSupported) {
                    LifecycleLogger.callbacks.register(probe);
                }
                // This listener and the ForegroundCallbacks registered below are separate
                // lifecycle observers, and both receive every activity event.
                registerActivityLifecycleCallbacks(new ForegroundListener());
            }
            ServiceRegistry.provider = new ConfigProvider();
            ForegroundTracker.init(this);
            AppInitializer2.appConfig = appConfig;
            // Both preference names are registered with PreferenceHelper before AppInfo is
            // created, which follows in the same block.
            if (!PatchProxy.proxy(new Object[]{this}, initializer, AppInitializer2.changeQuickRedirect, false, 28009, new Class[]{Application.class}, Void.TYPE).isSupported) {
                PreferenceHelper.init(this, CommonPreference.META_PREFERENCE_NAME);
                PreferenceHelper.init(this, LibPreference.HTTPS);
                // Reading the holder field creates the singleton here
                AppInfo appInfo = AppInfo.Holder.INSTANCE;
                getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            }
            if (!PatchProxy.proxy(new Object[]{this}, initializer, AppInitializer2.changeQuickRedirect, false, 28010, new Class[]{Application.class}, Void.TYPE).isSupported) {
                ForegroundController.application = this;
                ForegroundState foregroundState = ForegroundController.state;
                registerActivityLifecycleCallbacks(new ForegroundCallbacks(foregroundState));
                ForegroundTracker.init(this);
            }
        }

        // Only the main process, whose name equals the package name, counts as a cold launch;
        // other processes of the app leave the LaunchTimer fields unchanged.
        if (getPackageName().equals(ProcessUtils.getProcessName(base))) {
            LaunchTimer.coldLaunch = true;
            // elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock
            // changes cannot distort the measured launch time.
            LaunchTimer.launchStartTime = SystemClock.elapsedRealtime();
        }

        try {
            // Any Throwable is printed and ignored, so a failure here does not stop the
            // application from starting.
            FinalizerWatchdogFix.applyFix();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28161, new Class[0], Void.TYPE).isSupported)
            return;
        super.onCreate();

        // Reads the initializer stored in attachBaseContext, which runs first in the application's
        // lifecycle.
        AppInitializer2 initializer = this.bootstrap;
        if (initializer != null && !PatchProxy.proxy(new Object[0], initializer, AppInitializer2.changeQuickRedirect, false, 28011, new Class[0], Void.TYPE).isSupported) {
            // When restricted, the full init is skipped, but the debuggable check below still
            // runs.
            if (!AppFlags.isRestricted()) {
                initializer.init();
            }
            Context appContext = AppInitializer2.application;
            if (!PatchProxy.proxy(new Object[]{appContext}, null, AntiDebug.changeQuickRedirect, true, 27981, new Class[]{Context.class}, Void.TYPE).isSupported) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{appContext}, null, AntiDebug.changeQuickRedirect, true, 27980, new Class[]{Context.class}, Boolean.TYPE);
                boolean debuggable;
                // The flag comes either from a patch's result or from the FLAG_DEBUGGABLE bit of
                // the application info; if reading that info throws, it is treated as not
                // debuggable.
                if (result.isSupported) {
                    debuggable = (Boolean) result.result;
                } else {
                    try {
                        debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    } catch (Exception e) {
                        debuggable = false;
                    }
                }
                if (debuggable) {
                    // Exits the process immediately when the build is debuggable, so the thread
                    // below is never started in that case.
                    System.exit(0);
                }
                // Runs AntiDebugRunnable on a separately named thread, so onCreate does not wait
                // for it.
                new Thread(new AntiDebugRunnable(1), "AntiDebugThread").start();
            }
        }
    }

    @Override
    public final void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28162, new Class[0], Void.TYPE).isSupported)
            return;
        super.onLowMemory();
        AppInitializer2 initializer = this.bootstrap;
        // Acts only after the initializer's initialized flag is set, so a low-memory signal that
        // arrives before setup has finished does nothing.
        if (initializer != null && !PatchProxy.proxy(new Object[0], initializer, AppInitializer2.changeQuickRedirect, false, 28025, new Class[0], Void.TYPE).isSupported && initializer.initialized) {
            Log.e("BaseApplication", "onLowMemory");
            try {
                // Exceptions from releasing the network cache are ignored, so the low-memory
                // callback always returns normally.
                NetRequest.releaseMemory();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 28163, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        super.onTrimMemory(level);
        AppInitializer2 initializer = this.bootstrap;
        // As in onLowMemory, this only logs the level and only after the initializer has finished.
        if (initializer != null && !PatchProxy.proxy(new Object[]{new Integer(level)}, initializer, AppInitializer2.changeQuickRedirect, false, 28026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && initializer.initialized) {
            Log.e("BaseApplication", "onTrimMemory level is " + level);
        }
    }

    @Override
    public final boolean bindService(Intent service, ServiceConnection conn, int flags) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{service, conn, new Integer(flags)}, this, changeQuickRedirect, false, 28166, new Class[]{Intent.class, ServiceConnection.class, Integer.TYPE}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        // Exceptions thrown by the platform, such as a SecurityException, are reported to the
        // caller as false instead of being propagated.
        try {
            return super.bindService(service, conn, flags);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final ComponentName startService(Intent service) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 28164, new Class[]{Intent.class}, ComponentName.class);
        if (patchProxy.isSupported) {
            return (ComponentName) patchProxy.result;
        }
        try {
            // Returns null on failure, the same value the platform uses when the service cannot be
            // found, so callers cannot tell the two cases apart.
            return super.startService(service);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final boolean stopService(Intent name) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 28165, new Class[]{Intent.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        try {
            // Exceptions are turned into false, the same result as when no matching service was
            // running.
            return super.stopService(name);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void sendBroadcast(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 28167, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        try {
            // Failures are swallowed, and since the method returns void the caller gets no sign
            // that the broadcast was not sent.
            super.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Static hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The permissions asked for at the first start: the device identity (IMEI) and the storage. */
    private static final String[] INIT_REQUIRE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** From Android 10 on apps can't read the IMEI, so only the storage is asked for. */
    private static final String[] Q_INIT_REQUIRE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Returns a copy so callers cannot change the shared static arrays; for example, on API 29 it
     * returns only the two storage permissions, and on API 28 all three.
     */
    public static String[] getInitRequirePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Q_INIT_REQUIRE_PERMISSIONS.clone() : INIT_REQUIRE_PERMISSIONS.clone();
    }
}
