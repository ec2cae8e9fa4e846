package com.dradenor.imp.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The IMP page's bullet-chat strip: the page's messages pass through a given number of rows, one new message
 * entering at the bottom every two seconds while the widget is attached.
 */
class DanMuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private var models: List<String> = emptyList()
    private var next = 0
    private var rows = 1

    private val tick = object : Runnable {
        override fun run() {
            if (models.isEmpty()) return
            showNext()
            handler.postDelayed(this, 2000L)
        }
    }

    init {
        orientation = VERTICAL
    }

    /** The number of rows shown at once; at least one. */
    fun setRow(rowNum: Int) {
        rows = rowNum.coerceAtLeast(1)
    }

    /** The messages to show, from the first. */
    fun setModels(list: List<String>?) {
        models = list ?: emptyList()
        next = 0
        removeAllViews()
        handler.removeCallbacks(tick)
        if (models.isNotEmpty() && isAttachedToWindow) {
            handler.post(tick)
        }
    }

    private fun showNext() {
        if (childCount >= rows) {
            removeViewAt(0)
        }
        val text = TextView(context)
        text.text = models[next]
        addView(text)
        next = (next + 1) % models.size
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.removeCallbacks(tick)
        if (models.isNotEmpty()) {
            handler.post(tick)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(tick)
    }
}
