/*
 * A SecureImageView that shows touch and availability through alpha: 0.6 while pressed, 0.4 while
 * disabled and 1.0 otherwise. Both setters write alpha after the base call, so the most recent
 * call decides the value. For example, setEnabled(false) followed by setPressed(false) ends at
 * 1.0.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class StateImageView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : SecureImageView(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun setPressed(pressed: Boolean) {
        // The boolean reaches the proxy as a byte, 1 or 0, and a handled call leaves both the
        // pressed state and alpha untouched.
        if (PatchProxy.proxy(arrayOf<Any?>((if (pressed) 1 else 0).toByte()), this, changeQuickRedirect, false, 32561, arrayOf<Class<*>>(java.lang.Boolean.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        super.setPressed(pressed)
        alpha = if (pressed) 0.6f else 1.0f
    }

    override fun setEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 32562, arrayOf<Class<*>>(java.lang.Boolean.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        super.setEnabled(enabled)
        alpha = if (enabled) 1.0f else 0.4f
    }
}
