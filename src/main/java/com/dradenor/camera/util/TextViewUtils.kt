/*
 * Estimates text width by measuring each character on its own, in the default bold typeface at the
 * given size.
 */
package com.dradenor.camera.util

import android.graphics.Paint
import android.graphics.Typeface

/**
 * textview计算工具类
 */
object TextViewUtils {

    /**
     * 根据文字和字号来计算textview宽度
     */
    fun getTextViewWidthByText(
        textSize: Float,
        text: String,
        defaultSpacing: Float = 0f
    ): Float {
        var result = 0f
        val paint = Paint() //创建一个画笔
        paint.textSize = textSize
        paint.typeface = Typeface.DEFAULT_BOLD
        if (text.isNotEmpty()) {
            for (index in text.indices) {
                val oneWdith = paint.measureText(text[index].toString())
                // Spacing is added only between characters, so three characters of width 10 with
                // spacing 2 give 10+2+10+2+10 = 34, and empty text gives 0.
                if (index > 0) {
                    result += defaultSpacing
                }
                result += oneWdith
            }
        }
        return result
    }
}
