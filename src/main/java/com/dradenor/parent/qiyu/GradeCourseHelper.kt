/*
 * Maps numeric grade ids to display labels held in a SparseArray filled once at init.
 */
package com.dradenor.parent.qiyu

import android.util.SparseArray

object GradeCourseHelper {

        private val grades: SparseArray<String> = SparseArray()

        init {
            // Ids 255 and 0 share one label, as do 11 and 61.
            grades.put(255, "其他")
            grades.put(0, "其他")
            grades.put(1, "小学")
            grades.put(20, "初中")
            grades.put(30, "高中")
            grades.put(11, "一年级")
            grades.put(12, "二年级")
            grades.put(13, "三年级")
            grades.put(14, "四年级")
            grades.put(15, "五年级")
            grades.put(16, "六年级")
            grades.put(2, "初一")
            grades.put(3, "初二")
            grades.put(4, "初三")
            grades.put(5, "高一")
            grades.put(6, "高二")
            grades.put(7, "高三")
            grades.put(61, "一年级")
        }

        fun getGradeName(gradeId: Int): String? {
            val result = grades[gradeId]
            // Unknown ids, e.g. 99, get the same label as 0, so the result is never null.
            return result ?: "其他"
        }

}
