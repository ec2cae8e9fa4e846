/*
 * Gives the logging code three checks: a random gate that decides whether to collect performance
 * logs, a test for a bare mobile number, and a sensitive-value check. The sensitive-value check
 * reads a whitelist and a regex list that only updateSensitiveConfig sets; until it is called,
 * isSensitiveInfo returns false.
 */
package com.dradenor.nlog.utils

import java.util.ArrayList
import java.util.regex.Pattern

object StatisticsUtils {
    /**
     * 是否打开日志采集
     * @param percent 打开日志采集概率（0-100)
     * 返回true表示要打开日志采集，false表示不需要打开；
     * 概率为0表示不会获取到true，概率100则必定会获取true，其他情况会随机
     */
    @JvmStatic
    fun enablePerformanceLog(percent: Int): Boolean {
        if (percent == 100) return true
        // Math.random() gives a value in [0,1), so for 30 the scaled value in [0,100) is below 30
        // about 30% of the time; negative values always give false and values above 100 always
        // give true.
        return if (percent == 0) false else Math.random() * 100 < percent
    }

    /**
     * 判断是否是手机号
     */
    fun isMobile(input: String): Boolean {
        if (input.isEmpty() || input.length != 11) return false
        // The leading and trailing groups each allow a non-digit context, but the length is fixed
        // at 11 and the core is exactly 11 digits, so only a bare number with a listed three-digit
        // start matches.
        val pattern = "((.*[^0-9\\.]+)|([^0-9\\.]*)|(\\D*\\.))(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}((\\D*\\.)|([^0-9\\.]+.*)|([^0-9\\.]*))"
        return Pattern.matches(pattern, input)
    }

    private var mRegExpList: ArrayList<String>? = null
    private var mWhiteList: ArrayList<String>? = null

    /**
     * 更新敏感信息配置
     * @param regexpList    设置正则表达式列表
     * @param whiteList     设置白名单列表
     */
    fun updateSensitiveConfig(regexpList: ArrayList<String>?, whiteList: ArrayList<String>?) {
        mRegExpList = regexpList
        mWhiteList = whiteList
    }

    /**
     * 判断键值是否属于敏感信息
     */
    fun isSensitiveInfo(key: String, value: String): Boolean {
        // The key whitelist is checked before any regex, so a whitelisted key is never sensitive,
        // whatever its value.
        if (null != mWhiteList && !mWhiteList!!.isEmpty()) {
            // 判断是否在白名单中
            if (mWhiteList!!.contains(key)) {
                return false
            }
        }
        if (null != mRegExpList && !mRegExpList!!.isEmpty()) {
            // 遍历查找是否匹配敏感信息的正则
            for (it in mRegExpList!!) {
                // Pattern.matches needs the whole value to match, not just a substring.
                val ret = Pattern.matches(it, value)
                if (ret) {
                    return true
                }
            }
        }
        return false
    }
}
