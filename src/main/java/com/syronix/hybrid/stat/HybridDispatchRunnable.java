/*
 * Runs one of three deferred actions chosen by an integer mode, using a target object and an
 * argument that are cast to the types that mode expects. Mode 0 forwards an ActionStatEvent to
 * HybridStateObserverManager. Mode 1 installs a route built from a string as the stored route
 * config, clears route files, the download record list and the hybrid cache directory, then
 * restarts the periodic route update. Any other mode passes a ReportEvent to the AdBidder's host.
 * Each step guarded by PatchProxy.proxy runs its own body only when the proxy result is not
 * supported.
 */
package com.syronix.hybrid.stat;

import android.text.TextUtils;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.router.HybridLogger;
import com.syronix.router.CancelDispatcher;
import com.syronix.router.RouteManager;
import com.syronix.router.RouterPrefs;
import com.syronix.router.PayStateRetryAction;
import com.syronix.router.CameraDialogHolder;

import app.foreground.AdBidder;
import app.foreground.AdHost;

import auction.ReportEvent;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import hybridcache.HybridCache;

import app.prefs.FileUtils;

import json.JsonParser2;

import org.json.JSONException;
import org.json.JSONObject;

import appcontext.AppContextHolder;

public final class HybridDispatchRunnable implements Runnable {
    /**
     * Carries a different type per mode: ActionStatEvent for 0, the route String for 1, and
     * ReportEvent for any other value.
     */
    public final Object arg;
    /**
     * Any value other than 0 or 1 falls to the ad-report branch, so an unknown mode still casts
     * target to AdBidder.
     */
    public final int mode;
    public final Object target;

    /**
     * The order is mode, target, then arg, so callers must pass the target before the argument.
     */
    public HybridDispatchRunnable(int i3, Object obj, Object obj2) {
        this.mode = i3;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                HybridStateObserverManager.dispatchActionStat((HybridStateObserverManager) this.target, (ActionStatEvent) this.arg);
                return;
            case 1:
                RouteManager routeManager = (RouteManager) this.target;
                String str = (String) this.arg;
                // TextUtils.isEmpty is true for both null and "", so an empty route string leaves
                // all state unchanged.
                if (!PatchProxy.proxy(new Object[]{str}, routeManager, RouteManager.changeQuickRedirect, false, 10359, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
                    RouterPrefs.putBoolean("switch_router_host", true);
                    RouterPrefs.putBoolean("sp_env_mode", true);
                    PatchProxyResult clearResult = PatchProxy.proxy(new Object[0], null, CancelDispatcher.changeQuickRedirect, true, 10185, new Class[0], Boolean.TYPE);
                    if (!clearResult.isSupported) {
                        // Both deletes are always attempted, and the log shows true only if both
                        // succeed; a file that is already absent makes delete return false.
                        boolean delete = CancelDispatcher.routeFile.delete();
                        boolean delete2 = CancelDispatcher.routeBackupFile.delete();
                        HybridLogger.debug("%s debugClearRouteFile result: %s ", "routev3", delete && delete2);
                    }
                    PatchProxyResult routeResult = PatchProxy.proxy(new Object[]{str}, null, CameraDialogHolder.changeQuickRedirect, true, 10291, new Class[]{String.class}, CameraDialogHolder.class);
                    CameraDialogHolder route;
                    if (routeResult.isSupported) {
                        route = (CameraDialogHolder) routeResult.result;
                    } else {
                        // The fallback route uses the current app id and the given string, with
                        // empty remaining text fields and an empty map.
                        route = new CameraDialogHolder(AppContextHolder.getAppId(), 1, "1970-01-01 08:00:00", 1L, str, "", 1, new HashMap<>());
                    }
                    // Wrap the route in the same envelope as a server response before saving it
                    JSONObject routeJson = new JSONObject();
                    try {
                        // If any put fails, the exception is only printed, and the envelope is
                        // saved with whatever keys were added before the failure.
                        routeJson.put("data", new JSONObject(JsonParser2.toJson(route)));
                        routeJson.put("errNo", 0);
                        routeJson.put("errstr", "success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HybridLogger.debug(" %s \u66ff\u6362\u9ed8\u8ba4\u8def\u7531\u6587\u4ef6 %s ", "RouteV3RouterManager", routeJson.toString());
                    // The file is written before the in-memory config is replaced.
                    CancelDispatcher.saveRouteJson(routeJson.toString());
                    routeManager.routeModelHolder.setConfig(route);
                    // The class lock is held while both the in-memory list and its persisted copy
                    // are cleared, and any error is logged rather than thrown.
                    synchronized (PayStateRetryAction.class) {
                        if (!PatchProxy.proxy(new Object[0], null, PayStateRetryAction.changeQuickRedirect, true, 10288, new Class[0], Void.TYPE).isSupported) {
                            try {
                                HybridLogger.debug(" %s debugClear %s ", "RouteV3RecordUtils", "\u6e05\u9664\u4e0b\u8f7d\u8bb0\u5f55recordlist");
                                PayStateRetryAction.recordList.clear();
                                RouterPrefs.setRecordList("");
                            } catch (Throwable e) {
                                HybridLogger.error(" %s debugClear %s ", "RouteV3RecordUtils", e.toString());
                            }
                        }
                    }
                    if (!PatchProxy.proxy(new Object[0], null, HybridCache.changeQuickRedirect, true, 10553, new Class[0], Void.TYPE).isSupported) {
                        File hybridCacheDir = CancelDispatcher.hybridCacheDir;
                        // The directory is created first so that clearDirectory always works on a
                        // directory that exists.
                        if (!hybridCacheDir.exists()) {
                            hybridCacheDir.mkdirs();
                        }
                        FileUtils.clearDirectory(hybridCacheDir);
                    }
                    // cancel(true) may interrupt an update that is running before a new schedule
                    // replaces the handle.
                    routeManager.scheduledUpdate.cancel(true);
                    int i3 = RouterPrefs.getInt2("period");
                    // An unset (-1) or zero period becomes 5 minutes, while a stored 10 gives
                    // updates every 10 minutes.
                    if (i3 == -1 || i3 == 0) {
                        i3 = 5;
                    }
                    // The model is rebuilt before it is scheduled, and the zero initial delay
                    // makes it run at once.
                    routeManager.initRouteModel();
                    routeManager.scheduledUpdate = routeManager.scheduler.scheduleWithFixedDelay(routeManager.routeModel, 0L, i3, TimeUnit.MINUTES);
                    return;
                }
                return;
            default:
                AdBidder adBidder = (AdBidder) this.target;
                ReportEvent reportEvent = (ReportEvent) this.arg;
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adBidder, reportEvent}, null, AdBidder.changeQuickRedirect, true, 3367, new Class[]{AdBidder.class, ReportEvent.class}, Void.TYPE);
                if (!proxy.isSupported) {
                    AdHost adHost = adBidder.host;
                    // Without a host the report is dropped silently.
                    if (adHost != null) {
                        adHost.onReport(adBidder.adData, reportEvent);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
