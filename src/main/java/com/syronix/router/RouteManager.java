package com.syronix.router;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.context.AppInfo;
import app.hybrid2.ModuleUrlUtil;
import com.homework.alrato.common.tool.ScrollPageRunnable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.hybrid.interceptor.PreloadResourceHolder;
import com.syronix.hybrid.stat.RouteStatTask;
import com.syronix.hybrid.util.ThrowableUtil;
import hybridconfig.HybridConfig;
import hybridconfig.HybridConfigManager;
import routecallback.RouteDownloadCallback;
import com.syronix.utils.JsonParser;
import app.scheduler.Environments;
import app.scheduler.LifecycleExecutor;

import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class RouteManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean ready = false;
    /**
     * Set by the first scheduleUpdate call, which makes every later call post an update task
     * instead.
     */
    public boolean initialized = false;
    public volatile boolean updatePending = false;
    public final PreloadResourceHolder preloadHolder = new PreloadResourceHolder();
    /**
     * Default config fetched once at construction and shared with routeModel and routeUpdater,
     * whereas initRouteModel reads the route path from getConfig().
     */
    @NonNull
    public final HybridConfig appConfig = HybridConfigManager.getInstance().getDefaultConfig();
    public final LifecycleExecutor diskLogger = Environments.getSingleThread("RouterMgrDisk");
    public final ScheduledExecutorService scheduler = Environments.getScheduledExecutor();
    public final LifecycleExecutor diskExecutor = Environments.getDiskExecutor("RouterMgrDisk");
    public ScheduledFuture<?> scheduledUpdate;
    /**
     * Download driver built on appConfig and diskExecutor: triggerUpdate starts a round with
     * startDownload(1), and updatePriorityTask hands it one record through download.
     */
    public final CommonLoginStatus routeUpdater = new CommonLoginStatus(appConfig, diskExecutor);
    /**
     * Assigned only by initRouteModel in this class; volatile so a thread that reads it sees the
     * model once assigned.
     */
    public volatile RouteModel routeModel;
    /**
     * Owner of the loaded route config and its loadLock; the module lookups and config getters
     * below read through it, and it receives this manager at construction.
     */
    public final ColdStartCacheLoader routeModelHolder = new ColdStartCacheLoader(this);

    /**
     * The JVM initializes this holder class once, on first access from getInstance, so the manager
     * and all its executors are built lazily and only once.
     */
    public static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RouteManager instance = new RouteManager();
    }

    // Module name of a url: the host for zyb:// urls, otherwise derived from an http url.
    public static String parseModuleName(String url) {
        boolean isHttp = true;
        // Patch hook for this method id: when isSupported, the patched result replaces the whole
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10354, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PatchProxyResult schemeResult = PatchProxy.proxy(new Object[]{url}, null, ModuleUrlUtil.changeQuickRedirect, true, 10713, new Class[]{String.class}, Boolean.TYPE);
        if (schemeResult.isSupported ? ((Boolean) schemeResult.result).booleanValue()
                : !TextUtils.isEmpty(url) && url.startsWith("zyb://")) {
            return Uri.parse(url).getHost();
        }
        PatchProxyResult httpResult = PatchProxy.proxy(new Object[]{url}, null, ModuleUrlUtil.changeQuickRedirect, true, 10712, new Class[]{String.class}, Boolean.TYPE);
        if (httpResult.isSupported) {
            isHttp = (Boolean) httpResult.result;
        } else if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            isHttp = false;
        }
        if (isHttp) {
            String path = ModuleUrlUtil.getPath2(url);
            if (!TextUtils.isEmpty(path)) {
                return ModuleUrlUtil.getThirdPathSegment(path);
            }
        }
        // Non-zyb, non-http, null or empty urls, and http urls with an empty path, all yield the
        // empty string rather than null.
        return "";
    }

    public static RouteManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10323, new Class[0], RouteManager.class);
        if (result.isSupported) {
            return (RouteManager) result.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * Builds routeModel from the configured mapping file path and attaches a RouteUpdateListener
     * for the same path. A null path throws NullPointerException at isEmpty; an empty one leaves
     * routeModel unchanged.
     */
    public final void initRouteModel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10328, new Class[0], Void.TYPE).isSupported) {
            String routePath = HybridConfigManager.getInstance().getConfig().getRouteMappingFilePath();
            if (routePath.isEmpty()) {
                // The exception is passed to ThrowableUtil.checkThrowOnQaOrDebug rather than
                // thrown here; if that call returns, initialization stops without creating a
                // model.
                ThrowableUtil.checkThrowOnQaOrDebug(new IllegalArgumentException("路由表地址不能为空, 请继承HybridProviderAdapter，或者IHybridProvider，重写configRouteMappingFilePath"));
                return;
            }
            this.routeModel = new RouteModel(this.appConfig, routePath);
            this.routeModel.callback = new RouteUpdateListener(this, routePath);
        }
    }

    /**
     * The first call only marks the manager initialized; each later call posts
     * ScrollPageRunnable(this, 1) to diskExecutor.
     */
    public final void scheduleUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10324, new Class[0], Void.TYPE).isSupported) {
            if (!this.initialized) {
                this.initialized = true;
            } else {
                this.diskExecutor.execute(new ScrollPageRunnable(this, 1));
            }
        }
    }

    /**
     * Asks routeUpdater for a download round in mode 1. RouteUpdateTask also calls this, then
     * calls startDownload(4) directly when a network route brings no resource changes.
     */
    public final void triggerUpdate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10329, new Class[0], Void.TYPE).isSupported) {
            this.routeUpdater.startDownload(1);
        }
    }

    /**
     * Returns at once; the DelayedTask built from this manager and the url runs later on
     * diskExecutor.
     */
    public final void updateRouteAsync(@NonNull String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10326, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.diskExecutor.execute(new DelayedTask(0, url, this));
        }
    }

    /**
     * Hands the query to a PriorityTaskRunnable on diskExecutor, so the callback is invoked from
     * there rather than inline.
     */
    public final void queryRouteAsync(String str, RouteDownloadCallback callback) {
        if (!PatchProxy.proxy(new Object[]{str, callback}, this, changeQuickRedirect, false, 10346, new Class[]{String.class, RouteDownloadCallback.class}, Void.TYPE).isSupported) {
            PriorityTaskRunnable priorityTaskRunnable = new PriorityTaskRunnable(0, this, str, callback);
            diskExecutor.execute(priorityTaskRunnable);
        }
    }

    /**
     * The route query of one module (queryRouteAsync, on diskExecutor): a module that waits for
     * its resource is downloaded now, ahead of the others; the callback, when given, gets the
     * module's record (null when the router has none).
     */
    public final void updatePriorityTask(String moduleName, RouteDownloadCallback callback) {
        // A module missing from RouteModuleStore is not downloaded, and a given callback still
        // fires with null.
        FileProviderUtils record = RouteModuleStore.find(moduleName);
        if (record != null && record.needUpdate) {
            routeUpdater.download(record);
        }
        if (callback != null) {
            callback.onResult(record);
        }
    }

    /**
     * Blocks the caller until MaterialSelection finishes on diskExecutor, then returns its record.
     * Any failure, including interruption, is rethrown as a RuntimeException carrying only the
     * message on debuggable builds, and returns null otherwise.
     */
    public final FileProviderUtils getRouteInfo(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10350, new Class[]{String.class}, FileProviderUtils.class);
        if (result.isSupported) {
            return (FileProviderUtils) result.result;
        }
        FutureTask futureTask = new FutureTask<>(new MaterialSelection(url));
        this.diskExecutor.execute(futureTask);
        try {
            return (FileProviderUtils) futureTask.get();
        } catch (Exception e) {
            if (AppInfo.isDebuggable()) {
                throw new RuntimeException(e.getMessage());
            }
            return null;
        }
    }

    /**
     * Resource path of the module matched by findRouteModule, or null for an empty url or no
     * match.
     */
    @Nullable
    public final String getRoutePath(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10340, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CameraDialogHolder.CameraDialogListener findRouteModule = findRouteModule(str);
        if (findRouteModule == null) {
            return null;
        }
        return findRouteModule.resource.path;
    }

    /**
     * Empty or null urls return null without touching the holder; otherwise
     * routeModelHolder.getRouteItem decides the match.
     */
    public final CameraDialogHolder.CameraDialogListener findRouteModule(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10339, new Class[]{String.class}, CameraDialogHolder.CameraDialogListener.class);
        if (result.isSupported) {
            return (CameraDialogHolder.CameraDialogListener) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return routeModelHolder.getRouteItem(url);
        }
    }

    public final String transformRouteUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10335, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(url) || !url.startsWith("zyb://")) {
            return url;
        } else {
            if (url.endsWith("/") || url.endsWith("\\")) {
                url = url.substring(0, url.length() - 1);
            }
            Uri parse = Uri.parse(url);
            String fragment = parse.getFragment();
            String scheme = parse.getScheme();
            String host = parse.getHost();
            String path = parse.getEncodedPath();
            if (path != null && path.endsWith(".html")) {
                // Drops the five characters of .html, so index.html and index map to the same key.
                path = path.substring(0, path.length() - 5);
            }
            String query = parse.getEncodedQuery();
            // This key serves both for the host lookup and as the route key; query and fragment
            // are left out here and re-attached at the end.
            String concat = scheme + "://" + host + path;
            // Resolve the page against the loaded route config
            ColdStartCacheLoader holder = this.routeModelHolder;
            // This lookup has its own patch id on routeModelHolder; when unpatched, the code below
            // runs against the holder's fields.
            PatchProxyResult queryResult = PatchProxy.proxy(new Object[]{concat}, holder, ColdStartCacheLoader.changeQuickRedirect, false, 10299, new Class[]{String.class}, String.class);
            String queryBy;
            if (queryResult.isSupported) {
                queryBy = (String) queryResult.result;
            } else if (TextUtils.isEmpty(concat)) {
                queryBy = "";
            } else {
                // The whole lookup runs under holder.loadLock after holder.awaitLoaded(); the
                // version, timestamp and digest getters take the same lock.
                synchronized (holder.loadLock) {
                    holder.awaitLoaded();
                    if (holder.config != null && holder.config.modules != null) {
                        Map<String, CameraDialogHolder.CameraDialogListener> modules = holder.config.modules;
                        if (modules != null && !modules.isEmpty()) {
                            CameraDialogHolder.CameraDialogListener module = modules.get(Uri.parse(concat).getHost());
                            String route;
                            if (module != null) {
                                route = module.routes.get(concat);
                            } else {
                                route = null;
                            }
                            // There are three outcomes. With no module, the first page/ is
                            // stripped and the global domains are used. With a module but no
                            // route, page/ is also stripped but the module's non-empty domains
                            // win. With a route found, the url is built from that route and the
                            // same domains; for example, a module with an empty domain uses
                            // config.domain.
                            if (module == null) {
                                holder.reportTransformFail(holder.config.timestamp, holder.config.timestamp, concat, "module null");
                                queryBy = holder.buildHtmlUrl(concat.replaceFirst("page/", ""), null, holder.config.domain, holder.config.staticDomain);
                            } else if (TextUtils.isEmpty(route)) {
                                holder.reportTransformFail(holder.config.timestamp, holder.config.timestamp, concat, "route null");
                                queryBy = holder.buildHtmlUrl(concat.replaceFirst("page/", ""), null,
                                        !TextUtils.isEmpty(module.domain) ? module.domain : holder.config.domain,
                                        !TextUtils.isEmpty(module.staticDomain) ? module.staticDomain : holder.config.staticDomain);
                            } else {
                                queryBy = holder.buildHtmlUrl(concat, route,
                                        !TextUtils.isEmpty(module.domain) ? module.domain : holder.config.domain,
                                        !TextUtils.isEmpty(module.staticDomain) ? module.staticDomain : holder.config.staticDomain);
                            }
                        } else {
                            // With no usable module map at all, the failure is reported and
                            // buildPageUrl is applied to the full key.
                            holder.reportTransformFail(0L, holder.config.timestamp, concat, modules == null ? "modules null" : "modules empty");
                            queryBy = holder.buildPageUrl(concat);
                        }
                    } else {
                        HybridLogger.error("mRouterModel null or mRouterModel.modules is null  ");
                        // A null config reports -1 as the timestamp and the reason model null;
                        // otherwise the reason is modules null.
                        holder.reportTransformFail(-1L, holder.config == null ? -1L : holder.config.timestamp, concat,
                                holder.config == null ? "model null" : "modules null");
                        queryBy = holder.buildPageUrl(concat);
                    }
                }
            }
            // The original url's encoded query and fragment are appended in URI order, ?query then
            // #fragment, whichever branch built the base.
            if (!TextUtils.isEmpty(query)) {
                queryBy = queryBy + "?" + query;
            }
            if (!TextUtils.isEmpty(fragment)) {
                queryBy = queryBy + "#" + fragment;
            }
            HybridLogger.debug("queryRouteBy transform from %s to  %s", url, queryBy);
            return queryBy;
        }
    }

    /**
     * Serializes the whole loaded config to JSON under loadLock. Unlike transformRouteUrl it does
     * not call awaitLoaded, so it returns null while no config is set.
     */
    public final String getRouteDigest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10338, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ColdStartCacheLoader holder = this.routeModelHolder;
        PatchProxyResult digestResult = PatchProxy.proxy(new Object[0], holder, ColdStartCacheLoader.changeQuickRedirect, false, 10301, new Class[0], String.class);
        if (digestResult.isSupported) {
            return (String) digestResult.result;
        }
        synchronized (holder.loadLock) {
            if (holder.config != null) {
                return JsonParser.toJson(holder.config);
            }
        }
        return null;
    }

    /**
     * Reads versionCode under loadLock without waiting for a load; returns 0 when no config is
     * set.
     */
    public final int getRouteVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10343, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ColdStartCacheLoader holder = this.routeModelHolder;
        int versionCode;
        synchronized (holder.loadLock) {
            if (holder.config == null) {
                return 0;
            }
            versionCode = holder.config.versionCode;
        }
        return versionCode;
    }

    /**
     * Works like getRouteVersionCode but for the config timestamp, returning 0 when none is set.
     */
    public final long getRouteTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10344, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        ColdStartCacheLoader holder = this.routeModelHolder;
        long timestamp;
        synchronized (holder.loadLock) {
            if (holder.config == null) {
                return 0L;
            }
            timestamp = holder.config.timestamp;
        }
        return timestamp;
    }

    /**
     * Posts RouteStatTask(1, this, str) to diskExecutor and returns without waiting.
     */
    public final void sendRouteStat(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10345, new Class[]{String.class}, Void.TYPE).isSupported) {
            diskExecutor.execute(new RouteStatTask(1, this, str));
        }
    }
}
