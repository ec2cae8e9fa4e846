/*
 * Fades a text view by setting its own alpha: 0.6 while pressed, 0.4 or a caller-chosen value
 * while disabled, and 1 otherwise. Each override calls the superclass first and then overwrites
 * alpha, so the latest press or enable change decides the value. For example, setEnabled(false)
 * followed by setPressed(false) leaves alpha at 1. setBackgroundResource discards any exception
 * the superclass throws.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Description: 当textview按下时，透明度变化
 */
open class StateTextView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : SecureTextView(context, attr, defStyle) {

    /**
     * Description:设置按压状态时把文字的透明度设置为0.6
     */
    override fun setPressed(pressed: Boolean) {
        // A handled PatchProxy result skips both the press state and the alpha change.
        if (PatchProxy.proxy(arrayOf<Any>(pressed), this, changeQuickRedirect, false, 32569, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setPressed(pressed)
        // Alpha is set on the view itself, so its text and background fade together.
        alpha = if (pressed) 0.6f else 1f
    }

    /**
     * Description:设置enable状态时，把文字透明度设置为1或0.4
     */
    override fun setEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(enabled), this, changeQuickRedirect, false, 32570, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setEnabled(enabled)
        // For example, setEnabled(false) gives 0.4 and setEnabled(true) gives 1.
        alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Description:设置enable状态，禁用时文字透明度设置为传入参数
     */
    fun setEnabled(enabled: Boolean, disabledAlpha: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(enabled, disabledAlpha), this, changeQuickRedirect, false, 32571, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setEnabled(enabled)
        // For example, setEnabled(false, 0.3f) gives 0.3. Enabling always gives 1f and ignores
        // disabledAlpha.
        alpha = if (enabled) 1f else disabledAlpha
    }

    /**
     * Description:设置背景图，忽略设置时抛出的异常
     */
    override fun setBackgroundResource(resid: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(resid), this, changeQuickRedirect, false, 32572, arrayOf<Class<*>>(java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Any Exception from the superclass is caught and dropped, so the call returns normally
        // and reports no error.
        try {
            super.setBackgroundResource(resid)
        } catch (e: Exception) {
        }

    }

    /**
     * Static hook shared by all instances and passed to each PatchProxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
