/*
 * Keeps an in-memory map from key to Record, loaded lazily from the JSON string stored under
 * "sp_recordList" in PrefsStore's preferences and written back whole by saveRecords. getRecord
 * calls loadRecords before its lookup, so callers need no separate load step. The download-state
 * checks go through getRecord and compare the record's upversion with the caller's version. As
 * elsewhere, each method first lets PatchProxy.proxy supply a replacement result.
 */
package app.stats;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.zpm.bean.Record;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import json.JsonParser2;

public final class RecordCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first loadRecords; after a load it is non-null, an empty HashMap when nothing
     * was stored or the JSON failed to parse.
     */
    public static Map<String, Record> records;

    /**
     * Returns false for an empty key, an unknown key, or a record whose upversion differs from
     * version; e.g. a record at upversion 5 queried with version 6 gives false even if it is
     * downloading.
     */
    public static synchronized boolean isTaskDownloading(long version, String key) {
        boolean result = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(version)}, null, changeQuickRedirect, true, 10906, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(key)) {
            return result;
        } else {
            Record record = RecordCache.getRecord(key);
            if (record == null || record.upversion != version) {
                return result;
            } else {
                return record.isTaskDownloading();
            }
        }
    }

    /**
     * Marks only a record whose upversion equals version; a stale or missing record is left alone.
     * The change lives only in memory until saveRecords runs.
     */
    public static synchronized void markTaskDownloading(long version, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(version)}, null, changeQuickRedirect, true, 10905, new Class[]{String.class, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        } else {
            Record record = RecordCache.getRecord(key);
            if (record != null && record.upversion == version) {
                record.markTaskDownloading();
            }

            return;
        }
    }

    public static Record getRecord(String key) {
        PatchProxyResult p = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 10899, new Class[]{String.class}, Record.class);
        if (p.isSupported) return (Record) p.result;
        loadRecords();
        return records.get(key);
    }

    public static void loadRecords() {
        PatchProxyResult p = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10894, new Class[0], Void.TYPE);
        if (p.isSupported) return;
        // Loading happens once: when records is already set this does nothing, so the stored JSON
        // is not reread later.
        if (records == null && !PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10896, new Class[0], Void.TYPE).isSupported) {
            // The anonymous TypeToken carries the full generic Map<String, Record> type, so the
            // parser is asked for Record values rather than untyped maps.
            Type type = new TypeToken<Map<String, Record>>() {
            }.getType();
            PatchProxyResult stored = PatchProxy.proxy(new Object[]{"sp_recordList", type}, null, PrefsStore.changeQuickRedirect, true, 10918, new Class[]{String.class, Type.class}, Object.class);
            Object loaded;
            if (stored.isSupported) {
                loaded = stored.result;
            } else {
                try {
                    String json = PrefsStore.getPrefs().getString("sp_recordList", null);
                    if (!TextUtils.isEmpty(json)) {
                        loaded = JsonParser2.fromJson(json, type);
                    } else {
                        loaded = null;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    loaded = null;
                }
            }
            // A redirected null, an empty stored string and a parse failure all end as null here
            // and are replaced by an empty map, so get() in getRecord never meets a null map.
            if ((records = (Map<String, Record>) loaded) == null) {
                records = new HashMap<>();
            }
        }
    }

    public static void saveRecords() {
        PatchProxyResult p = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10897, new Class[0], Void.TYPE);
        if (p.isSupported) return;

        try {
            Map<String, Record> current = RecordCache.records;
            if (!PatchProxy.proxy(new Object[]{"sp_recordList", current}, null, PrefsStore.changeQuickRedirect, true, 10916, new Class[]{String.class, Object.class}, Void.TYPE).isSupported && current != null) {
                // The whole map is serialised on each call and apply() writes it asynchronously; a
                // null map, meaning nothing was ever loaded, writes nothing.
                PrefsStore.getPrefs().edit().putString("sp_recordList", JsonParser2.toJson(current)).apply();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
