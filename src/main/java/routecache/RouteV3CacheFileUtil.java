package routecache;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.base.AppContext;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;

/**
 * Where the router keeps the web resource modules it downloads: one folder per module under the
 * cache root, holding "<hash>.tar" and the folder "<hash>" it is unpacked into. The cold-start
 * cleaners (ColdStartCacheLoader, WebResourceCacheCleaner) keep only the current version's tar and
 * folder (and the previous version's tar) and note when they last cleaned.
 */
public final class RouteV3CacheFileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** When the old resources were last cleaned (System.currentTimeMillis), 0 before the first. */
    public static volatile long lastCleanTime;

    private RouteV3CacheFileUtil() {
    }

    /** The cache root, "hybrid_v3" in the app's files directory. */
    public static File getRootDir() {
        return new File(AppContext.getContext().getFilesDir(), "hybrid_v3");
    }

    /** A module's folder under the cache root. */
    public static File getModuleDir(String moduleName) {
        return new File(getRootDir(), moduleName);
    }

    /** The tar of a module's version: "<version>.tar" in the module's folder. */
    public static File getTarFilePath(String moduleName, String version) {
        return new File(getModuleDir(moduleName), version + ".tar");
    }

    /** The folder a module's version is unpacked into, kept beside its tar as the fallback. */
    public static File getFallbackFile(String moduleName, String version) {
        return new File(getModuleDir(moduleName), version);
    }

    /** The module's most recently modified tar, or null when its folder holds none. */
    public static File getLastModifyTarFile(String moduleName) {
        File[] files = getModuleDir(moduleName).listFiles();
        File last = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".tar")
                        && (last == null || file.lastModified() > last.lastModified())) {
                    last = file;
                }
            }
        }
        return last;
    }

    /**
     * The version of a module's previous tar from its url: the last path segment without its
     * extension (".../<version>.tar" gives "<version>"); "" when the url has none.
     */
    public static String parseOldVersion(String oldUrl) {
        if (TextUtils.isEmpty(oldUrl)) {
            return "";
        }
        String segment = Uri.parse(oldUrl).getLastPathSegment();
        if (TextUtils.isEmpty(segment)) {
            return "";
        }
        int dot = segment.lastIndexOf('.');
        return dot > 0 ? segment.substring(0, dot) : segment;
    }
}
