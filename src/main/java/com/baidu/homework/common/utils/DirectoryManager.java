package com.baidu.homework.common.utils;

import android.content.Context;

import com.baidu.homework.base.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the app's directories by kind. Each {@link DirectoryType} names a folder under the
 * app's root directory (the app's external files directory, or its internal files directory when
 * there is no external storage) and says how long its files are kept: {@link #clearCache()} removes
 * files older than that many days, 0 removes them all, -1 keeps them.
 */
public final class DirectoryManager {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final List<DirectoryType> TYPES = new ArrayList<>();
    private static volatile File root;

    private DirectoryManager() {
    }

    /** A kind of directory: its folder name and for how many days clearCache keeps its files. */
    public static class DirectoryType {
        public static final DirectoryType IMAGE = new DirectoryType("image", 7);
        public static final DirectoryType PHOTO = new DirectoryType("photo", 7);
        public static final DirectoryType SHARE = new DirectoryType("share", 0);
        public static final DirectoryType TEMP = new DirectoryType("temp", 0);
        public static final DirectoryType CACHE = new DirectoryType("cache", 7);
        public static final DirectoryType NET_CACHE = new DirectoryType("net_cache", -1);
        public static final DirectoryType AUDIO = new DirectoryType("audio", 7);
        public static final DirectoryType VOICE = new DirectoryType("voice", 7);
        public static final DirectoryType RECORD = new DirectoryType("record", 7);
        public static final DirectoryType VIDEO = new DirectoryType("video", 7);
        public static final DirectoryType DOWNLOAD = new DirectoryType("download", -1);
        public static final DirectoryType UNZIP = new DirectoryType("unzip", -1);
        public static final DirectoryType UPGRADE = new DirectoryType("upgrade", -1);
        public static final DirectoryType PDF = new DirectoryType("pdf", 7);
        public static final DirectoryType LOG = new DirectoryType("log", 7);

        public final String name;
        public final int keepDays;

        public DirectoryType(String name, int keepDays) {
            this.name = name;
            this.keepDays = keepDays;
            synchronized (TYPES) {
                TYPES.add(this);
            }
        }
    }

    /** Told when a directory is ready for use. */
    public interface DirectoryCallback {
        void onDirectoryReady(Result result);

        /** Whether the directory could be made. */
        enum Result {
            SUCCESS,
            FAILED
        }
    }

    /** Sets the root from the application and makes the folders of every kind known so far. */
    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File base = app.getExternalFilesDir(null);
        if (base == null) {
            base = app.getFilesDir();
        }
        root = base;
        List<DirectoryType> types;
        synchronized (TYPES) {
            types = new ArrayList<>(TYPES);
        }
        for (DirectoryType type : types) {
            getDirectory(type);
        }
    }

    /** {@link #init(Context)} with the running application. */
    public static void init() {
        init(AppContext.getApplication());
    }

    /** Makes a kind known, so that init and clearCache see it; its folder is made on first use. */
    public static void registerDirectory(DirectoryType type) {
        synchronized (TYPES) {
            if (!TYPES.contains(type)) {
                TYPES.add(type);
            }
        }
    }

    /** The folder of the kind, made if missing. */
    public static File getDirectory(DirectoryType type) {
        if (root == null) {
            init();
        }
        File dir = new File(root, type.name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getDirectoryPath(DirectoryType type) {
        return getDirectory(type).getAbsolutePath();
    }

    /** Removes the files that their kind no longer keeps (see {@link DirectoryType#keepDays}). */
    public static void clearCache() {
        List<DirectoryType> types;
        synchronized (TYPES) {
            types = new ArrayList<>(TYPES);
        }
        long now = System.currentTimeMillis();
        for (DirectoryType type : types) {
            if (type.keepDays < 0) {
                continue;
            }
            File[] files = getDirectory(type).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (now - file.lastModified() >= type.keepDays * DAY_MILLIS) {
                    deleteAll(file);
                }
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
