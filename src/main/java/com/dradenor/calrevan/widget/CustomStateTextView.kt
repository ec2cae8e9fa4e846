/*
 * A text view that scales itself down to shrinkScale on both axes while pressed and back to full
 * size when released.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.util.AttributeSet
import com.dradenor.parent.widget.StateTextView

class CustomStateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        StateTextView(context, attrs, defStyleAttr) {

    /**
     * Read on each press, so a new value applies from the next press.
     */
    var shrinkScale = 0.9f

    private fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed) {
            setScale(shrinkScale)
        } else {
            setScale(1f)
        }
    }
}
