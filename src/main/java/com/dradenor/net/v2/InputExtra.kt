/*
 * Wraps an InputBase to expose its request settings (method, headers, JSON body, response class)
 * and to read query parameters from the URL it was sent with. collectUrlParam stores the text
 * after '?', getParams parses it, and a lazy map caches that parse for getSign and signMap. The
 * cache is filled on first use and never refreshed, so collectUrlParam must run before either of
 * those is first called.
 */
package com.dradenor.net.v2

import android.text.TextUtils
import com.baidu.homework.common.net.NetController
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.net.model.v1.common.InputConfigHelper
import com.baidu.homework.common.utils.StringUtil

/**
 * Input的方法拓展
 */
open class InputExtra(val input: InputBase) {

    /**
     * NONE mode means the map is computed without locking on first read.
     */
    private val lazyQueryMap: Map<String, String> by lazy(LazyThreadSafetyMode.NONE) { getParams() }

    /**
     * 获取请求的方法类型
     *
     * @return 请求的方法类型
     */
    val method: Int
        get() = input.__method
    var paramString: String = ""
        private set

    /**
     * 获取是否强制指定请求方法
     *
     * @return 是否为强制指定的请求方法
     */
    val isForceMethod = input.__forceMethod

    /**
     * 获取自定义的header
     *
     * @return 自定义的header
     */
    fun getExtHeaders(): Map<String, String?> {
        return input.extHeaders
    }

    /**
     * 是否以json格式保存请求体的内容
     *
     * @return true或false
     */
    val isPostJson: Boolean
        get() = input.isPostJson

    /**
     * 获取json格式的请求体
     *
     * @return json格式的请求体
     */
    fun getJsonBody(): String {
        return input.__jsonBody
    }

    /**
     * 获取返回结果需要反序列化的类型
     *
     * @return 返回结果需要反序列化的类型
     */
    fun getDeserializeClassOrEmptyClass(): Class<*> {
        val clazz = input.__aClass
        // Falls back to EmptyModel when the input names no response class, so callers never get
        // null.
        return clazz ?: EmptyModel::class.java
    }

    val configHelper: InputConfigHelper
        get() = input.configHelper

    /**
     * 获取当前请求的签名
     *
     * @return 当前请求的签名
     */
    fun getSign(): String {
        val o = getQueryMap()["sign"]
        val sign = o?.toString() ?: "unknown"
        // A missing sign and an empty sign both yield "unknown".
        return if (!TextUtils.isEmpty(sign)) sign else "unknown"
    }

    fun collectUrlParam(url: String) {
        val q = url.indexOf("?")
        // A URL without '?' leaves the previous paramString in place.
        if (q == -1) return
        paramString = url.substring(q + 1)
    }

    fun signMap(): Map<String, String> {
        // Holds at most one entry, copied from the query map when present.
        return (if (getQueryMap().containsKey("kakorrhaphiophobia")) mapOf("kakorrhaphiophobia" to getQueryMap()["kakorrhaphiophobia"]!!) else emptyMap())
    }

    /**
     * 解析请求URL中'?'之后的查询参数
     *
     * @return 参数名到参数值的映射
     */
    fun getParams(): Map<String, String> {
        val map = HashMap<String, String>()
        if (StringUtil.isEmpty(paramString)) {
            return map
        }
        // 切掉'#'及其后面的内容
        val index = paramString.indexOf("#")
        val str = if (index >= 0) paramString.substring(0, index) else paramString
        if (StringUtil.isEmpty(str)) {
            return map
        }
        val rqs = "&".toRegex().split(str).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (q in rqs) {
            // Skips pieces with no '=' or with a leading '=', so an empty name never enters the
            // map.
            if (q.indexOf("=") <= 0) {
                continue
            }
            val ss = "=".toRegex().split(q).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (ss.isEmpty() || NetController.isIgnoredParam(ss[0])) {
                continue
            }
            // Trailing empty parts are dropped by the split, so "b=" yields just ["b"] and maps to
            // "", while "a=1=2" keeps only "1". Example: "a=1&b=&=x#top" gives {a=1, b=} unless
            // NetController ignores a name.
            if (ss.size >= 2) {
                map[ss[0]] = ss[1]
            } else {
                map[ss[0]] = ""
            }
        }
        return map
    }

    /**
     * 获取延迟解析的查询参数
     */
    private fun getQueryMap(): Map<String, String> {
        return lazyQueryMap
    }

    companion object
}
