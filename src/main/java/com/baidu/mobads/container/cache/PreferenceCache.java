/*
 * Wraps one named, private SharedPreferences file behind getters and setters that never throw.
 * Reads return 0, "" or 0L both for a missing key and on failure, so callers cannot tell the two
 * apart. Writes use apply, so they are queued and are not confirmed as done when the method
 * returns.
 */
package com.baidu.mobads.container.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.container.util.LogUtils;

public class PreferenceCache {

    private Context appContext;
    private String prefsName;

    /**
     * Keeps only the application context, so the cache does not hold on to a short-lived Activity.
     * A null ctx throws here.
     */
    public PreferenceCache(Context ctx, String prefsName) {
        this.appContext = ctx.getApplicationContext();
        this.prefsName = prefsName;
    }


    private SharedPreferences getPreferences() throws Exception {
        return appContext.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() throws Exception {
        return getPreferences().edit();
    }


    /**
     * Only getInt and putInt log a failure. The other methods fail silently.
     */
    public int getInt(String name) {
        try {
            SharedPreferences cache = this.getPreferences();
            return cache.getInt(name, 0);
        } catch (Throwable e) {
            LogUtils.getInstance().error(e.getMessage());
            return 0;
        }
    }


    public void remove(String name) {
        try {
            SharedPreferences.Editor editor = this.getEditor();
            editor.remove(name);
            editor.apply();
        } catch (Exception e) {
            return;
        }
    }

    public String getString(String name) {
        try {
            SharedPreferences cache = this.getPreferences();
            return cache.getString(name, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a boxed Long, which is never null because both the default and the failure path give
     * 0L.
     */
    public Long getLong(String name) {
        try {
            SharedPreferences cache = this.getPreferences();
            return cache.getLong(name, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    @TargetApi(9)
    public void putString(String name, String value) {
        try {
            SharedPreferences.Editor editor = this.getEditor();
            editor.putString(name, value);
            editor.apply();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * A null value throws on unboxing inside the try block, so that write is silently skipped.
     */
    @TargetApi(9)
    public void putLong(String name, Long value) {
        try {
            SharedPreferences.Editor editor = this.getEditor();
            editor.putLong(name, value);
            editor.apply();
        } catch (Exception e) {
            return;
        }
    }

    @TargetApi(9)
    public void putInt(String name, int value) {
        try {
            SharedPreferences.Editor editor = this.getEditor();
            editor.putInt(name, value);
            editor.apply();
        } catch (Throwable e) {
            LogUtils.getInstance().error(e.getMessage());
        }

    }
}
