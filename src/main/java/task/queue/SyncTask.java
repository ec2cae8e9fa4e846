/*
 * Fetches the module list from the server and merges it into the locally cached router config. run
 * posts the device and module fields from buildParams and passes the response text to
 * handleResponse. handleResponse overlays remote fields and changed modules onto the cached
 * config, builds a Record per changed module, saves the result and reports it. The callback field
 * must be set before run to hear the outcome, and most failure paths report onConfigLoaded(null,
 * null). A static flag lets only one sync run at a time across all instances.
 */
package task.queue;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.zpm.bean.Record;
import com.syronix.zpm.bean.UpdateModuleBean;
import com.syronix.zpm.bean.ZPMBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppHolder;
import app.prefs.NetworkUtils;
import app.prefs.StringUtils;
import app.stats.PrefsStore;
import app.stats.StatEvent;
import app.stats.ZpmBeanJson;
import app.stats.ZpmCacheFiles;
import app.stats.ZpmLog;

import cache.download.AppGlobals;

import http.HttpClientFactory;

import org.json.JSONObject;

import record.RecordManager;

import zpm.ConfigCallback;

import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;
import zyb.okhttp3.b0_2;
import zyb.okhttp3.q_2;
import zyb.okhttp3.x_2;

public final class SyncTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance: compareAndSet in run claims it and the finally block clears it, so
     * an overlapping run returns at once without calling the callback.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Module descriptions sent to the server, serialized to JSON as the modules form field.
     */
    public final ArrayList<UpdateModuleBean> modules;
    public ConfigCallback callback;
    /**
     * Module names whose entries get isManageResource true and, when autoUpdate is 1, full
     * download details in their Record.
     */
    public final ArrayList<String> managedNames;

    public SyncTask(ArrayList<UpdateModuleBean> modules, ArrayList<String> managedNames) {
        this.modules = modules;
        this.managedNames = managedNames;
    }

    @Override
    public final void run() {
        // A Robust patch can take over this method; otherwise the body runs only if this call
        // flips running from false to true.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10835, new Class[0], Void.TYPE).isSupported && running.compareAndSet(false, true)) {
            Response response = null;
            try {
                // Without an allowed data network no request is made and the callback gets null
                // results.
                if (NetworkUtils.isDataNetworkAllowed()) {
                    String url = AppGlobals.getStorage().getHost() + "/zpm/module/modulelist";
                    // The UpcReqRatio event goes out with status start here, then again with suc
                    // or fail once the response is checked.
                    StatEvent.create("UpcReqRatio").addParam("url", url).addParam("status", "start").addParam("err", "0").addParam("errMsg", "").send();
                    Request.a_2 builder = new Request.a_2();
                    builder.f(url);
                    builder.c("POST", buildParams());
                    OkHttpClient.b clientBuilder = HttpClientFactory.ClientFactory.newBuilder();
                    clientBuilder.w = true;
                    // The request is executed in place, and its Response is kept so the finally
                    // block can close it.
                    response = x_2.c(new OkHttpClient(clientBuilder), builder.a(), false).execute();
                    b0_2 body;
                    // Only a response passing b() with a non-null body is parsed; anything else is
                    // logged with its g0 and h0 values and reported as null results.
                    if (response.b() && (body = response.k0) != null) {
                        String content = body.C();
                        ZpmLog.logDebug(" %s 总路由下载成功 : %s", "SyncTask", content);
                        StatEvent.create("UpcReqRatio").addParam("url", url).addParam("status", "suc").addParam("err", "0").addParam("errMsg", "").send();
                        // handleResponse catches its own exceptions and calls the callback itself.
                        handleResponse(content);
                    } else {
                        ZpmLog.logDebug(" %s 总路由下载失败 ", "SyncTask");
                        StatEvent.create("UpcReqRatio").addParam("url", url).addParam("status", " fail").addParam("err", response.g0 + "").addParam("errMsg", response.h0).send();
                        ConfigCallback callback = this.callback;
                        if (callback != null) {
                            callback.onConfigLoaded(null, null);
                        }
                    }
                } else {
                    ConfigCallback callback = this.callback;
                    if (callback != null) {
                        callback.onConfigLoaded(null, null);
                    }
                }
            } catch (Exception e) {
                ConfigCallback callback = this.callback;
                if (callback != null) {
                    callback.onConfigLoaded(null, null);
                }
                e.printStackTrace();
            } finally {
                // Cleared before the response is closed, so a new run may start while this one is
                // still closing.
                running.set(false);
                if (response != null) {
                    try {
                        response.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * True only when bean is non-null and its data.modules is non-null and non-empty;
     * handleResponse saves the merged config only in that case.
     */
    public final boolean hasModules(ZPMBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 10838, new Class[]{ZPMBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (bean == null || bean.data.modules == null || bean.data.modules.isEmpty()) ? false : true;
    }

    /**
     * Builds the form fields: app id, version code and name, normalized cuid and channel, OS type
     * and SDK level, SDK version, device model and the modules JSON.
     */
    public final q_2 buildParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10836, new Class[0], q_2.class);
        if (proxy.isSupported) {
            return (q_2) proxy.result;
        }
        q_2.a_2 builder = new q_2.a_2();
        try {
            builder.a("appId", AppHolder.getAppId());
            builder.a("vc", String.valueOf(AppHolder.getVersionCode()));
            builder.a("appVer", AppHolder.getVersionName());
            builder.a("cuid", StringUtils.normalize(AppHolder.getCuid()));
            builder.a("osType", "android");
            builder.a("osVer", String.valueOf(Build.VERSION.SDK_INT));
            // A null sdkVersion is replaced in the shared AppGlobals field, so later readers see
            // this default too.
            if (AppGlobals.sdkVersion == null) {
                AppGlobals.sdkVersion = "0.0.4-beta-4";
            }
            builder.a("sdkVer", AppGlobals.sdkVersion);
            builder.a("phoneType", Build.MODEL);
            builder.a("channel", StringUtils.normalize(AppHolder.getChannel()));
            String modulesStr = ZpmBeanJson.toJson(modules);
            ZpmLog.logDebug(" %s: modules  %s ", "SyncTask", modulesStr);
            builder.a("modules", modulesStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new q_2(builder.a, builder.b);
    }

    /**
     * Merges the remote module list into the cached config and reports the merged bean with one
     * Record per module that changed.
     */
    public final void handleResponse(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 10837, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text, a non-zero errNo or data without a modules key each report null results
        // without touching the cache.
        if (TextUtils.isEmpty(json)) {
            ConfigCallback callback = this.callback;
            if (callback != null) {
                callback.onConfigLoaded(null, null);
                return;
            }
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("errNo") != 0) {
                ConfigCallback callback = this.callback;
                if (callback != null) {
                    callback.onConfigLoaded(null, null);
                    return;
                }
                return;
            }
            JSONObject data = root.getJSONObject("data");
            if (!data.has("modules")) {
                ConfigCallback callback = this.callback;
                if (callback != null) {
                    callback.onConfigLoaded(null, null);
                    return;
                }
                return;
            }
            // With no cached config, the JSON of ZPMBean.createDebugBean serves as the base to
            // merge into.
            String routerConfig = ZpmCacheFiles.readRouterConfig();
            String config = routerConfig;
            if (TextUtils.isEmpty(routerConfig)) {
                config = ZpmBeanJson.toJson(ZPMBean.createDebugBean());
            }
            JSONObject merged = new JSONObject(config);
            // Top-level status and the data fields app, desc, duration, updateTime and
            // updateVersion come from the server, while every other data field keeps its cached
            // value.
            merged.put("errNo", root.getInt("errNo"));
            merged.put("errstr", root.optString("errstr"));
            JSONObject mergedData = merged.getJSONObject("data");
            mergedData.put("app", data.optString("app"));
            mergedData.put("desc", data.optString("desc"));
            mergedData.put("duration", data.optInt("duration"));
            mergedData.put("updateTime", data.optString("updateTime"));
            mergedData.put("updateVersion", data.optInt("updateVersion"));
            JSONObject remoteModules = data.optJSONObject("modules");
            JSONObject localModules = mergedData.optJSONObject("modules");
            // Only server keys are visited, so cached modules the server no longer lists stay in
            // the merged config unchanged.
            Iterator<String> keys = remoteModules.keys();
            ArrayList records = new ArrayList();
            while (keys.hasNext()) {
                String name = keys.next();
                JSONObject module = remoteModules.getJSONObject(name);
                boolean contains = this.managedNames.contains(name);
                module.put("isManageResource", contains);
                // For example, a cached entry at updateVersion 3 whose file ZpmCacheFiles still
                // finds, against remote 3, stays as cached and gets no Record; remote 4, or 3 with
                // no file found, replaces it. A missing updateVersion reads as 0 on either side.
                if (localModules.has(name)) {
                    long localVersion = localModules.getJSONObject(name).optLong("updateVersion");
                    String localUrl = localModules.getJSONObject(name).optString("url");
                    long remoteVersion = module.optLong("updateVersion");
                    File cachedFile = ZpmCacheFiles.getCachedFile(localUrl, name);
                    // 本地已有同版本缓存时跳过该模块
                    if (localVersion == remoteVersion && cachedFile != null) {
                        continue;
                    }
                }
                localModules.remove(name);
                localModules.put(name, module);
                // Every changed module gets a Record with name, updateVersion and
                // isManageResource; the download fields below are filled only for managed modules
                // with autoUpdate 1.
                Record record = new Record();
                record.name = name;
                record.upversion = module.optLong("updateVersion");
                record.isManageResource = contains;
                // getInt throws when autoUpdate is missing or not numeric, which aborts the whole
                // merge and reports null results through the catch below.
                boolean autoUpdate = module.getInt("autoUpdate") == 1;
                if (contains && autoUpdate) {
                    record.diffMode = module.getInt("diffMode");
                    record.net = module.optString("net");
                    record.autoUpdate = module.getInt("autoUpdate");
                    record.url = module.optString("url");
                    record.hash = module.optString("hash");
                    record.size = module.optInt("size");
                    record.dUrl = module.optString("diffUrl");
                    record.dHash = module.optString("diffHash");
                    record.diffSize = module.optInt("diffSize");
                    record.status = 1;
                    record.httpErrorRetry = true;
                }
                records.add(record);
            }
            String mergedJson = merged.toString();
            // The merged text is parsed back into a ZPMBean, so the callback and RecordManager see
            // what is saved.
            ZPMBean bean = ZpmBeanJson.parseBean(mergedJson);
            // Only a bean with modules is saved, with its duration stored as the period and the
            // records handed to RecordManager. Either way the callback gets the bean and records,
            // and the list is empty when every module was skipped.
            if (hasModules(bean)) {
                ZpmCacheFiles.saveRouterConfig(mergedJson);
                PrefsStore.savePeriod(bean.data.duration);
                RecordManager.getInstance().updateRecords(bean, records);
                ConfigCallback callback = this.callback;
                if (callback != null) {
                    callback.onConfigLoaded(bean, records);
                }
            } else {
                ConfigCallback callback = this.callback;
                if (callback != null) {
                    callback.onConfigLoaded(bean, records);
                }
            }
        } catch (JsonParseException e) {
            ConfigCallback callback = this.callback;
            if (callback != null) {
                callback.onConfigLoaded(null, null);
            }
            e.printStackTrace();
        } catch (Exception e2) {
            ConfigCallback callback = this.callback;
            if (callback != null) {
                callback.onConfigLoaded(null, null);
            }
            e2.printStackTrace();
        }
    }
}
