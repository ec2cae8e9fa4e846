package com.syronix.router;

import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtils;
import com.syronix.utils.JsonParser;

import java.io.File;

import routecache.RouteV3CacheFileUtil;

/**
 * The route table kept on disk between starts: "route.json" in the router's cache root, written
 * when a sync installs a newer table and read once at cold start (RouteDiskLoaderThread).
 */
public final class RouteDiskCache {
    private RouteDiskCache() {
    }

    public static File getFile() {
        return new File(RouteV3CacheFileUtil.getRootDir(), "route.json");
    }

    /** The saved table, or null when none was saved or it can't be read. */
    public static CameraDialogHolder read() {
        File file = getFile();
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = FileUtils.readFile(file);
            String json = bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            return TextUtils.isEmpty(json) ? null : JsonParser.parseJson(json, CameraDialogHolder.class);
        } catch (Exception e) {
            HybridLogger.error(" %s read failed %s ", "RouteDiskCache", e.toString());
            return null;
        }
    }

    /** Saves the table, replacing the one saved before. */
    public static void write(CameraDialogHolder table) {
        File file = getFile();
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileUtils.writeFile(file.getAbsolutePath(), JsonParser.toJson(table).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
