package com.syronix.hybrid.interceptor;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.homework.base.AppContext;
import com.syronix.router.FileProviderUtils;
import com.syronix.router.HybridLogger;
import com.syronix.router.PreloadResource;
import com.syronix.router.RouteModuleStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import routecache.RouteV3CacheFileUtil;

/**
 * The module resources that ship with the app (assets "hybrid/preload", one "<module>.<version>.tar"
 * each): at cold start the preloaded copies of versions the router no longer records are dropped,
 * and a shipped tar of a module's recorded version is put in the module cache when the module has
 * no tar of it yet, so its pages can be served before any download.
 */
public final class PreloadResourceHolder {
    private static final String ASSET_DIR = "hybrid/preload";

    /** Drops the preloaded copies of versions other than each module's recorded one. */
    public void clearOldCatalog() {
        File[] modules = PreloadResource.rootDir.listFiles();
        if (modules == null) {
            return;
        }
        for (File module : modules) {
            FileProviderUtils record = RouteModuleStore.find(module.getName());
            PreloadResource.cleanModule(module.getName(), record != null ? record.hash : null);
        }
    }

    /** Copies each shipped tar of a recorded version into the module cache when it is missing there. */
    public void preWarm() {
        AssetManager assets = AppContext.getContext().getAssets();
        String[] names;
        try {
            names = assets.list(ASSET_DIR);
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            String[] parts = name.split("\\.");
            if (parts.length != 3 || !"tar".equals(parts[2])) {
                continue;
            }
            FileProviderUtils record = RouteModuleStore.find(parts[0]);
            if (record == null || !TextUtils.equals(record.hash, parts[1])) {
                continue;
            }
            File tar = RouteV3CacheFileUtil.getTarFilePath(parts[0], parts[1]);
            if (tar.exists()) {
                continue;
            }
            File parent = tar.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = assets.open(ASSET_DIR + "/" + name); OutputStream out = new FileOutputStream(tar)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                HybridLogger.error(" %s preWarm %s failed %s ", "PreloadResourceHolder", name, e.toString());
                tar.delete();
            }
        }
    }
}
