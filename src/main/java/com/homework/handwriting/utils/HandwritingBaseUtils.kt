/*
 * Holds two route strings as @JvmField vars, which Java code reads as mutable static fields.
 */
package com.homework.handwriting.utils

object HandwritingBaseUtils {
    @JvmField
    var SINGLE_SEARCH_URL = "zyb://question-vue/page/result-chinese-word"
    @JvmField
    var ERROR_404 = "zyb://question-vue/page/result-exception"
}
