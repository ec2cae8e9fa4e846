package com.homework.handwriting.helper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.design.dialog.DialogUtil
import kotlin.jvm.functions.Function0

/**
 * Supplies a fresh dialog helper of type DialogUtil each time it is invoked, unless a patch redirect
 * answers first.
 */
object HandwritingShareHelperDialogUtilClosure2 : Function0<DialogUtil> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): DialogUtil {
        val patchRedirect = changeQuickRedirect
        // isSupport
        val classes = arrayOf<Class<*>>()
        // When a patch is installed for this method, its result replaces the default construction.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, false, 2665, classes, DialogUtil::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, false, 2665, classes, DialogUtil::class.java) as DialogUtil
        }
        return DialogUtil()
    }
}
