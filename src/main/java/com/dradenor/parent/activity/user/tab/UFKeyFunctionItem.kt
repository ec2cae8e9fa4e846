/*
 * One entry's data: title, icon resource id or URL, badge text, badge id and show flag, jump URL,
 * click handler.
 */
package com.dradenor.parent.activity.user.tab

import android.view.View

/**
 * Only onClickListener lacks a default, so it must always be passed.
 */
data class UFKeyFunctionItem constructor(
    var id: Long = 0,
    var title: String = "",
    /**
     * drawable资源id
     * */
    var drawableResId: Int = 0,
    var imgUrl: String = "",
    /**
     * 气泡
     * */
    var jiaobiaotext: String = "",
    /**
     * 气泡获取的id
     * */
    var jiaobiaoBadge: String = "",
    /**
     * NONE = 0;
     *     SHOW = 1;
     * */
    var jiaobiaoIsShow: String = "0",
    var jumpUrl: String = "",
    var onClickListener: View.OnClickListener,
)
