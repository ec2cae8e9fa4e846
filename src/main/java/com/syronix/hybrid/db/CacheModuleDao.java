/*
 * Declares the cache storage operations: insert or replace entries, update them by url and hash,
 * delete all, and list all, expired or unfinished entries.
 */
package com.syronix.hybrid.db;

import java.util.List;

public interface CacheModuleDao {

    void insert(List<CacheModuleEntity> entitiesList);

    void insert(CacheModuleEntity entity);

    void update(CacheModuleEntity... entities);

    void update(CacheModuleEntity entity);

    void deleteAll();

    List<CacheModuleEntity> getAllCaches();

    List<CacheModuleEntity> getAllExpireCaches(long timestamp);

    List<CacheModuleEntity> getAllUnFinishedCaches();

}
