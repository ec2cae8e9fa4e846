/*
 * An AppCompatImageView that swallows any Throwable thrown while setting its image or background
 * from a resource id, so a failed lookup or decode leaves the previous drawable in place. Each
 * override first offers its arguments to PatchProxy under its own method number and skips the
 * framework call when the redirect handles it. The class is open, so subclasses such as
 * StateImageView inherit the guarded setters.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 优化ImageView
 */

open class SecureImageView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun setImageResource(resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resId)), this, changeQuickRedirect, false, 32537, arrayOf<Class<*>>(Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            // Throwable is caught, so even an Error raised while inflating the drawable leaves the
            // old image showing.
            super.setImageResource(resId)
        } catch (t: Throwable) {
        }
    }

    /**
     * Ignores any error thrown while setting the background
     */
    override fun setBackgroundResource(resid: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resid)), this, changeQuickRedirect, false, 32538, arrayOf<Class<*>>(Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.setBackgroundResource(resid)
        } catch (t: Throwable) {
        }
    }
}
