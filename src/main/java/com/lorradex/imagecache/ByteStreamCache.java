package com.lorradex.imagecache;

import java.io.InputStream;

/**
 * 字节流缓存接口。
 */
public interface ByteStreamCache extends Cache<String, byte[]> {
    /**
     * @param key Cache Key
     * @return 缓存流
     */
    InputStream openStream(String key);
}
