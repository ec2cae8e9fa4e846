/*
 * Keeps one static string-to-string map shared by every caller. getCache recreates the map
 * whenever the field is null.
 */
package com.baidu.homework.livecommon.cache;

import java.util.HashMap;

/**
 * 全局字符串缓存
 */
public class StringMapCache {

    private static HashMap<String, String> cache = new HashMap<>();

    public static HashMap<String, String> getCache() {
        if (cache != null) {
            return cache;
        }
        cache = new HashMap<>();
        return cache;
    }
}
