/*
 * Acts as a singleton property reference to indexSubjectStatus on
 * PhotographViewModel.PhotographStatus, reading that status from an untyped receiver unless a
 * loaded Robust patch answers first.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import kotlin.jvm.internal.PropertyReference1Impl

object IndexSubjectStatusRef : PropertyReference1Impl(PhotographViewModel.PhotographStatus::class.java, "indexSubjectStatus", "getIndexSubjectStatus()Lcom/dradenor/parent/activity/photograph/viewmodel/PhotographViewModel\$IndexSubjectStatus;", 0) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    public override fun get(receiver: Any?): Any? {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf(receiver), this, changeQuickRedirect, false, 21639, arrayOf(Any::class.java), Any::class.java);
        if (!proxy!!.isSupported) {
            return (receiver as PhotographViewModel.PhotographStatus).indexSubjectStatus;
        }
        // This is reached only when a patch handled the call, so the patch's result replaces the
        // direct field read.
        return proxy.result;
    }
}
