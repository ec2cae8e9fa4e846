/*
 * Maps the integer share-content codes 1 to 5 to ShareType constants, and each constant keeps its
 * code in type.
 */
package com.dradenor.calrevan.share

/**
 * 分享类型 - 分享内容结构
 */
enum class ShareType(val type: Int) {
    TYPE_ALL_RIGHT(1),      // 全对
    TYPE_PART_RIGHT(2),     // 部分正确
    TYPE_HAVE_PROGRESS(3),  // 只保留有过程分结果
    TYPE_WHOLE_PAGE(4),     // 整页结果
    TYPE_KEEP_ON(5);        // 坚持凑齐情况下

    companion object {
        /**
         * An unknown code, such as 0 or 6, falls back to TYPE_PART_RIGHT instead of failing.
         */
        fun getType(type: Int): ShareType {
            return when(type) {
                1 -> TYPE_ALL_RIGHT
                2 -> TYPE_PART_RIGHT
                3 -> TYPE_HAVE_PROGRESS
                4 -> TYPE_WHOLE_PAGE
                5 -> TYPE_KEEP_ON
                else -> TYPE_PART_RIGHT
            }
        }
    }
}
