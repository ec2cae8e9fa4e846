/*
 * Acts as a singleton property reference to userGradeInfoStatus on
 * PhotographViewModel.PhotographStatus, so generic code can read that status from an untyped
 * receiver while a Robust patch can still replace the read.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import kotlin.jvm.internal.PropertyReference1Impl

object UserGradeInfoStatusRef : PropertyReference1Impl(PhotographViewModel.PhotographStatus::class.java, "userGradeInfoStatus", "getUserGradeInfoStatus()Lcom/dradenor/parent/activity/photograph/viewmodel/PhotographViewModel\$UserGradeInfoStatus;", 0) {
    /**
     * PatchProxy reads this shared slot on every get to decide whether a patched implementation
     * should answer instead of the field read.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    public override fun get(receiver: Any?): Any? {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf(receiver), this, changeQuickRedirect, false, 21632, arrayOf(Any::class.java), Any::class.java);
        if (!proxy!!.isSupported) {
            return (receiver as PhotographViewModel.PhotographStatus).userGradeInfoStatus;
        }
        return proxy.result;
    }
}
