/*
 * Shrinks the text view uniformly while it is pressed and restores full size on release, as press
 * feedback on top of StateTextView. setPressed drives the private setScale. Each body first offers
 * the call to PatchProxy and returns early when it reports the call as supported.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CustomStateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StateTextView(context, attrs, defStyleAttr) {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * Applies the same factor to both axes so the view scales without distortion.
     */
    private fun setScale(scale: Float) {
        if (PatchProxy.proxy(arrayOf(scale), this, changeQuickRedirect, false, 32267, arrayOf<Class<*>>(java.lang.Float::class.javaPrimitiveType!!),
                        Void.TYPE).isSupported) {
            return
        }
        scaleX = scale
        scaleY = scale
    }

    /**
     * Scale used while pressed, so 0.9 draws the view at 90% of its width and height; a new value
     * takes effect on the next press.
     */
    var shrinkScale = 0.9f

    override fun setPressed(pressed: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (pressed) 1 else 0).toByte()), this, changeQuickRedirect, false, 32266, arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                        Void.TYPE).isSupported) {
            return
        }
        // super runs first, so the pressed state is updated before the scale changes.
        super.setPressed(pressed)
        if (pressed) {
            this.setScale(shrinkScale)
        } else {
            this.setScale(1f)
        }
    }
}
