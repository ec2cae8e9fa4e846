package com.syronix.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import appcontext.AppContextHolder;

/**
 * The storage a page writes through the core storage plugins: saveType "1" keeps a value in the
 * app's preferences, "2" in a file of its own (one file a key) under the app's files.
 */
public final class StorageHelper {
    private static final String PREFS_NAME = "hybrid_storage";
    private static final String DIR_NAME = "hybrid_storage";

    private StorageHelper() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static File storeDir() {
        return new File(AppContextHolder.getApplication().getFilesDir(), DIR_NAME);
    }

    /** The key as a file name: encoded, so a key with separators stays inside the store. */
    private static File fileOf(String key) {
        try {
            return new File(storeDir(), URLEncoder.encode(String.valueOf(key), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void savePref(String key, String data) {
        prefs().edit().putString(key, data).apply();
    }

    public static void removePref(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clearPrefs() {
        prefs().edit().clear().apply();
    }

    /** False when the file can't be written. */
    public static boolean saveFile(String key, String data) {
        File dir = storeDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean removeFile(String key) {
        File file = fileOf(key);
        return !file.exists() || file.delete();
    }

    /** True when every stored file is gone. */
    public static boolean clearFileStore() {
        File[] files = storeDir().listFiles();
        boolean cleared = true;
        if (files != null) {
            for (File file : files) {
                cleared &= file.delete();
            }
        }
        return cleared;
    }

    public static boolean clearAllStorage() {
        clearPrefs();
        return clearFileStore();
    }
}
