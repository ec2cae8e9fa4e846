package com.syronix.hybrid.util;

import android.text.TextUtils;

import com.baidu.android.common.security.MD5Util;
import com.syronix.cache.CacheExtensionConfig;
import com.syronix.router.RouterModel;

import java.io.File;

/**
 * Kinds of hybrid resources and the shared state of the resource download.
 */
public class HybridResourceUtil {
    public static final int SOURCE_TYPE_OTHER = 0;
    public static final int SOURCE_TYPE_PAGE = 1;
    public static final int SOURCE_TYPE_STATIC = 2;
    public static final int SOURCE_TYPE_ZIP = 3;
    public static final int SOURCE_TYPE_BROTLI = 4;

    /** Whether the resource downloading last is a brotli package. */
    public static volatile boolean isBrFile;
    /** Whether the resource downloading last is a zip package. */
    public static volatile boolean isZipFile;

    /** The directory packages are unpacked into before their files are cached. */
    public static volatile File preloadParentDir;

    /**
     * 4 for a brotli package (".br"), 3 for a zip package, 1 for a page, 2 for a static file that
     * the cache keeps, 0 for anything else.
     */
    public static int getSourceType(String filePath) {
        String extension = CacheExtensionConfig.getExtension(filePath);
        if ("br".equals(extension)) {
            return SOURCE_TYPE_BROTLI;
        }
        if ("zip".equals(extension)) {
            return SOURCE_TYPE_ZIP;
        }
        if (CacheExtensionConfig.isPageExtension(extension)) {
            return SOURCE_TYPE_PAGE;
        }
        if (CacheExtensionConfig.isStaticExtension(extension)) {
            return SOURCE_TYPE_STATIC;
        }
        return SOURCE_TYPE_OTHER;
    }

    /**
     * Hex digests compared without regard to case; an empty one never matches.
     */
    public static boolean hashEquals(String expectedHash, String calculatedHash) {
        if (TextUtils.isEmpty(expectedHash) || TextUtils.isEmpty(calculatedHash)) {
            return false;
        }
        return expectedHash.trim().equalsIgnoreCase(calculatedHash.trim());
    }

    /**
     * Whether a downloaded package matches its item's hash (MD5); an item with no hash matches.
     */
    public static boolean matchesHash(RouterModel.CompressedItem item, byte[] body) {
        return item == null || TextUtils.isEmpty(item.hash) || hashEquals(item.hash, MD5Util.toMd5(body, true));
    }

    public static void setDecompressParantDir(File dir) {
        preloadParentDir = dir;
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFileOrDirs(File file) {
        com.baidu.homework.common.utils.FileUtils.delete(file);
    }
}
