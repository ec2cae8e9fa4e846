/*
 * Returns a new empty mutable list on each invoke, for use as a () -> MutableList<Any> factory.
 */
package com.dradenor.sdk.player.base.videoview

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object ListFactory : Lambda<MutableList<Any>>(0), Function0<MutableList<Any>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): MutableList<Any> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33310, arrayOf<Class<*>>(), Any::class.java)
        if (result.isSupported) {
            return result.result as MutableList<Any>
        }
        val listResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33309, arrayOf<Class<*>>(), List::class.java)
        if (listResult.isSupported) {
            return listResult.result as MutableList<Any>
        }
        return mutableListOf()
    }
}
