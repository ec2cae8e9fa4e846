package com.syronix.router;

import android.text.TextUtils;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.common.utils.FileUtils;

import java.io.File;

/**
 * The copies of web resource modules that ship with the app and are unpacked ahead of their
 * download: one folder per module under the root ("hybrid_preload" in the app's files directory),
 * holding a folder per version (hash). The version of the unpacked preload set is kept in the
 * router's preferences under "preload_version".
 */
public final class PreloadResource {
    public static final File rootDir = new File(AppContext.getContext().getFilesDir(), "hybrid_preload");

    private static final String KEY_VERSION = "preload_version";

    private PreloadResource() {
    }

    /** The version of the unpacked preload set; 0 before any was unpacked. */
    public static long getVersion() {
        return RouterPrefs.getPrefs().getLong(KEY_VERSION, 0L);
    }

    /** Deletes the module's preloaded versions other than the given hash. */
    public static void cleanModule(String moduleName, String hash) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        File[] files = new File(rootDir, moduleName).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!TextUtils.equals(file.getName(), hash)) {
                HybridLogger.debug(" %s cleanModule  %s ", "PreloadResource", file.getPath());
                FileUtils.deleteFile(file);
            }
        }
    }
}
