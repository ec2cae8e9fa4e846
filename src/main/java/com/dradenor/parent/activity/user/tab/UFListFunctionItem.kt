/*
 * Holds one function-list row's text, images, red-dot and subtitle flags, jump URL and required
 * click listener; other fields have defaults.
 */
package com.dradenor.parent.activity.user.tab

import android.view.View

data class UFListFunctionItem(
    var id: Long = 0,
    var title: String = "",
    var drawableResId: Int = 0,
    val itemType: Int = 0,

    var subtext: String = "",

    // 默认显示副标题
    var subtextShow: Boolean = true,
    var imgUrl: String = "",
    var subImgUrl: String = "",
    var reddotIsShow: Boolean = false,
    var jumpUrl: String = "",
    var onClickListener: View.OnClickListener
)
