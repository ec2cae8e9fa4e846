package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import java.io.File;
import java.io.IOException;

public class FileUriUtils {

    /** Makes the parent folders and an empty file, replacing what was there; false on failure. */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(File file) {
        return FileUtils.delete(file);
    }

    public static boolean deleteFile(File file) {
        return FileUtils.delete(file);
    }

    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /** Deletes everything inside the folder and keeps the folder. */
    public static void cleanDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.delete(child);
            }
        }
    }

    public static boolean writeFile(String path, byte[] data) {
        return FileUtils.writeFile(path, data);
    }

    public static byte[] readBytes(File file) {
        return FileUtils.readFile(file);
    }

    public static byte[] readFile(File file) {
        return FileUtils.readFile(file);
    }

    /** True for an existing, non-empty file. */
    public static boolean checkFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** True for a file named *.apk. */
    public static boolean isApkFile(File file) {
        return file != null && file.getName().toLowerCase(Locale.ROOT).endsWith(".apk");
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardWritable() {
        return isSdCardMounted();
    }

    public static boolean isSdCardReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageAvailable() {
        return isSdCardMounted();
    }

    /** Copies the stream to the end; false when reading or writing fails. Neither stream is closed. */
    public static boolean copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copy(InputStream in, OutputStream out) {
        return copyStream(in, out);
    }

    public static boolean copyRawToFile(Context context, int rawResId, File target) {
        return FileUtils.copyRawResource(context, rawResId, target);
    }

    /** The file's file: URI. */
    public static Uri getUri(File file) {
        return UriUtils.getUri(file);
    }

    /**
     * A URI another app may open: from Android 7 a content: URI of the app's file provider (the
     * intent is granted read access), before that the file: URI.
     */
    public static Uri getFileUri(Context context, File file, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return uri;
        }
        return Uri.fromFile(file);
    }
}
