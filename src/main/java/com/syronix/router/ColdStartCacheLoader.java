/*
 * Loads the route configuration at cold start, then cleans cached offline resources, reports disk
 * usage and starts the route update. The constructor resets loaded under loadLock and starts a
 * RouteDiskLoaderThread on this instance. setConfig swaps config under the same lock and
 * getRouteItem reads it there, while awaitLoaded blocks until loaded becomes true.
 * cleanOnColdStart posts the loaded config version, prunes stale module files and checks cache
 * size, then sets the manager's updatePending flag, asks for an async route update and pre-warms
 * preloads. Most methods first ask PatchProxy and, when it reports isSupported, return its result
 * instead of running their own body.
 */
package com.syronix.router;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.cache.ExistingModuleCatalogGenerator;
import com.syronix.hybrid.cache.TarReadResourceCleaner;
import com.syronix.hybrid.cache.WebResourceCacheCleaner;
import com.syronix.hybrid.stat.HybridStat;
import com.syronix.hybrid.stat.StateFactory;
import com.syronix.hybrid.stat.UntarResourceChecker;
import com.syronix.hybrid.util.RLogUtil;

import app.AppContextHolder;
import app.context.AppInfo;
import async.TaskRunner;
import hybridconfig.HybridActionSwitch;
import hybridconfig.HybridConfig;
import hybridconfig.HybridConfigManager;
import logger.CallbackDispatcher;
import routecache.RouteV3CacheFileUtil;
import com.baidu.homework.common.utils.FileUtils;
import app.prefs.ProcessUtils;

import java.io.File;
import java.util.List;

public final class ColdStartCacheLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager whose appConfig, preloadHolder and update methods cleanOnColdStart drives; it is
     * assigned before the patch check, so it is set even when the constructor body is redirected.
     */
    public final RouteManager routerManager;
    /**
     * Monitor guarding loaded and config; awaitLoaded waits on this object, so a thread that marks
     * loading done has to notify on this same object.
     */
    public final Object loadLock = new Object();
    @GuardedBy("mLock")
    public boolean loaded = false;
    /**
     * Volatile so cleanOnColdStart can read the version without taking loadLock; writes go through
     * setConfig under the lock.
     */
    public volatile CameraDialogHolder config;
    public CallbackDispatcher<Integer> dispatcher;

    public ColdStartCacheLoader(RouteManager routerManager) {
        this.routerManager = routerManager;

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Written under loadLock so the reset is visible to threads that later read the flag while
        // holding the same lock.
        synchronized (loadLock) {
            loaded = false;
        }

        // Loading runs on a separate thread, so the constructor returns before config is
        // available, and getRouteItem returns null until a config has been set.
        new RouteDiskLoaderThread(this).start();

    }

    /**
     * Runs the cold-start steps in a fixed order: version callback, resource cleanup, catalog and
     * untar checks, cache-size report, then the route update and pre-warm. The guards before the
     * callback and the one just after it return early and skip everything that follows, including
     * the route update; the other guards skip only their own step.
     */
    public static void cleanOnColdStart(ColdStartCacheLoader cacheLoader) {
        if (PatchProxy.proxy(new Object[]{cacheLoader}, null, changeQuickRedirect, true, 10311, new Class[]{ColdStartCacheLoader.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], cacheLoader, changeQuickRedirect, false, 10309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Post the callback with the loaded config version
        if (!PatchProxy.proxy(new Object[0], cacheLoader, ColdStartCacheLoader.changeQuickRedirect, false, 10308, new Class[0], Void.TYPE).isSupported) {
            // Posts -1 when no config has been loaded yet: with config null the task is
            // RouterVersionPostTask(cacheLoader, -1).
            int newConf = cacheLoader.config != null ? cacheLoader.config.version : -1;
            RouterVersionPostTask callback = new RouterVersionPostTask(cacheLoader, newConf);
            if (!PatchProxy.proxy(new Object[]{callback}, null, TaskRunner.changeQuickRedirect, true, 34601, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                // Posted to TaskRunner's handler rather than run inline, so the cleanup below does
                // not wait for it.
                TaskRunner.getHandler().post(callback);
            }
        }

        RouteManager routeManager = cacheLoader.routerManager;
        if (PatchProxy.proxy(new Object[0], routeManager, RouteManager.changeQuickRedirect, false, 10353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HybridConfig hybridConfig = routeManager.appConfig;
        // With the cleaner enabled and web caching off, the tar cleaner handles the store's
        // modules; with web caching on, the web cache cleaner picks the modules itself. Either way
        // a catalog is built from that module list.
        if (hybridConfig.cleanerEnabled) {
            if (!hybridConfig.webCacheEnabled) {
                List<FileProviderUtils> modules = RouteModuleStore.getAll();
                new TarReadResourceCleaner().deleteOldResource(modules);
                new ExistingModuleCatalogGenerator().generateCatalogFile(modules);
            } else {
                List<FileProviderUtils> modules = new WebResourceCacheCleaner().clean();
                new ExistingModuleCatalogGenerator().build(modules);
            }
        } else if (!PatchProxy.proxy(new Object[0], routeManager, RouteManager.changeQuickRedirect, false, 10351, new Class[0], Void.TYPE).isSupported) {
            long startTime = System.currentTimeMillis();
            HybridLogger.debug("冷启动 deleteOldResource start");
            // This only reports, in debuggable builds on the main thread; the file work still
            // runs.
            if (AppInfo.isDebuggable() && Looper.myLooper() == Looper.getMainLooper()) {
                ErrorReporter.reportError(new RuntimeException("IO 操作，不要在主线程"));
            }
            for (FileProviderUtils module : RouteModuleStore.getAll()) {
                // Modules with an empty hash are skipped entirely, with no store update, no file
                // pruning and no preload clean.
                if (TextUtils.isEmpty(module.hash)) {
                    continue;
                }
                // Holds the RouteModuleStore class lock while comparing and copying. It copies
                // module into the stored entry when version, status, url or hash differ, or when
                // the stored entry is flagged needUpdate.
                synchronized (RouteModuleStore.class) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{module}, null, RouteModuleStore.changeQuickRedirect, true, 10279, new Class[]{FileProviderUtils.class}, Boolean.TYPE);
                    if (!patchProxyResult.isSupported) {
                        FileProviderUtils stored = RouteModuleStore.find(module.name);
                        if (stored != null && (stored.version != module.version || stored.status != module.status
                                || !stored.url.equals(module.url) || !stored.hash.equals(module.hash) || stored.needUpdate)) {
                            FileProviderUtils.update(stored, module);
                        }
                    }
                }
                // Stays empty unless oldUrl parses to a version; in that case that version's tar
                // is also spared below.
                String oldVersion = "";
                if (!TextUtils.isEmpty(module.oldUrl)) {
                    String parsed = RouteV3CacheFileUtil.parseOldVersion(module.oldUrl);
                    if (!TextUtils.isEmpty(parsed)) {
                        oldVersion = parsed;
                    }
                }
                String moduleName = module.name;
                String hash = module.hash;
                if (!PatchProxy.proxy(new Object[]{moduleName, hash, oldVersion}, null, RouteV3CacheFileUtil.changeQuickRedirect, true, 10552, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    // The clean time is recorded before listing, so it updates even when the
                    // directory is missing or empty.
                    RouteV3CacheFileUtil.lastCleanTime = System.currentTimeMillis();
                    // Example: module home with hash abc and old version v1 keeps abc, abc.tar,
                    // v1.tar and home, and deletes anything else, such as xyz.tar or v0.tar.
                    File[] files = RouteV3CacheFileUtil.getModuleDir(moduleName).listFiles();
                    // listFiles returns null when the directory does not exist or cannot be read,
                    // and pruning is then skipped.
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            String name = file.getName();
                            // Keep the current hash dir and tar, the previous version's tar and the module dir itself
                            if (!TextUtils.equals(hash, name) && !TextUtils.equals(name, hash + ".tar")) {
                                // The emptiness check means that, with no old version, a file
                                // named just .tar is not spared.
                                if (!TextUtils.isEmpty(oldVersion) && TextUtils.equals(name, oldVersion + ".tar")) {
                                    HybridLogger.debug(" %s clearOldResource 保留old.tar  %s ", "RouteV3CacheFileUtil", file.getPath());
                                } else if (!TextUtils.equals(moduleName, name)) {
                                    HybridLogger.debug(" %s clearOldResource  %s ", "RouteV3CacheFileUtil", file.getPath());
                                    FileUtils.deleteFile(file);
                                }
                            }
                        }
                    }
                }
                // Preload files for the module are cleaned against the same hash after its
                // directory is pruned.
                PreloadResource.cleanModule(module.name, module.hash);
            }
            HybridLogger.debug("冷启动 deleteOldResource finish cost : %s", System.currentTimeMillis() - startTime);
        }

        // These run whichever cleanup path was taken above.
        routeManager.preloadHolder.clearOldCatalog();
        UntarResourceChecker.Companion.checkAndReport(1, "");

        // Wrapped so that any Throwable from the disk check is only logged, and the update steps
        // below still run.
        if (!PatchProxy.proxy(new Object[0], routeManager, RouteManager.changeQuickRedirect, false, 10352, new Class[0], Void.TYPE).isSupported) {
            try {
                CacheUsageReporter reporter = new CacheUsageReporter();

                File dir = PreloadResource.rootDir;
                // Creating the root first gives FileUtils.getFreeSpace an existing path to
                // measure.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Integer division truncates to whole megabytes: 450,000,000 bytes gives 429 MB,
                // which exceeds 400 and triggers the report if it has not been sent today.
                long cacheSize = reporter.getCacheSize() / 1024 / 1024;
                long freeInternalStorageMB = FileUtils.getFreeSpace(dir) / 1024 / 1024;

                // Sent at most once per day, and only when the cache exceeds 400 MB or less than
                // 200 MB is free. For example, cache 100 with free 150 reports, while cache 100
                // with free 300 does not.
                if ((!reporter.isReportedToday()) && (cacheSize > 400 || freeInternalStorageMB < 200)) {
                    // The process name is attached only when both sizes read as zero; otherwise an
                    // empty string is sent.
                    String process = (freeInternalStorageMB == 0 && cacheSize == 0) ? ProcessUtils.getProcessName(AppContextHolder.context) : "";
                    RLogUtil.stateAppError("Hybrid_DiffDiskStrain", 2, reporter.getReport(), cacheSize + "", freeInternalStorageMB + "", process);
                    reporter.markReportedToday();
                }

                if (AppInfo.isDebuggable()) {
                    HybridLogger.debug("Hybrid cacheDetail: %s", reporter.getReport());
                }

                // The lowFreeInternalStorageSpace stat below is sent only when
                // DrawHelper.hasEnoughFreeSpace returns false for this free megabyte count, and
                // the debug line logs that negated value.
                boolean isLowInternalStorageMode = DrawHelper.hasEnoughFreeSpace(freeInternalStorageMB);

                HybridLogger.debug("routeV3 INTERNAL_STORAGE 设置是否低内部存储, 内存小于400MB,不走离线资源下载 freeInternalStorageSpace: %s lowFreeInternalStorageSpace: %s", freeInternalStorageMB, !isLowInternalStorageMode);

                // The internal free-space figure is what goes out under the freeExternalDisk key.
                String externalDiskFree = Long.toString(freeInternalStorageMB);

                if (!isLowInternalStorageMode) {
                    HybridStat.hundredPercentStat("Hybrid_lowFreeInternalStorageSpace").put("hybridCacheSize", Long.toString(cacheSize)).put("freeExternalDisk", externalDiskFree).put("routerVersion", Long.toString(RouteManager.getInstance().getRouteTimestamp())).put("preloadVersion", Long.toString(PreloadResource.getVersion())).send();
                }

            } catch (Throwable throwable) {
                AppConstants.logException("checkCacheSizeAndHandleLowMemory", throwable);
                throwable.printStackTrace();
            }
        }

        // Set before updateRouteAsync because DelayedTask kind 0 schedules the periodic sync only
        // when updatePending is true.
        routeManager.updatePending = true;

        routeManager.updateRouteAsync("cacheLoaded");

        routeManager.preloadHolder.preWarm();
    }

    /**
     * Callers must hold loadLock's monitor, since Object.wait throws IllegalMonitorStateException
     * otherwise. It re-checks loaded after every wakeup and swallows interrupts, so it returns
     * only once loaded is true.
     */
    @GuardedBy("mLock")
    public final void awaitLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10306, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        while (!loaded) {
            try {
                HybridLogger.debug("awaitLoadedLocked");
                loadLock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    public final String buildPageUrl(String pageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 10305, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return buildHtmlUrl(pageName.replaceFirst("page/", ""), null, HybridActionSwitch.getBaseUrl(), HybridActionSwitch.getPageDir());
    }

    /**
     * Returns null when no config is loaded or the config has no module for templateName.
     */
    public final CameraDialogHolder.CameraDialogListener getRouteItem(final String templateName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{templateName}, this, changeQuickRedirect, false, 10302, new Class[]{String.class}, CameraDialogHolder.CameraDialogListener.class);
        if (patchProxyResult.isSupported) {
            return (CameraDialogHolder.CameraDialogListener) patchProxyResult.result;
        }

        synchronized (loadLock) {
            if (config == null || !config.modules.containsKey(templateName)) {
                return null;
            }
            return config.modules.get(templateName);
        }
    }

    /**
     * Reports one failure twice, as an error state through StateFactory and as a hundred-percent
     * HybridRouterTransformFail stat. Both are tagged with the current route URL from
     * HybridConfigManager and the config version as a string.
     */
    public final void reportTransformFail(long d, long routeConfVer,
                             @NonNull String url, @NonNull String errMsg) {
        if (PatchProxy.proxy(new Object[]{url, Long.valueOf(d), Long.valueOf(routeConfVer), errMsg}, this, changeQuickRedirect, false, 10300, new Class[]{String.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String b = HybridConfigManager.getInstance().getConfig().getRouteUrl();

        StateFactory.sendRouterTransformFailError(d, errMsg, url, b, routeConfVer + "");

        HybridStat.hundredPercentStat("HybridRouterTransformFail")
                .put("url", url)
                .put("routeVer", routeConfVer + "")
                .put("routeUrl", b)
                .put("errMsg", errMsg).send();
    }

    public final String buildHtmlUrl(@NonNull String needBuildUrl,
                                String page,
                                @NonNull String baseUrl,
                                @NonNull String dir) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{needBuildUrl, page, baseUrl, dir}, this, changeQuickRedirect, false, 10304, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        StringBuilder bu = new StringBuilder(baseUrl);
        if (!baseUrl.endsWith("/")) {
            bu.append("/");
        }
        if (dir.startsWith("/") && dir.length() > 1) {
            dir = dir.substring(1);
        }
        bu.append(dir);
        if (!dir.endsWith("/")) {
            bu.append("/");
        }
        if (!TextUtils.isEmpty(page)) {
            if (page.startsWith("/") && page.length() > 1) {
                page = page.substring(1);
            }
            bu.append(page);
        } else if (needBuildUrl.startsWith("zyb://") && needBuildUrl.length() > 6) {
            bu.append(needBuildUrl.substring(6));
        }
        if (!bu.toString().endsWith(".html")) {
            bu.append(".html");
        }
        return bu.toString();
    }

    /**
     * Writes under loadLock even though config is volatile, so a swap cannot land between
     * getRouteItem's containsKey check and its get.
     */
    public final void setConfig(CameraDialogHolder config) {
        synchronized (loadLock) {
            this.config = config;
        }
    }


}
