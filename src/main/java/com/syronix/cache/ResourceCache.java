package com.syronix.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.base.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache of hybrid resources fetched ahead of use: one file per cache key in the app's cache
 * directory. A save writes a temporary file first and renames it, so a reader never sees half a
 * resource.
 */
public class ResourceCache {
    private static final String DIR_NAME = "hybrid_resource";
    private static volatile ResourceCache instance;

    private final File dir;

    private ResourceCache(File dir) {
        this.dir = dir;
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    Context context = AppContext.getContext();
                    instance = new ResourceCache(new File(context.getCacheDir(), DIR_NAME));
                }
            }
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(dir, key);
    }

    /**
     * True when a non-empty copy of the resource is stored under the key.
     *
     * @param encode the charset the resource's text is served with; the bytes are kept as fetched
     */
    public boolean isCached(String url, String key, String encode) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        File file = fileOf(key);
        return file.isFile() && file.length() > 0;
    }

    /**
     * Stores the resource of the url under the key, replacing an older copy.
     */
    public void save(String url, String key, String encode, byte[] data) throws IOException {
        if (TextUtils.isEmpty(key) || data == null) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new IOException("can not create " + dir);
        }
        File tmp = new File(dir, key + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        File file = fileOf(key);
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("can not save " + url);
        }
    }

    /**
     * The stored resource, or null when none is cached under the key.
     */
    public InputStream open(String key) throws IOException {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = fileOf(key);
        return file.isFile() ? new FileInputStream(file) : null;
    }
}
