/*
 * Resolves a device id by fixed priority: a non-empty argument, the in-memory cache, the second
 * preferences' deviceId then androidid, the first preferences' last_save_unique_id, and finally a
 * fresh UUID. getUniqueId never writes anything, so a generated id lasts only once it is passed to
 * saveUniqueId, which updates the cache and both preferences.
 */
package com.tencent.bugly.proguard;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class UniqueIdStore {
    public String cachedUniqueId = null;

    public final String getUniqueId(String str, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        String str2;
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        if (!TextUtils.isEmpty(this.cachedUniqueId)) {
            return this.cachedUniqueId;
        }
        if (sharedPreferences2 != null) {
            str = sharedPreferences2.getString("deviceId", "");
            if (TextUtils.isEmpty(str)) {
                str = sharedPreferences2.getString("androidid", "");
            }
        } else {
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        if (sharedPreferences != null) {
            str2 = sharedPreferences.getString("last_save_unique_id", "");
        } else {
            str2 = null;
        }
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        // Each call makes a new random id until one is saved; removing the four hyphens leaves 32
        // hex characters.
        String uuid = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid.replaceAll("-", "");
        }
        return uuid;
    }

    public final void saveUniqueId(String str, SharedPreferences sharedPreferences, SharedPreferences sharedPreferences2) {
        // Empty ids and ids equal to the cache are skipped, so repeated saves cause no writes.
        if (!TextUtils.isEmpty(str) && !TextUtils.equals(this.cachedUniqueId, str)) {
            this.cachedUniqueId = str;
            if (sharedPreferences != null) {
                // apply() writes asynchronously, but the cache is already updated for later
                // lookups.
                sharedPreferences.edit().putString("last_save_unique_id", this.cachedUniqueId).apply();
            }
            if (sharedPreferences2 != null) {
                sharedPreferences2.edit().putString("deviceId", this.cachedUniqueId).apply();
            }
        }
    }
}
