package com.dradenor.parent.activity.dictation.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The pinyin line of a dictation page: one line that scrolls (marquee) while its page is the one
 * shown, started after a delay and stopped when the page is left.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private val startMarquee = Runnable { isSelected = true }

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    fun startMarqueeText(delayMillis: Int) {
        removeCallbacks(startMarquee)
        postDelayed(startMarquee, delayMillis.toLong())
    }

    fun stopMarqueeText() {
        removeCallbacks(startMarquee)
        isSelected = false
    }
}
