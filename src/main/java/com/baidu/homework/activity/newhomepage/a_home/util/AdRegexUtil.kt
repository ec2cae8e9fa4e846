/*
 * Tells whether a string has any character in the CJK ideograph range.
 */
package com.baidu.homework.activity.newhomepage.a_home.util

import java.util.regex.Pattern

object AdRegexUtil {

    /**
     * 是否包含中文
     */
    fun containChinese(source: String?): Boolean {
        if (source != null) {
            // The first match returns true; null input returns false.
            val matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(source)
            while (matcher.find()) {
                return true
            }
        }
        return false
    }
}
