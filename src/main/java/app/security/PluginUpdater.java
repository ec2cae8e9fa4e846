package app.security;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.techain.TechainReceiver;
import com.baidu.techain.ac.BDModuleLoadCallback;
import com.baidu.techain.core.ApkInfo;

import app.support.LogConfig;
import app.support.PluginFileOps;
import app.storage.ApkInfoManager;
import app.prefs.PrefsManager;
import app.utils.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PluginUpdater {
    public Context context;
    public PluginManager pluginManager;
    public PrefsManager config;
    public ApkInfoManager pluginStore;
    public HashMap installedPlugins;
    public JSONObject response;
    public int statusCode;
    public int mode;
    public boolean forceUpdate;
    public static final HashMap callbacks;
    public static long lastCheckTime;
    public static volatile boolean running;
    public static boolean receiverRegistered;
    public HashMap pluginVersions;
    public ArrayList removedIds;
    public ArrayList newIds;
    public HashMap pendingStates;
    public int networkType;
    public static int retryCount;
    public static boolean retryScheduled;
    public static boolean finished;
    public static HashMap md5ByKey;
    public static HashMap pluginRetries;

    public final class ModuleState {
    }

    static {
        callbacks = new HashMap();
        PluginUpdater.lastCheckTime = 0;
        PluginUpdater.running = false;
        PluginUpdater.receiverRegistered = false;
        PluginUpdater.retryCount = 0;
        PluginUpdater.retryScheduled = false;
        PluginUpdater.finished = false;
    }

    public PluginUpdater() {
        super();
        this.mode = 0;
        this.statusCode = 0;
        this.forceUpdate = false;
        this.pluginVersions = new HashMap();
        this.removedIds = new ArrayList();
        this.newIds = new ArrayList();
        this.pendingStates = new HashMap();
        this.networkType = -2;
    }

    public PluginUpdater(int unused) {
    }

    public final void loadConfig() {
        try {
            this.installedPlugins = this.pluginStore.loadInstalled();
            this.networkType = NetworkUtils.getNetworkType(this.context);
        } catch (Throwable e) {
            int logLevel = LogConfig.level;
        }
    }

    public final void reportResult(String message) {
        HashMap callbacks = PluginUpdater.callbacks;
        HashMap pluginVersions = this.pluginVersions;
        HashMap pendingStates = this.pendingStates;
        HashMap installed = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            if (this.installedPlugins != null) {
                params.put("1", this.installedPlugins.keySet());
                params.put("2", this.installedPlugins.values());
            }
            params.put("3", this.mode);
            if (pluginVersions != null) {
                params.put("4", pluginVersions.keySet());
                params.put("5", pluginVersions.values());
            }
            if (this.removedIds != null) {
                params.put("6", this.removedIds);
            }
            if (this.newIds != null) {
                params.put("7", this.newIds);
            }
            if (pendingStates != null) {
                JSONObject states = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) pendingStates.entrySet()) {
                    JSONObject state = new JSONObject();
                    int key = (Integer) entry.getKey();
                    if ((ModuleState) entry.getValue() != null) {
                        state.put("1", 0);
                        state.put("0", 0);
                    }
                    states.put(String.valueOf(key), state);
                }
                params.put("8", states);
            }
            installed = this.pluginStore.loadInstalled();
            params.put("9", installed.keySet());
            params.put("10", installed.values());
            params.put("11", this.statusCode);
            if (!TextUtils.isEmpty(message)) {
                params.put("12", message.replace("\n", "").replace("\t", "").replace("\r", ""));
            }
            params.put("13", this.networkType);
            params.put("14", NetworkUtils.getNetworkType(this.context));
            NetworkUtils.reportStat(this.context, "1003129", params, false);
        } catch (Throwable e) {
            int logLevel = LogConfig.level;
        }
        try {
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                Integer key = (Integer) entry.getKey();
                int id = key;
                List listeners = (List) entry.getValue();
                boolean loaded = true;
                int errorCode = 11;
                if (installed == null || !installed.containsKey(key)) {
                    if (pendingStates == null || !pendingStates.keySet().contains(key)) {
                        // Map the update status to the error code reported to the listeners
                        switch (this.statusCode) {
                            case 1:
                                if (pluginVersions != null && !pluginVersions.keySet().contains(key)) {
                                    loaded = false;
                                    errorCode = 5;
                                    break;
                                }
                                loaded = false;
                                break;
                            case 2:
                                loaded = false;
                                errorCode = 8;
                                break;
                            case 3:
                            case 4:
                            case 7:
                                loaded = false;
                                errorCode = 1;
                                break;
                            case 6:
                                loaded = false;
                                errorCode = 7;
                                break;
                            case 8:
                                loaded = false;
                                errorCode = 3;
                                break;
                            case 9:
                            case 10:
                                loaded = false;
                                errorCode = 5;
                                break;
                            case 11:
                                loaded = false;
                                errorCode = 6;
                                break;
                            default:
                                loaded = false;
                                break;
                        }
                    } else {
                        ((ModuleState) pendingStates.get(key)).getClass();
                        loaded = false;
                    }
                }
                for (BDModuleLoadCallback callback : (List<BDModuleLoadCallback>) listeners) {
                    if (loaded) {
                        callback.onSuccess(id);
                        continue;
                    }
                    callback.onFailure(id, errorCode);
                }
            }
            callbacks.clear();
        } catch (Throwable e) {
            int logLevel = LogConfig.level;
        }
    }

    public final synchronized void checkUpdate() {
        try {
            if (this.forceUpdate) {
                if (PluginUpdater.running) {
                    return;
                }
                PluginUpdater.running = true;
            }
        } catch (Throwable e) {
            NetworkUtils.logException();
        }
        try {
            synchronized (PluginUpdater.class) {
                this.loadConfig();
                int currentMode = this.mode;
                // Skip the check when the last one ran less than ten minutes ago
                if (currentMode != 1 && currentMode != 2 && currentMode != 3
                        && (!this.forceUpdate && System.currentTimeMillis() - PluginUpdater.lastCheckTime < 600000L)) {
                    if (this.statusCode == 0) {
                        this.statusCode = 2;
                        this.reportResult(null);
                    }
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    PluginUpdater.lastCheckTime = System.currentTimeMillis();
                }
                SecurityUtils.scheduleTechainAlarm(this.context);
                SecurityUtils.cleanExpiredApps(this.context);
                if (this.mode == 1 || this.mode == 3) {
                    PluginUpdater.retryCount = 0;
                    SecurityUtils.scheduleRetry(this.context, 0, true);
                    PluginUpdater.retryScheduled = false;
                }
                if (this.mode == 2) {
                    PluginUpdater.retryScheduled = false;
                }
                boolean blocked;
                if ("com.baidu.input_huawei".equals(this.context.getPackageName())) {
                    blocked = !this.config.isAllowed();
                } else {
                    blocked = false;
                }
                if (!NetworkUtils.isNetworkAvailable(this.context) || blocked) {
                    int modeNow = this.mode;
                    if (modeNow == 1 || modeNow == 2 || modeNow == 3) {
                        PluginUpdater.receiverRegistered = true;
                        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                        if (NetworkUtils.connectivityReceiver == null) {
                            TechainReceiver receiver = new TechainReceiver();
                            try {
                                receiver.b = System.currentTimeMillis();
                                receiver.a = true;
                            } catch (Throwable e) {
                                int logLevel = LogConfig.level;
                            }
                            NetworkUtils.connectivityReceiver = receiver;
                        }
                        NetworkUtils.registerReceiver(this.context, NetworkUtils.connectivityReceiver, filter);
                    }
                    if (this.statusCode == 0) {
                        this.statusCode = 3;
                    }
                    if (blocked) {
                        throw new NetworkErrorException("blocked by Huawei Input");
                    }
                    throw new NetworkErrorException("no internet");
                }
                PluginUpdater.lastCheckTime = System.currentTimeMillis();
                if (NetworkUtils.connectivityReceiver != null && PluginUpdater.receiverRegistered) {
                    try {
                        this.context.getApplicationContext().unregisterReceiver(NetworkUtils.connectivityReceiver);
                    } catch (Throwable e) {
                        NetworkUtils.logException();
                    }
                }
                PluginUpdater.receiverRegistered = false;
                if (this.mode != 1) {
                    this.response = NetworkUtils.requestConfig(this.context);
                }
                JSONObject response = this.response;
                if (response == null) {
                    int modeNow = this.mode;
                    if (modeNow == 1 || modeNow == 2 || (modeNow == 3 && !PluginUpdater.retryScheduled)) {
                        if (this.config.getOnceIds().size() > 0) {
                            PluginUpdater.retryScheduled = true;
                            SecurityUtils.scheduleRetry(this.context, PluginUpdater.retryCount, false);
                            PluginUpdater.retryCount++;
                        }
                    }
                    // Wait for connectivity changes and retry from the receiver
                    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    TechainReceiver current = NetworkUtils.connectivityReceiver;
                    if (current == null) {
                        TechainReceiver receiver = new TechainReceiver();
                        try {
                            receiver.b = System.currentTimeMillis();
                            receiver.a = true;
                        } catch (Throwable e) {
                            int logLevel = LogConfig.level;
                        }
                        NetworkUtils.connectivityReceiver = receiver;
                    } else {
                        try {
                            current.b = System.currentTimeMillis();
                            current.a = true;
                        } catch (Throwable e) {
                            int logLevel = LogConfig.level;
                        }
                    }
                    NetworkUtils.registerReceiver(this.context, NetworkUtils.connectivityReceiver, filter);
                    PluginUpdater.receiverRegistered = true;
                    if (this.statusCode == 0) {
                        int pingErrorCode = NetworkUtils.pingErrorCode;
                        if (pingErrorCode != 0) {
                            this.statusCode = pingErrorCode;
                        } else {
                            this.statusCode = 4;
                        }
                    }
                    throw new NetworkErrorException("ping faild");
                }
                PluginUpdater.retryCount = 0;
                this.pluginManager.applyConfig(response);
                this.pluginStore.commit();
                PrefsManager config = this.config;
                config.setCheckCount(config.getCheckCount() + 1);
                ArrayList localApks = this.pluginStore.getAllApks();
                ArrayList keptApks = new ArrayList<>();
                ArrayList updateApks = new ArrayList<>();
                ArrayList onceDeleted = new ArrayList<>();
                ArrayList deferredApks = new ArrayList<>();
                JSONObject plugins = this.response.optJSONObject("5");
                if (plugins == null) {
                    if (this.statusCode == 0) {
                        this.statusCode = 10;
                    }
                    throw new NetworkErrorException("plugin json is null");
                }
                PluginRegistry registry = PluginRegistry.getInstance(this.context.getApplicationContext());
                HashMap retryValues = new HashMap<>();
                Iterator<String> iterator = plugins.keys();
                while (iterator.hasNext()) {
                    String pkgName = iterator.next();
                    JSONObject pluginJson = plugins.optJSONObject(pkgName);
                    int key = pluginJson.optInt("l");
                    String version = pluginJson.optString("v");
                    HashMap versions = this.pluginVersions;
                    if (versions != null) {
                        versions.put(key, version);
                    }
                    String url = pluginJson.optString("u");
                    String md5 = pluginJson.optString("m");
                    String signMd5 = pluginJson.optString("sm");
                    if (md5 != null) {
                        md5 = md5.toLowerCase();
                    }
                    String versionKey = key + version;
                    if (md5ByKey == null) {
                        md5ByKey = new HashMap<>();
                    }
                    if (!TextUtils.isEmpty(versionKey) && !TextUtils.isEmpty(md5)) {
                        md5ByKey.put(versionKey, md5);
                    }
                    String signMd5Lower = signMd5 != null ? signMd5.toLowerCase() : signMd5;
                    int once;
                    if (pluginJson.optInt("o") == 1) {
                        once = 1;
                    } else {
                        once = 0;
                    }
                    boolean delete = pluginJson.optInt("d") == 1;
                    int retryValue = pluginJson.optInt("r");
                    if (retryValue > 0) {
                        if (once != 0) {
                            this.config.saveRetryValue(retryValue);
                        }
                        retryValues.put(pkgName, String.valueOf(retryValue));
                    }
                    if (once != 0 && delete) {
                        onceDeleted.add(pkgName);
                    } else {
                        String es = pluginJson.optString("es");
                        // Package description sent by the cloud config
                        PackageInfo cloudInfo;
                        try {
                            cloudInfo = new PackageInfo();
                            cloudInfo.packageName = pluginJson.optString("p");
                            cloudInfo.versionName = version;
                            ApplicationInfo appInfo = new ApplicationInfo();
                            appInfo.className = pluginJson.optString("n");
                            if (!TextUtils.isEmpty(appInfo.className)) {
                                if (appInfo.className.startsWith(".")) {
                                    appInfo.className = pkgName + appInfo.className;
                                }
                            }
                            appInfo.theme = pluginJson.optInt("t");
                            cloudInfo.applicationInfo = appInfo;
                            JSONArray activityArray = pluginJson.optJSONArray("a");
                            if (activityArray != null && activityArray.length() > 0) {
                                ArrayList<ActivityInfo> activities = new ArrayList<>();
                                for (int index = 0; index < activityArray.length(); index++) {
                                    try {
                                        JSONObject activityJson = activityArray.getJSONObject(index);
                                        if (activityJson != null) {
                                            ActivityInfo activityInfo = new ActivityInfo();
                                            activityInfo.name = activityJson.optString("n");
                                            if (!TextUtils.isEmpty(activityInfo.name)) {
                                                if (activityInfo.name.startsWith(".")) {
                                                    activityInfo.name = pkgName + activityInfo.name;
                                                }
                                            }
                                            activityInfo.packageName = pkgName;
                                            activityInfo.theme = activityJson.optInt("t");
                                            activityInfo.labelRes = activityJson.optInt("l");
                                            if (!TextUtils.isEmpty(activityInfo.name)) {
                                                activities.add(activityInfo);
                                            }
                                        }
                                    } catch (Throwable e) {
                                        NetworkUtils.logException();
                                    }
                                }
                                if (activities.size() > 0) {
                                    cloudInfo.activities = (ActivityInfo[]) activities.toArray(new ActivityInfo[activities.size()]);
                                }
                            }
                        } catch (Throwable e) {
                            NetworkUtils.logException();
                            cloudInfo = null;
                        }
                        ApkInfo apkInfo = new ApkInfo(key, pkgName, version, url, md5);
                        apkInfo.isOnce = once;
                        apkInfo.es = es;
                        try {
                            apkInfo.priority = pluginJson.getInt("pr");
                        } catch (Throwable e) {
                            apkInfo.priority = -1;
                        }
                        apkInfo.isMem = pluginJson.optInt("mem") == 1;
                        if (cloudInfo != null) {
                            apkInfo.cloudPkgInfo = cloudInfo;
                        }
                        JSONObject envJson = pluginJson.optJSONObject("e");
                        if (envJson != null) {
                            int duration = envJson.optInt("d");
                            int network = envJson.optInt("n");
                            apkInfo.duration = duration;
                            apkInfo.network = network;
                        }
                        JSONObject extJson = pluginJson.optJSONObject("ext");
                        boolean skipIfLoaded;
                        if (extJson != null) {
                            extJson.optInt("nl", 0);
                            skipIfLoaded = extJson.optInt("oc", 0) == 1;
                            if (extJson.optInt("a") == 1) {
                                ArrayList onceIds = this.config.getOnceIds();
                                if (key > 0 && !onceIds.contains(key)) {
                                    onceIds.add(Integer.valueOf(key));
                                    int[] ids = new int[onceIds.size()];
                                    for (int index = 0; index < onceIds.size(); index++) {
                                        ids[index] = (Integer) onceIds.get(index);
                                    }
                                    this.config.setOnceIds(ids);
                                }
                            }
                        } else {
                            skipIfLoaded = false;
                        }
                        apkInfo.signMD5 = signMd5Lower;
                        apkInfo.startTime = System.currentTimeMillis();
                        int localIndex = localApks.indexOf(apkInfo);
                        if (localIndex >= 0) {
                            ApkInfo localApk = (ApkInfo) localApks.get(localIndex);
                            if (NetworkUtils.isNewerVersion(apkInfo.versionName, localApk.versionName)) {
                                if (skipIfLoaded) {
                                    boolean alreadyLoaded;
                                    try {
                                        PluginRegistry instance = PluginRegistry.instance;
                                        alreadyLoaded = instance != null && instance.getLoadedByKey(key) != null;
                                    } catch (Throwable e) {
                                        int logLevel = LogConfig.level;
                                        alreadyLoaded = false;
                                    }
                                    if (alreadyLoaded) {
                                        localApks.remove(localIndex);
                                        continue;
                                    }
                                }
                                int oldPriority = localApk.priority;
                                int newPriority = apkInfo.priority;
                                if (oldPriority != newPriority) {
                                    this.pluginStore.updatePriority(apkInfo.key, newPriority);
                                }
                                if (!this.pluginStore.isLocked(localApk.key)) {
                                    ArrayList pendingKeys = PluginManager.pendingKeys;
                                    if (pendingKeys != null && pendingKeys.contains(apkInfo.key)) {
                                        deferredApks.add(apkInfo);
                                    } else {
                                        updateApks.add(apkInfo);
                                    }
                                    ArrayList newIds = this.newIds;
                                    if (newIds != null) {
                                        newIds.add(Integer.valueOf(apkInfo.key));
                                    }
                                }
                            } else {
                                boolean localValid;
                                if (this.mode != 1 && registry.getLoadedByPackage(localApk.packageName) != null) {
                                    localValid = true;
                                } else if (!TextUtils.isEmpty(localApk.pkgPath)) {
                                    String apkMD5 = apkInfo.apkMD5;
                                    String pkgPath = localApk.pkgPath;
                                    registry.getClass();
                                    localValid = (Boolean) PluginRegistry.verifyApk(apkMD5, pkgPath).first;
                                } else {
                                    localValid = false;
                                }
                                if (localValid) {
                                    int oldPriority = localApk.priority;
                                    int newPriority = apkInfo.priority;
                                    if (oldPriority != newPriority) {
                                        localApk.priority = newPriority;
                                        this.pluginStore.updatePriority(apkInfo.key, apkInfo.priority);
                                    }
                                    keptApks.add(localApk);
                                } else {
                                    this.pluginManager.removeInstalled(localApk.packageName, localApk.pkgPath);
                                    updateApks.add(apkInfo);
                                    ArrayList newIds = this.newIds;
                                    if (newIds != null) {
                                        newIds.add(Integer.valueOf(apkInfo.key));
                                    }
                                }
                            }
                            localApks.remove(localIndex);
                        } else {
                            updateApks.add(apkInfo);
                            ArrayList newIds = this.newIds;
                            if (newIds != null) {
                                newIds.add(Integer.valueOf(apkInfo.key));
                            }
                        }
                    }
                }
                if (retryValues.size() > 0) {
                    pluginRetries = retryValues;
                }
                ArrayList pendingKeys = PluginManager.pendingKeys;
                if (pendingKeys != null) {
                    pendingKeys.clear();
                }
                // Local plugins missing from the cloud config get uninstalled
                int size = localApks.size();
                for (int index = 0; index < size; index++) {
                    ApkInfo info = (ApkInfo) localApks.get(index);
                    if (!onceDeleted.contains(info.packageName)) {
                        ArrayList removedIds = this.removedIds;
                        if (removedIds != null) {
                            removedIds.add(Integer.valueOf(info.key));
                        }
                        this.pluginManager.uninstall(info.packageName);
                    }
                }
                NetworkUtils.onPluginsSynced(this.context);
                ArrayList order = this.config.getStoredIds();
                ArrayList onceIds = this.config.getOnceIds();
                for (int index = 0; index < onceIds.size(); index++) {
                    if (!order.contains(onceIds.get(index))) {
                        order.add(onceIds.get(index));
                    }
                }
                ArrayList sorted = new ArrayList<>();
                sorted.addAll(keptApks);
                sorted.addAll(updateApks);
                Collections.sort(sorted, new PluginOrderComparator(order));
                for (int index = 0; index < sorted.size(); index++) {
                    ApkInfo info = (ApkInfo) sorted.get(index);
                    if (keptApks.contains(info)) {
                        if (registry.getLoadedByPackage(info.packageName) == null) {
                            boolean backupAllowed = this.pluginStore.getInstallState(info.key) != 3;
                            if (this.config.prefs.getBoolean("bka", true) && backupAllowed) {
                                File file = new File(info.pkgPath);
                                File parentFile = file.getParentFile();
                                File backupFile = new File(parentFile, info.key + "." + info.versionName + ".b");
                                if (!NetworkUtils.fileExists(backupFile)) {
                                    SecurityUtils.copyFile(file, backupFile);
                                }
                                PluginFileOps.attachBackup(this.context, info.key, file, backupFile);
                            } else {
                                File parentFile = new File(info.pkgPath).getParentFile();
                                if (parentFile.exists()) {
                                    File backupFile = new File(parentFile,
                                            info.key + "." + info.versionName + ".b");
                                    if (NetworkUtils.fileExists(backupFile)) {
                                        PluginFileOps.detachBackup(backupFile);
                                        backupFile.delete();
                                    }
                                }
                            }
                            this.pluginManager.loadPlugin(info.key, info.versionName, null);
                        }
                    } else {
                        updateApks.contains(info);
                    }
                }
            }
            if (this.statusCode == 0) {
                this.statusCode = 1;
            }
            PluginUpdater.finished = true;
            this.reportResult(null);
        } catch (Throwable e) {
            if (NetworkUtils.isDebugMode(this.context) && e instanceof UnsupportedOperationException) {
                throw new UnsupportedOperationException(e.getMessage());
            }
            try {
                this.pluginManager.onUpdateFailed();
            } catch (Throwable e2) {
                NetworkUtils.logException();
            }
            try {
                if (this.statusCode == 0) {
                    String message = e.getMessage();
                    if (message != null && message.contains("response is empty")) {
                        this.statusCode = 7;
                    } else if (message != null && message.contains("aes is fail")) {
                        this.statusCode = 8;
                    } else {
                        this.statusCode = 11;
                    }
                }
                this.reportResult(LogConfig.getStackTrace(e));
            } catch (Throwable e2) {
                NetworkUtils.logException();
            }
        } finally {
            try {
                if (this.forceUpdate && PluginUpdater.running) {
                    PluginUpdater.running = false;
                }
            } catch (Throwable e) {
                NetworkUtils.logException();
            }
        }
    }
}
