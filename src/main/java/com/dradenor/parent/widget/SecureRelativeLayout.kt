/*
 * A RelativeLayout that swallows any Throwable from setBackgroundResource and from laying out its
 * children, so a failing resource or child layout leaves the view as it was rather than crashing.
 * Each override asks PatchProxy first and returns without running the framework call when the
 * patch handles it.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 优化RelativeLayout
 */

class SecureRelativeLayout @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0): RelativeLayout(context,attrs,defStyleAttr){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Ignores any error thrown while setting the background
     */
    override fun setBackgroundResource(resid: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(resid)), this, changeQuickRedirect, false, 32548, arrayOf<Class<*>>(Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.setBackgroundResource(resid)
        } catch (t: Throwable) {
        }
    }
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The boolean reaches the proxy as a byte, 1 for true and 0 for false, alongside the four
        // boxed edges. If the patch handles the call, this pass positions no children.
        if (PatchProxy.proxy(arrayOf<Any?>((if (changed) 1 else 0).toByte(), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)), this, changeQuickRedirect, false, 32547, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE, java.lang.Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            // Any Throwable from the base layout is dropped, and the children keep whatever
            // positions they already had.
            super.onLayout(changed, l, t, r, b)
        } catch (t: Throwable) {
        }
    }
}
