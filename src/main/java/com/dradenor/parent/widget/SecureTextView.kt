/*
 * An AppCompatTextView that guards the resource-based background setter and the compound-drawable
 * setters against failures from the framework. Each override passes its arguments to PatchProxy
 * under its own method number and runs the base call only when no patch handles it. A swallowed
 * failure leaves the previous drawables unchanged.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 优化TextView
 */

open class SecureTextView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0): AppCompatTextView(context,attrs,defStyleAttr){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Ignores any exception thrown while setting the background
     */
    override fun setBackgroundResource(resid: Int) {
        // Unlike the other overrides, resid is passed without Integer.valueOf, and Kotlin boxes it
        // the same way. Only Exception is caught, so an Error still propagates.
        if (PatchProxy.proxy(arrayOf<Any?>(resid), this, changeQuickRedirect, false, 32552, arrayOf<Class<*>>(Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.setBackgroundResource(resid)
        } catch (t: Exception) {
        }
    }

    /**
     * Throwable is caught here. A 0 for any side makes the base call leave that side without a
     * drawable, so passing four zeros clears them all.
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int, end: Int, bottom: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(start), Integer.valueOf(top), Integer.valueOf(end), Integer.valueOf(bottom)), this, changeQuickRedirect, false, 32551, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        } catch (t: Throwable) {
        }
    }

    /**
     * This uses the same guard as the relative variant, but left and right are absolute positions
     * and are not swapped in right-to-left layouts.
     */
    override fun setCompoundDrawablesWithIntrinsicBounds(left: Int, top: Int, right: Int, bottom: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)), this, changeQuickRedirect, false, 32550, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        } catch (t: Throwable) {
        }
    }
}
