/*
 * Supplies a fresh two-element IntArray of zeros on each invoke, for use as a () -> IntArray; a
 * set Robust patch can return its own array instead.
 */
package com.dradenor.sdk.player.base.videoview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object DefaultSizeProvider : Lambda<IntArray>(0), Function0<IntArray> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): IntArray {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33313, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result as IntArray
        }
        return intArrayOf(0, 0)
    }
}
