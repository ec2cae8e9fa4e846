package com.syronix.router;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.utils.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router's module records by module name, as RouterPrefs keeps them ("sp_recordList", JSON),
 * read once when first used. Callers that read and change records hold the class lock.
 */
public final class RouteModuleStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Map<String, FileProviderUtils> records;

    private RouteModuleStore() {
    }

    private static Map<String, FileProviderUtils> records() {
        if (records == null) {
            Map<String, FileProviderUtils> loaded = null;
            String json = RouterPrefs.getPrefs().getString("sp_recordList", null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    loaded = JsonParser.parseJson(json, new RecordMapType().getType());
                } catch (RuntimeException e) {
                    HybridLogger.error(" %s load records %s ", "RouteModuleStore", e.toString());
                }
            }
            records = loaded != null ? loaded : new HashMap<>();
        }
        return records;
    }

    /** Every record, in no particular order. */
    public static synchronized List<FileProviderUtils> getAll() {
        return new ArrayList<>(records().values());
    }

    /** The module's record, or null. */
    public static synchronized FileProviderUtils find(String moduleName) {
        return records().get(moduleName);
    }
}
