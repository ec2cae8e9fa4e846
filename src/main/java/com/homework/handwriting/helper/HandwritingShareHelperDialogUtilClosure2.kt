package com.homework.handwriting.helper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.design.dialog.c
import kotlin.jvm.functions.Function0

/**
 * Supplies a fresh dialog helper of type c each time it is invoked, unless a patch redirect
 * answers first.
 */
object HandwritingShareHelperDialogUtilClosure2 : Function0<c> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): c {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>()
        // When a patch is installed for this method, its result replaces the default construction.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 2665, classes, c::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 2665, classes, c::class.java) as c
        }
        return c()
    }
}
