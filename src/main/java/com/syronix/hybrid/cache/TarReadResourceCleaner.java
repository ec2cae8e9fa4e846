package com.syronix.hybrid.cache;

import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtils;
import com.syronix.router.FileProviderUtils;
import com.syronix.router.HybridLogger;

import java.io.File;
import java.util.List;

import routecache.RouteV3CacheFileUtil;

/**
 * The cold-start cleaner for pages read straight from their tar: in each recorded module's folder
 * it keeps the current tar and the files made from it (named after its hash, such as its catalog)
 * and deletes the rest.
 */
public class TarReadResourceCleaner {

    public void deleteOldResource(List<FileProviderUtils> modules) {
        if (modules == null) {
            return;
        }
        RouteV3CacheFileUtil.lastCleanTime = System.currentTimeMillis();
        for (FileProviderUtils module : modules) {
            // Without a name or hash nothing tells the current files apart, so nothing is deleted.
            if (TextUtils.isEmpty(module.name) || TextUtils.isEmpty(module.hash)) {
                continue;
            }
            File[] files = RouteV3CacheFileUtil.getModuleDir(module.name).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (!file.getName().startsWith(module.hash)) {
                    HybridLogger.debug(" %s deleteOldResource  %s ", "TarReadResourceCleaner", file.getPath());
                    FileUtils.deleteFile(file);
                }
            }
        }
    }
}
