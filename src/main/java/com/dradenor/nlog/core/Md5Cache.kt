/*
 * Caches a digest per key in a process-wide LinkedHashMap. A key already present is served from
 * the map without calling NStorage.getMD5 again, and nothing ever removes entries.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

internal object Md5Cache {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val map: MutableMap<String, String> = LinkedHashMap()

    /**
     * 根据key值获取已缓存的MD5，无则生成
     *
     * @param key key值
     * @return md5
     */
     fun getMD5(key: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 15710,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var md5 = map[key]
        if (md5 == null) {
            md5 = NStorage.getMD5(key)
            // When NStorage.getMD5 returns null, the key itself is cached and returned, so later
            // calls get the raw key without retrying.
            if (md5 == null) md5 = key
            map[key] = md5
        }
        return md5
    }

}
