package com.dradenor.calrevan.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.dradenor.calrevan.search.CalreVanColors

/**
 * Text for the writing-check pages: the words that the hint sets off with spaces (the mark that
 * the page draws, e.g. " 红圈 ") are shown in the marks' red.
 */
object FuseTextHelper {
    @JvmStatic
    fun formatText(context: Context, text: String): CharSequence {
        val span = SpannableString(text)
        val start = text.indexOf(' ')
        val end = if (start >= 0) text.indexOf(' ', start + 1) else -1
        if (end > start + 1) {
            span.setSpan(ForegroundColorSpan(CalreVanColors.mainColor), start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }
}
