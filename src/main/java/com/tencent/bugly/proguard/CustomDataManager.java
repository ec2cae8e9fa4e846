/*
 * Lazily builds the single shared CustomDataCache with double-checked locking, attaching the
 * provider's preference store before the instance is published.
 */
package com.tencent.bugly.proguard;

public class CustomDataManager {
    public static CustomDataCache instance;

    public static CustomDataCache getInstance() {
        if (instance == null) {
            synchronized (CustomDataManager.class) {
                if (instance == null) {

                    CustomDataCache cache = new CustomDataCache();
                    cache.storage = StorageProvider.InstanceHolder.instance.getStore();

                    instance = cache;
                }
            }
        }
        return instance;
    }
}
