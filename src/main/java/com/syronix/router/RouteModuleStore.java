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

    /**
     * Records what the route table says of a module: when the module is new or its resource
     * version (resource.path) changed, the record takes the new version and url (the module's
     * static domain, else the table's, then "<module>/<version>.tar"), keeps the old url and is
     * marked as waiting for the download. Returns the record when it changed, else null.
     */
    public static synchronized FileProviderUtils update(String moduleName, CameraDialogHolder.CameraDialogListener module, String tableStaticDomain) {
        if (module.resource == null || TextUtils.isEmpty(module.resource.path)) {
            return null;
        }
        String version = module.resource.path;
        FileProviderUtils record = records().get(moduleName);
        if (record != null && TextUtils.equals(record.hash, version) && record.version == module.version) {
            return null;
        }
        if (record == null) {
            record = new FileProviderUtils();
            record.name = moduleName;
            records().put(moduleName, record);
        } else {
            record.oldUrl = record.url;
        }
        String domain = module.staticDomain;
        if (TextUtils.isEmpty(domain)) {
            domain = tableStaticDomain;
        }
        record.hash = version;
        record.version = module.version;
        record.url = (domain == null ? "" : domain) + (domain != null && domain.endsWith("/") ? "" : "/") + moduleName + "/" + version + ".tar";
        record.needUpdate = true;
        return record;
    }

    /** Stores a downloaded module's record in place of the one kept under its name, and saves. */
    public static synchronized void update(FileProviderUtils record) {
        FileProviderUtils kept = records().get(record.name);
        if (kept == null) {
            records().put(record.name, record);
        } else if (kept != record) {
            FileProviderUtils.update(kept, record);
        }
        save();
    }

    /** Writes the records to RouterPrefs. */
    public static synchronized void save() {
        RouterPrefs.saveRecordList(records());
    }
}
