/*
 * Maps router modules onto the cache table in HybridDatabase. Each compressed item whose platforms
 * list contains "android" becomes one CacheModuleEntity row with URL, hash, a status flag (1 when
 * finished, else 0) and a timestamp. Rows are inserted when modules are queued, set to status 1
 * after a download attempt, and read back either as a URL set or as single-item modules for
 * resuming. Every method opens the database through AppContextHolder.
 */
package com.syronix.hybrid.util;

import android.text.TextUtils;

import appcontext.AppContextHolder;
import com.syronix.hybrid.db.CacheModuleDao;
import com.syronix.hybrid.db.CacheModuleEntity;
import com.syronix.hybrid.db.HybridDatabase;
import com.syronix.router.RouterModel;
import com.syronix.router.RouterModel.CompressedItem;
import com.syronix.router.RouterModel.Module;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DBHelper {

    /**
     * Returns the URL of every row, whatever its status; an empty table gives an empty set.
     */
    public static Set<String> getCacheUrl() {
        Set<String> urls = new HashSet<>();
        HybridDatabase database = HybridDatabase.getInstance(AppContextHolder.get());
        List<CacheModuleEntity> cacheModuleEntities = database.getCacheDao().getAllCaches();
        if (cacheModuleEntities != null && cacheModuleEntities.size() > 0) {
            for (CacheModuleEntity entity : cacheModuleEntities) {
                urls.add(entity.getUrl());
            }
        }

        return urls;
    }

    /**
     * The status of every row follows isFinished. A module with three items, only one of which
     * lists "android", yields one row; nothing is written when no item qualifies.
     */
    public static void saveCacheInfoToDb(RouterModel routerModel, boolean isFinished) {
        if (routerModel == null || routerModel.resources == null) {
            return;
        }

        int size = routerModel.resources.size();

        List<CacheModuleEntity> entities = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            Module module = routerModel.resources.get(i);
            List<CompressedItem> compressedItemList = module.compressedList;

            // compressedList and each item's platforms are dereferenced without checks, so every
            // module must carry both.
            for (int j = 0; j < compressedItemList.size(); j++) {
                CompressedItem item = compressedItemList.get(j);
                if (item.platforms.contains("android")) {
                    CacheModuleEntity entity = new CacheModuleEntity();
                    entities.add(entity);
                    entity.setUrl(item.url);
                    entity.setHash(item.hash);
                    entity.setSt(isFinished ? 1 : 0);
                    // Each row takes its own clock reading, so timestamps within one batch can
                    // differ slightly.
                    entity.setTs(System.currentTimeMillis());
                }
            }
        }

        if (!entities.isEmpty()) {
            HybridDatabase database = HybridDatabase.getInstance(AppContextHolder.get());
            database.getCacheDao().insert(entities);
        }
    }

    /**
     * Writes status 1 with the current time for the item's URL and hash; items without a URL are
     * ignored. A fresh entity is built instead of loading the stored row.
     */
    public static void updateCacheModuleEntity(CompressedItem item) {
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }

        HybridDatabase database = HybridDatabase.getInstance(AppContextHolder.get());
        CacheModuleDao dao = database.getCacheDao();
        CacheModuleEntity entity = new CacheModuleEntity();
        entity.setUrl(item.url);
        entity.setHash(item.hash);
        entity.setSt(1);
        entity.setTs(System.currentTimeMillis());

        dao.update(entity);
    }

    /**
     * Same expansion as saveCacheInfoToDb, over a plain list, with status fixed at 0.
     */
    public static void insertCacheModules(List<Module> modules) {
        if (modules == null || modules.size() == 0) {
            return;
        }

        List<CacheModuleEntity> entities = new ArrayList<>();

        for (Module module : modules) {
            List<CompressedItem> compressedItemList = module.compressedList;

            for (int j = 0; j < compressedItemList.size(); j++) {
                CompressedItem item = compressedItemList.get(j);
                if (item.platforms.contains("android")) {
                    CacheModuleEntity entity = new CacheModuleEntity();
                    entities.add(entity);
                    entity.setUrl(item.url);
                    entity.setHash(item.hash);
                    entity.setSt(0);
                    entity.setTs(System.currentTimeMillis());
                }
            }
        }

        if (!entities.isEmpty()) {
            HybridDatabase database = HybridDatabase.getInstance(AppContextHolder.get());
            database.getCacheDao().insert(entities);
        }
    }

    /**
     * Rebuilds one module per pending row, each holding a single item with only URL, hash and an
     * "android" platform list. The platform list lets these items pass the same filter if they are
     * inserted again.
     */
    public static List<Module> getAllUnFinishedDownloadRes() {
        HybridDatabase database = HybridDatabase.getInstance(AppContextHolder.get());
        List<CacheModuleEntity> entities = database.getCacheDao().getAllUnFinishedCaches();
        List<Module> moduleList = new ArrayList<>();
        if (entities != null && entities.size() > 0) {
            for (CacheModuleEntity entity : entities) {
                Module module = new Module();
                moduleList.add(module);
                module.compressedList = new LinkedList<>();
                CompressedItem item = new CompressedItem();
                // Into an empty list, so this item is the head that nextResources peeks.
                module.compressedList.addFirst(item);
                List<String> platFrom = new ArrayList();
                platFrom.add("android");
                item.platforms = platFrom;
                item.hash = entity.getHash();
                item.url = entity.getUrl();
            }
        }

        return moduleList;
    }
}
