/*
 * A singleton page action callback whose invoke ignores its ExtraActionParam and does nothing at
 * all.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.internal.Lambda

object ImpNaActivityHandlePageActionClosure2 : Lambda<Unit>(1), Function1<ExtraActionParam, Unit> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun invoke(actionParam: ExtraActionParam) {}
}
