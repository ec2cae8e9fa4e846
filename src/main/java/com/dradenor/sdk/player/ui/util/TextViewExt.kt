/*
 * Extensions on a nullable TextView that change its paint or visibility; a null receiver is
 * ignored.
 */
package com.dradenor.sdk.player.ui.util

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/**
 * 给一段字体加粗描边
 */
fun TextView?.setZYBBold() {
    if (this != null) {
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE)
        // A stroke width of 1 with FILL_AND_STROKE thickens the glyphs, giving a bold look without
        // a bold typeface.
        this.paint.setStrokeWidth(1f)
    }
}

/**
 * 设置被删除的效果
 */
fun TextView?.setStrikethrough() {
    if (this != null) {
        // setFlags replaces every paint flag, so flags set earlier are cleared and only these two
        // remain.
        this.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
    }
}

/**
 * @param displayText 需要展示的文字
 * 文案为空的时候隐藏这里
 */
fun TextView?.setRenderText(displayText: String?) {
    if (this != null) {
        if (displayText.isNullOrEmpty()) {
            // GONE also removes the view from layout; the previous text is left in place.
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = displayText
        }
    }
}
