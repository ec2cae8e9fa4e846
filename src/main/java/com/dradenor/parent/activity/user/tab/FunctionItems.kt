package com.dradenor.parent.activity.user.tab

import android.view.View

/**
 * Builds a function-list row as UFListFunctionsView writes it: the texts and pictures it leaves out
 * are empty, and [clickListener] is the row's tap.
 */
fun FunctionItem(
    id: Long,
    title: String,
    drawableResId: Int,
    itemType: Int,
    subtext: String = "",
    imgUrl: String = "",
    subImgUrl: String = "",
    clickListener: View.OnClickListener
): FunctionItem = FunctionItem(id, title, drawableResId, itemType, subtext, imgUrl, subImgUrl, clickListener, 0)
