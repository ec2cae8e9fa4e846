package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.StatFs;

import com.baidu.homework.base.AppInitHelper;

import com.baidu.android.common.security.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Named directories of the app. A path type is a folder under the app's files directory; a
 * registered type can be looked up by its name later.
 */
public class FileUtils {

    private static final Map<String, PathType> REGISTERED = new HashMap<>();

    public static class PathType {
        public final String name;
        public final int type;

        public static final PathType TMP = new PathType("tmp", 0);
        public static final PathType IMAGE = new PathType("image", 0);
        public static final PathType DATA = new PathType("data", 0);
        public static final PathType CACHE = new PathType("cache", 0);
        public static final PathType LOG = new PathType("log", 0);

        public PathType(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }

    public static void registerPathType(PathType pathType) {
        synchronized (REGISTERED) {
            REGISTERED.put(pathType.name, pathType);
        }
    }

    /** The folder of the type, created when missing. */
    public static File getDirectory(PathType pathType) {
        Context context = AppInitHelper.getApplication();
        File dir = new File(context.getFilesDir(), pathType.name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDir(PathType pathType) {
        return getDirectory(pathType);
    }

    public static String getDirectoryPath(PathType pathType) {
        return getDirectory(pathType).getAbsolutePath();
    }

    /** Makes the parent folders and an empty file, replacing what was there; false on failure. */
    public static boolean prepareFile(File file) {
        return file != null && FileUriUtils.prepareFile(file);
    }

    public static boolean ensureFile(String path) {
        return path != null && prepareFile(new File(path));
    }

    /** Writes the bytes to the path, replacing the file; false when it can't be written. */
    public static boolean writeFile(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Deletes the file, or the folder with everything in it; false when something stays. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteFileByPath(String path) {
        return deleteFile(path);
    }

    public static boolean delFile(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    /** Deletes a file that is no longer needed. */
    public static boolean cleanFile(File file) {
        return delete(file);
    }

    /** Copies the file to the target, replacing it; false when that fails. */
    public static boolean copyFile(File source, File target) {
        if (source == null || !source.isFile() || target == null) {
            return false;
        }
        byte[] data = readFile(source);
        return data != null && writeFile(target.getAbsolutePath(), data);
    }

    public static boolean deleteDirectory(File dir) {
        return delete(dir);
    }

    /** Bytes free for this app on the file system of the path; 0 when it can't be read. */
    public static long getAvailableSize(File path) {
        if (path == null) {
            return 0;
        }
        try {
            return new StatFs(path.getAbsolutePath()).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getFreeSpace(File path) {
        return getAvailableSize(path);
    }

    /** Copies the raw resource into the file; false when that fails. */
    public static boolean copyRawResource(Context context, int rawResId, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            prepareFile(target);
            in = context.getResources().openRawResource(rawResId);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /** The file's MD5 as 32 lower-case hex digits, or null when it can't be read. */
    public static String getFileMd5(File file) {
        byte[] data = readFile(file);
        return data == null ? null : MD5Util.toMd5(data, true);
    }
}
