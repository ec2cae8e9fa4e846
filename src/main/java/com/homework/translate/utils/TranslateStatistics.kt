package com.homework.translate.utils

/**
 * 翻译统计
 */
object TranslateStatistics {
}
