package com.alrato.api.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The slide interaction of an API splash (slide style 0): an arc at the bottom with a bubble
 * ([shadowClickView]) that can be tapped instead of sliding; the bubble shows a title and a line
 * under it ([setDefaultButtonText]).
 */
class ArcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** the tappable bubble */
    val shadowClickView: TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        val density = resources.displayMetrics.density
        val padding = (12 * density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            setColor(0x99000000.toInt())
            cornerRadius = 24 * density
        }
    }

    init {
        addView(shadowClickView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setDefaultButtonText(title: String, subtitle: String) {
        shadowClickView.text = "$title\n$subtitle"
    }
}
