/*
 * Keeps a module-name-to-hash map as one stored object, with its last write time under a second
 * key. put and remove read the map, change it and write the whole map back. get returns it as a
 * JSON array of module/hash objects, after first wiping the map if the last write is older than
 * CLEAR_MODULE_TIME.
 */
package com.syronix.hybrid.util;

import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.common.StoreKeys;
import com.syronix.router.HybridLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Index of module name to hash, kept in the app preferences. moduleList mirrors the keys in memory,
 * starting from what was stored when the class loaded. Errors of the store are logged and
 * ignored.
 */
public class HybridModuleStoreUtils {

    // 20 days in milliseconds
    private static final int CLEAR_MODULE_TIME = 24 * 20 * 3600 * 1000;
    /**
     * Filled once by the static block, extended by put and trimmed by remove. A name missing here
     * makes remove return early even when the stored map has it.
     */
    private static List<String> moduleList = new ArrayList<>();

    static {
        HashMap<String, String> result = null;
        // UnsatisfiedLinkError is an Error, not an Exception, so it gets its own catch; without
        // it, the error would escape the class initializer.
        try {
            result = PreferenceUtils.getObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, HashMap.class);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && result.size() > 0) {
            moduleList.addAll(result.keySet());
        }
    }

    /**
     * If the read throws, storeTime stays exactly at the limit, and the strict greater-than leaves
     * the data in place. A stored time 21 days old exceeds the 20-day limit and triggers
     * removeAll.
     */
    private static void checkNeedClearModuleInfo() {
        long storeTime = System.currentTimeMillis() - CLEAR_MODULE_TIME;
        try {
            storeTime = PreferenceUtils.getLong(StoreKeys.HYBRID_STORE_MODULE_TIME);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() - storeTime > CLEAR_MODULE_TIME) {
            removeAll();
        }

    }

    /**
     * Does nothing for an empty name or hash. Each put refreshes the stored time, which restarts
     * the expiry window for every module: a put on day 19 keeps earlier entries for another 20
     * days. moduleList gains the name even when it is already present.
     */
    public static void put(String moduleName, String hashStr) {
        HybridLogger.log("HybridModuleStoreUtils.put moduleName = [" + moduleName + "] hashStr=[" + hashStr + "]");
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(hashStr)) {
            return;
        }

        try {
            HashMap<String, String> result = PreferenceUtils.getObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, HashMap.class);
            if (result == null) {
                result = new HashMap<>();
            }
            // A repeated name overwrites its earlier hash.
            result.put(moduleName, hashStr);
            moduleList.add(moduleName);
            PreferenceUtils.setObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, result);
            PreferenceUtils.put(StoreKeys.HYBRID_STORE_MODULE_TIME, System.currentTimeMillis());
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the name is in both moduleList and the stored map; the stored time is left
     * unchanged.
     */
    public static void remove(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }

        if (moduleList == null || moduleList.size() <= 0 || !moduleList.contains(moduleName)) {
            return;
        }
        try {
            HashMap<String, String> result = PreferenceUtils.getObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, HashMap.class);
            if (result != null && result.size() > 0) {
                if (result.containsKey(moduleName)) {
                    result.remove(moduleName);
                    moduleList.remove(moduleName);
                    PreferenceUtils.setObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, result);
                }
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The array follows HashMap iteration order, not insertion order. An expired map is cleared
     * first, so the result is then empty. A failure partway through keeps the objects added so
     * far.
     */
    public static JSONArray get() {
        checkNeedClearModuleInfo();
        JSONArray result = new JSONArray();
        HashMap<String, String> hashMap = null;
        try {
            hashMap = PreferenceUtils.getObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, HashMap.class);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hashMap != null && hashMap.size() != 0) {
            Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            try {
                JSONObject jsonObject = null;
                while (iterator.hasNext()) {
                    Map.Entry<String, String> item = iterator.next();
                    jsonObject = new JSONObject();
                    jsonObject.put("module", item.getKey());
                    jsonObject.put("hash", item.getValue());
                    result.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Only the stored map is set to null; moduleList and the stored time are left as they are.
     */
    public static void removeAll() {
        HybridLogger.log("HybridModuleStoreUtils.removeAll");
        try {
            PreferenceUtils.setObject(StoreKeys.HYBRID_RESOURCE_MODULE_INDEX, (Object) null);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
