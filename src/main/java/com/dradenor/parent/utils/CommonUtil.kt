/*
 * Holds two stateless helpers: a device check against fixed model and brand values, and a masker
 * that replaces characters at indices 3 to 6 with stars.
 */
package com.dradenor.parent.utils

import android.os.Build
import android.text.TextUtils

object CommonUtil {

    /**
     * 判断是否为ALPS pad
     */
    fun isAlpsPad(): Boolean {
        return "O112H1" == Build.MODEL || "alps" == Build.BRAND
    }

    fun getWithMidStar(originPhone: String): String {
        val newPhone: String
        // Input of six or fewer characters yields "", and "13812345678" becomes "138****5678".
        if (TextUtils.isEmpty(originPhone) || originPhone.length <= 6) {
            return ""
        }
        val builder = StringBuilder()
        val length = originPhone.length
        for (i in 0 until length) {
            if (i >= 3 && i < 7) {
                builder.append("*")
            } else {
                builder.append(originPhone[i])
            }
        }
        newPhone = builder.toString()
        return newPhone
    }

}
