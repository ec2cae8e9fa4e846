/*
 * Holds the display fields of one workbook entry plus two optional click handlers; every field is
 * mutable and defaults to empty, zero, false or null.
 */
package com.dradenor.parent.activity.photograph.syncexercises

import android.view.View

/**
 * As a data class, its generated equals, hashCode and copy cover both listeners as well as the
 * text and id fields.
 */
data class PhotographSyncExeItem(
        var bookCover: String = "",     //书籍封面
        var sectionName: String = "",   //练习册名称
        var chapterName: String = "",
        var chapterId: Int = 0,
        var sectionId: String = "",     //练习册ID
        var grade: String = "",         //练习册年级
        var hasEngRead: Boolean = false,

        var onClickListener: View.OnClickListener? = null,
        var onClickListener2: View.OnClickListener? = null
){

}
