/*
 * Dims the text view to shrinkScale alpha, 0.6 by default, while it is pressed and restores full
 * opacity on release.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet

class CustomPracticeTextView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStypleAttr: Int = 0) : StateTextView(context, attributes, defStypleAttr) {

    var shrinkScale = 0.6f

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed) {
            alpha = shrinkScale
        } else {
            alpha = 1f
        }
    }

    private fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }
}
