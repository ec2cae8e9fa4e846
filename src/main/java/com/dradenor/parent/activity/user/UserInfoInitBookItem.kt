/*
 * Book entry data: title, grade and semester ids with names, chubanshe, cover image and an
 * optional click listener.
 */
package com.dradenor.parent.activity.user

import android.view.View

data class UserInfoInitBookItem(
    var title: String = "",
    var gradeId: Int = 0,
    var gradeName: String = "",
    var semesterId: Int = 0,
    var semesterName: String = "",
    var chubanshe: String = "",
    var bookCover: String = "",
    var onClick: View.OnClickListener? = null
)
