/*
 * Adds String extensions that turn text into Int, Long, Float or Double, each handing the string
 * and a fallback value to the matching NumberUtils parser.
 */
package com.dradenor.parent.ext

import com.baidu.homework.common.utils.NumberUtils

/**
 * 扩展函数，简化安全转换调用
 */
fun String.safeToInt(defaultValue: Int = 0): Int {
    // Callers that omit defaultValue pass zero of the matching type.
    return NumberUtils.parseInt(this, defaultValue)
}

fun String.safeToLong(defaultValue: Long = 0L): Long {
    return NumberUtils.parseLong(this, defaultValue)
}

fun String.safeToFloat(defaultValue: Float = 0f): Float {
    return NumberUtils.parseFloat(this, defaultValue)
}

fun String.safeToDouble(defaultValue: Double = 0.0): Double {
    return NumberUtils.parseDouble(this, defaultValue)
}
