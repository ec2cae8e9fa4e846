/*
 * Loads the monitoring config, either from the cached snapshot held by ConfigStore or through a
 * ConfigRequest, and hands the resulting JSON to ConfigApplier with the caller's callback.
 * loadConfig first copies user and device values from userMeta into params and builds the request
 * lazily from params.url. It then decides whether a remote load is due by comparing params with
 * those in the current holder and checking the refresh interval. A usable remote answer replaces
 * the store's holder and writes timings, params and possibly the config to shared preferences;
 * otherwise the cached config is applied.
 */
package com.tencent.bugly.proguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.a_2;
import android.text.TextUtils;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.utils.ProcessUtil;
import com.tencent.bugly.common.utils.StringUtil;

import java.net.URL;

import org.json.JSONObject;

public final class RMonitorConfigLoader {
    /**
     * Refilled from userMeta on each loadConfig call and pushed into the request as its
     * parameters.
     */
    public final BaseConfig params = new BaseConfig();
    /**
     * Created by the first loadConfig call whose URL parses, then reused by later calls.
     */
    public ConfigRequest request = null;
    public final ConfigStore configStore = new ConfigStore();
    public final ConfigApplier configApplier = new ConfigApplier();

    /**
     * When null, loadConfig keeps the values already in params.
     */
    public UserMeta userMeta;

    /**
     * Applies only the config the current snapshot already holds, without any request; a null
     * cached config applies nothing, any exception is caught, and unlike loadConfig this never
     * calls onFinish.
     */
    public final void loadLocalConfig(ConfigCallback action) {
        try {
            ConfigSnapshot configSnapshot = configStore.getHolder().snapshot;
            JSONObject cacheConfig = configSnapshot.config;
            if (cacheConfig != null) {
                configApplier.apply(cacheConfig, action);
            }
            Logger.INSTANCE.printer.d("RMonitor_config_Loader", "load config from local.");
        } catch (Throwable e) {
            Logger.INSTANCE.printer.e("RMonitor_config_Loader", "load config from local fail.");
        }
    }

    /**
     * Passing LoadReason.CONFIG_CHANGED forces a remote load in the main process even when params
     * are unchanged and the refresh interval has not passed.
     */
    public final void loadConfig(ConfigCallback action, int reason) {
        UserMeta meta = userMeta;
        BaseConfig baseConfig = params;
        if (meta != null) {
            baseConfig.appId = meta.appId;
            baseConfig.appKey = meta.appKey;
            baseConfig.sdkVersion = meta.getSdkVersion();
            baseConfig.appVersion = meta.appVersion;
            baseConfig.buildNumber = meta.buildNumber;
            baseConfig.userId = meta.userId;
            baseConfig.deviceId = meta.getDeviceId();
            baseConfig.uniqueId = StringUtil.normalize(meta.uniqueId);
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            baseConfig.model = deviceInfo.getModel();
            baseConfig.osVersion = deviceInfo.getOsVersion();
        }

        // A malformed URL leaves the request null, so this call falls back to the cache and the
        // next call tries to build it again.
        if (request == null) {
            try {
                request = new ConfigRequest(new URL(baseConfig.url));
            } catch (Throwable e) {
                Logger.INSTANCE.printer.exception("RMonitor_config_Loader", e);
            }
        }

        boolean shouldLoad = request != null;
        JSONObject baseConfig2 = null;
        ConfigStore store = configStore;
        ProcessConfigHolder it = store.getHolder();
        ConfigSnapshot configSnapshot = it.snapshot;
        int useNewConfig = 0;
        if (shouldLoad) {
            Context context = ContextHolder.getContext();
            int newConfig = 1;
            // Outside the main process newConfig is set to 0, so only the main process ever loads
            // from the server.
            if (ProcessUtil.Companion.isMainProcess(context)) {
                if (reason != LoadReason.CONFIG_CHANGED) {
                    if (baseConfig != null) {
                        BaseConfig baseConfig3 = it.baseConfig;
                        // When all eight compared params match the ones in the holder, a load
                        // happens only once the refresh interval has passed; any difference loads
                        // at once. appKey and model are not compared, so a change in them alone
                        // triggers no reload.
                        if (TextUtils.equals(baseConfig3.appId, baseConfig.appId) && TextUtils.equals(baseConfig3.sdkVersion, baseConfig.sdkVersion) && TextUtils.equals(baseConfig3.appVersion, baseConfig.appVersion) && TextUtils.equals(baseConfig3.buildNumber, baseConfig.buildNumber) && TextUtils.equals(baseConfig3.deviceId, baseConfig.deviceId) && TextUtils.equals(baseConfig3.userId, baseConfig.userId) && TextUtils.equals(baseConfig3.osVersion, baseConfig.osVersion) && TextUtils.equals(baseConfig3.uniqueId, baseConfig.uniqueId)) {
                            // Example: latestUpdateTime 10,000, nextTime 3,600,000 and now
                            // 2,000,000 give a gap of 1,990,000, below the interval, so newConfig
                            // is 0; Math.abs also lets a clock set backwards count as elapsed
                            // time.
                            newConfig = (Math.abs(System.currentTimeMillis() - configSnapshot.latestUpdateTime) >= configSnapshot.nextTime) ? 1 : 0;
                            Logger.INSTANCE.printer.d("RMonitor_config_Loader", newConfig != 0 ? "enable apply config" : "disable apply config");
                        } else {
                            Logger.INSTANCE.printer.d("RMonitor_config_Loader", "enable apply config for param change");
                        }
                    } else {
                        Logger.INSTANCE.printer.d("RMonitor_config_Loader", "enable apply config for param change");
                    }
                } else {
                    Logger.INSTANCE.printer.d("RMonitor_config_Loader", "enable apply config for config change");
                }
            } else {
                Logger.INSTANCE.printer.d("RMonitor_config_Loader", "disable apply config for user turn off");
                newConfig = 0;
            }

            useNewConfig = newConfig;
            if (useNewConfig != 0) {
                Logger.INSTANCE.printer.d("RMonitor_config_Loader", "load config from server.");
                // The cached md5Code is copied into params before params are pushed into the
                // request, so it travels with the other request values.
                baseConfig.md5Code = configSnapshot.md5Code;
                ConfigSnapshot configSnapshot2 = request.result;
                request.params.update(baseConfig);
                boolean useNewConfig2 = false;
                // 1: new config received, 2: keep the cached config, 3: loading failed
                int status;
                try {
                    // The request's result snapshot is cleared first so values from an earlier
                    // load cannot remain in it if this load fills only part of it.
                    configSnapshot2.config = null;
                    configSnapshot2.code = 0;
                    configSnapshot2.md5Code = null;
                    configSnapshot2.nextTime = 0L;
                    configSnapshot2.updateTimeInSec = 0L;
                    configSnapshot2.latestUpdateTime = 0L;
                    // Status mapping: a local answer or service code 1200 gives 2, service code
                    // 1000 gives 1, any other service code or an exception gives 3; for example
                    // code 500 from the service yields 3.
                    ConfigSource source = request.load();
                    status = 2;
                    if (source == ConfigSource.FROM_SERVICE) {
                        int code = configSnapshot2.code;
                        if (code != 1200) {
                            status = code == 1000 ? 1 : 3;
                        }
                    }
                } catch (Throwable e2) {
                    Logger.INSTANCE.printer.exception("RMonitor_config_Apply", e2);
                    status = 3;
                }
                if (Logger.INSTANCE.debug) {
                    Logger.INSTANCE.printer.v("RMonitor_config_Apply", a_2.g(status, "load config result: ", ", status: ").append(configSnapshot2.code).toString());
                }
                // Only status 1 applies the freshly loaded config; statuses 2 and 3 apply the
                // cached one.
                if (status == 1) {
                    baseConfig2 = configSnapshot2.config;
                } else {
                    baseConfig2 = configSnapshot.config;
                }

                // Status 2 still installs a new holder and saves timings and params, but with
                // useNewConfig2 false the stored config text and md5 code stay as they were;
                // status 3 leaves the store and preferences untouched.
                if (status != 3) {
                    if (status == 1) {
                        useNewConfig2 = true;
                    }

                    final ProcessConfigHolder holder = new ProcessConfigHolder(baseConfig, configSnapshot2, useNewConfig2);
                    it = holder;
                    // The holder is installed before saving, so the in-memory state changes even
                    // when the preferences write fails.
                    store.holder = holder;
                    SharedPreferences preferences = PreferencesManager.getInstance().getPreferences(ContextHolder.getContext());
                    SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                    boolean saved = false;
                    String errorMessage = "";
                    // A missing preferences object or editor leads only to the failure message
                    // below; nothing is retried.
                    if (editor != null) {
                        try {
                            ConfigSnapshot configSnapshot3 = it.snapshot;
                            editor.putLong("config_next_time", configSnapshot3.nextTime);
                            editor.putLong("config_update_time_from_apply_in_sec", configSnapshot3.updateTimeInSec);
                            editor.putLong("config_latest_update_time", configSnapshot3.latestUpdateTime);
                            // Config text and md5 are written only for status 1, and a null config
                            // is stored as empty text.
                            if (useNewConfig2) {
                                JSONObject jSONObject = configSnapshot3.config;
                                String str = jSONObject == null ? "" : jSONObject.toString();

                                if (str == null) {
                                    str = "";
                                }
                                editor.putString("rmonitor_config_data", str);
                                editor.putString("config_latest_md5_code", configSnapshot3.md5Code);
                            }
                            JSONObject jSONObject2 = it.baseConfig.toJson();
                            String str2 = jSONObject2 == null ? "" : jSONObject2.toString();

                            if (str2 == null) {
                                str2 = "";
                            }
                            editor.putString("config_last_apply_params", str2);
                            // commit writes synchronously; its boolean result is not checked, so
                            // saved means only that no exception was thrown.
                            editor.commit();
                            saved = true;
                        } catch (Throwable e2) {
                            errorMessage = e2.getMessage();
                        }
                    } else {
                        errorMessage = "editor is null.";
                    }
                    if (!saved) {
                        Logger.INSTANCE.printer.e("RMonitor_config", "save config apply data fail for ".concat(String.valueOf(errorMessage)));
                    }
                }
            } else {
                baseConfig2 = configSnapshot.config;
                Logger.INSTANCE.printer.i("RMonitor_config_Loader", "load config from cache.");
            }
        } else {
            baseConfig2 = configSnapshot.config;
            Logger.INSTANCE.printer.i("RMonitor_config_Loader", "load config from cache.");
        }
        // A null config, such as on a first run with nothing cached, applies nothing but still
        // reaches onFinish.
        if (baseConfig2 != null) {
            configApplier.apply(baseConfig2, action);
        }
        // Reached after the server, cache and skip paths alike, so the callback learns the load
        // ended whichever source was used.
        action.onFinish("loadConfig");
    }

}
