package com.lorradex.imagecache;

/**
 * 字节数组缓存。
 */
public interface ByteCache extends Cache<String, byte[]> {
}
