/*
 * A FrameLayout whose setBackgroundResource swallows any Throwable from the framework call, so a
 * failing resource id leaves the previous background in place instead of crashing. A patch
 * registered in changeQuickRedirect can take the call over before that body runs.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 优化FrameLayout
 */
class SecureFrameLayout @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
): FrameLayout(context,attrs,defStyleAttr){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Ignores any error thrown while setting the background
     */
    override fun setBackgroundResource(resid: Int) {
        // When the redirect reports the call as handled, the method returns without touching the
        // background. The int is boxed to match the single Integer.TYPE parameter type.
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resid)), this, changeQuickRedirect, false, 32536, arrayOf<Class<*>>(Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.setBackgroundResource(resid)
        } catch (t: Throwable) {
        }
    }
}
