package com.lorradex.imagecache;

/**
 * 缓存通用接口。
 *
 * @param <K> Cache Key类型
 * @param <V> Cache Value类型
 */
public interface Cache<K, V> {


    /**
     * 获缓存
     *
     * @param key Cache Key
     * @return 返回缓存
     */
    V get(K key);

    /**
     * @param key      Cache Key
     * @param newValue 缓存值
     * @return 是否插入成功
     */
    boolean put(K key, V newValue);

    /**
     * @param key Cache Key
     * @return 是否存在于缓存中
     */
    boolean remove(K key);

    /**
     * 清除缓存
     */
    void clear();

    /**
     * 清理缓存
     * @param ratio 清理占比
     */
    void trim(double ratio);
}
