/*
 * Holds custom report data in memory: numeric values, two bounded string maps, and named string
 * lists split into general list keys and the special a11/a12/a13 keys. List additions are
 * validated in addToList and persisted by saveList to the attached preference store as one
 * pipe-joined string, and each save is counted in version. copy gives a detached snapshot, while
 * toJson and toSpecialJson turn the data into JSON objects that are null when there is nothing to
 * send.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;
import android.util.Base64;

import app.common2.ListConstants;
import app.common2.ReportKeys;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomDataCache implements ReportKeys, ListConstants {
    /**
     * Keys with their own list rules: no duplicates, and at most 30 entries.
     */
    public static final String[] specialKeys = new String[]{"a11", "a12", "a13"};
    /**
     * Raised by one on every saveList call, even when no storage is attached.
     */
    public long version = 0L;
    /**
     * Set by CustomDataManager; while it is null, saveList persists nothing.
     */
    public PreferenceStore storage = null;
    public final ConcurrentHashMap<String, Double> numbers = new ConcurrentHashMap<>(10);
    public final BoundedMap shortCache;
    public final BoundedMap longCache;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> generalLists = new ConcurrentHashMap<>(10);
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> specialLists = new ConcurrentHashMap<>(3);
    public final CopyOnWriteArraySet<Object> observers = new CopyOnWriteArraySet<>();

    public CustomDataCache() {
        // init shortCache
        int maxShortKeyLength = 0;
        // The short map's first argument is one more than the longest of the first ten
        // STRING_KEYS; if the longest is 3 characters, it receives 4.
        for (int i = 0; i < 10; i++) {
            maxShortKeyLength = Math.max(ReportKeys.STRING_KEYS[i].length(), maxShortKeyLength);
        }

        this.shortCache = new BoundedMap(++maxShortKeyLength, 10);
        this.longCache = new BoundedMap(200, 100);
    }

    /**
     * Each non-empty list is copied into a new list, so later changes to the source do not reach
     * the destination. Null or empty lists are skipped, and existing destination keys are
     * overwritten.
     */
    public static void copyLists(
            ConcurrentHashMap<String, CopyOnWriteArrayList<String>> source,
            ConcurrentHashMap<String, CopyOnWriteArrayList<String>> destination
    ) {
        for (String key : ((AbstractMap<String, CopyOnWriteArrayList<String>>) source).keySet()) {
            CopyOnWriteArrayList<String> list = source.get(key);
            if (!(list == null || list.isEmpty())) {
                destination.put(key, new CopyOnWriteArrayList<>(list));
            }
        }
    }

    public static void putLists(JSONObject main, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> lists) throws JSONException {
        for (Map.Entry<String, CopyOnWriteArrayList<String>> entry : lists.entrySet()) {
            String key = entry.getKey();
            JSONArray array = toJsonArray(entry.getValue());
            if (array != null) {
                main.put(key, array);
            }
        }
    }

    /**
     * Returns null rather than an empty array for a null or empty list, which lets putLists and
     * toSpecialJson leave such keys out.
     */
    public static JSONArray toJsonArray(List<String> list) {
        if (list != null && !list.isEmpty()) {
            JSONArray array = new JSONArray();
            for (String str : list) {
                array.put(str);
            }
            return array;
        }
        return null;
    }

    /**
     * Empty elements, elements longer than 1024 characters, and ids in neither key group are
     * dropped. In those cases nothing is saved and version stays unchanged.
     */
    public void addToList(String id, String element) {
        if (TextUtils.isEmpty(element)) return;
        if (element.length() > 1024) return;

        List<String> list = null;
        boolean needSave = false;

        // a11/a12/a13 特殊规则
        if (StringArrayUtil.contains(specialKeys, id)) {
            list = getList(id);

            // Special lists reject duplicates and stop at 30 entries: with 30 already stored, a
            // new element is ignored and no save happens.
            if (!list.contains(element) && list.size() < 30) {
                list.add(element);
                needSave = true;
            }
        } else if (StringArrayUtil.contains(ReportKeys.LIST_KEYS, id)) {
            list = getList(id);
            // General lists accept duplicates and have no size cap.
            list.add(element);
            needSave = true;
        }

        if (needSave) {
            saveList(id, list);
        }
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * General list keys are checked before special keys. An id in neither group gets a fresh list
     * that is not stored, so writes to it are lost.
     */
    public CopyOnWriteArrayList<String> getList(String key) {
        CopyOnWriteArrayList<String> list;

        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> sourceList = null;

        if (StringArrayUtil.contains(ReportKeys.LIST_KEYS, key)) {
            sourceList = this.generalLists;
        } else if (StringArrayUtil.contains(specialKeys, key)) {
            sourceList = this.specialLists;
        }

        list = sourceList != null ? sourceList.get(key) : null;
        if (list == null) {
            list = new CopyOnWriteArrayList<String>();
            if (sourceList != null) {
                sourceList.put(key, list);
            }
        }

        return list;
    }

    /**
     * Writes the elements joined by '|'. Empty strings stay empty, an element containing '|' gets
     * the prefix base64_ plus its Base64 form so it cannot break the split, and others get the
     * prefix origin_. For example [a, x|y, ""] becomes origin_a|base64_<encoded x|y>| and an empty
     * list writes "".
     */
    public void saveList(String id, List<String> list) {
        if (this.storage != null) {
            String value = "";

            if (list != null && !list.isEmpty()) {
                StringBuilder builder = new StringBuilder(256);
                int num = 0;
                // 对集合进行序列化处理
                for (String str : list) {
                    // Null elements are skipped and add no separator, because num only counts
                    // written elements.
                    if (str != null) {
                        if (num > 0) {
                            builder.append("|");
                        }

                        String formatted;
                        if (str.isEmpty()) {
                            formatted = str;
                        } else if (str.contains("|")) {
                            formatted = "base64_" + Base64.encodeToString(str.getBytes(), 2);
                        } else {
                            formatted = "origin_" + str;
                        }

                        builder.append(formatted);
                        num++;
                    }
                }

                value = builder.toString();
            }

            // storage must be a SharedPreferenceStore or this cast throws; apply follows put to
            // write the change.
            SharedPreferenceStore preference = (SharedPreferenceStore) this.storage;
            preference.put(id, value);
            preference.apply();
        }

        bumpVersion();
    }

    /**
     * The copy has null storage and version 0, so saving on it writes nothing to preferences.
     * Bounded-map entries are copied, and lists are copied per key into new lists.
     */
    public CustomDataCache copy() {
        CustomDataCache cache = new CustomDataCache();
        cache.numbers.putAll(this.numbers);
        BoundedMap shortCopy = cache.shortCache;
        if (this.shortCache != null && this.shortCache != shortCopy) {
            shortCopy.entries.putAll(this.shortCache.entries);
        }
        BoundedMap longCopy = cache.longCache;
        if (this.longCache != null && this.longCache != longCopy) {
            longCopy.entries.putAll(this.longCache.entries);
        }
        copyLists(this.generalLists, cache.generalLists);
        copyLists(this.specialLists, cache.specialLists);
        return cache;
    }

    /**
     * Only a11 and a12 are included. Returns null when both are absent or empty, or when building
     * the object throws.
     */
    public JSONObject toSpecialJson() {
        JSONObject ret = null;

        try {
            JSONArray a11arr = toJsonArray(this.specialLists.get("a11"));
            JSONArray a12arr = toJsonArray(this.specialLists.get("a12"));
            if (a11arr != null || a12arr != null) {
                ret = new JSONObject();

                if (a11arr != null) ret.put("a11", a11arr);
                if (a12arr != null) ret.put("a12", a12arr);
            }
        } catch (Throwable throwable) {
        }

        return ret;
    }

    public JSONObject toJson() {
        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> specialLists = this.specialLists;
        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> generalLists = this.generalLists;
        ConcurrentHashMap<String, Double> numbers = this.numbers;
        BoundedMap shortCache = this.shortCache;

        JSONObject main = null;
        // Sections are added in the order short map, numbers, general lists, special lists, so a
        // later section overwrites an earlier key of the same name. Null numbers and empty lists
        // are skipped, and the result is null when every section is empty or an exception is
        // thrown.
        try {
            if (!shortCache.entries.isEmpty()) {
                main = shortCache.toJson();
            }

            if (!numbers.isEmpty()) {
                if (main == null) main = new JSONObject();
                for (Map.Entry<String, Double> entry : numbers.entrySet()) {
                    String key = entry.getKey();
                    Double value = entry.getValue();
                    if (value != null) {
                        main.put(key, value);
                    }
                }
            }

            if (!generalLists.isEmpty()) {
                if (main == null) main = new JSONObject();
                putLists(main, generalLists);
            }
            if (!specialLists.isEmpty()) {
                if (main == null) main = new JSONObject();
                putLists(main, specialLists);
            }
        } catch (Throwable ignored) {
        }

        return main;
    }

    /**
     * Increments version once per call; any exception from the observer pass is swallowed.
     */
    public void bumpVersion() {
        this.version++;

        try {
            for (Object ignored : this.observers) {
            }
        } catch (Throwable ignored) {
        }
    }
}
