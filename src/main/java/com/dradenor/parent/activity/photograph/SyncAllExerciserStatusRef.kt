/*
 * Acts as a singleton property reference to syncAllExerciserStatus on
 * PhotographViewModel.PhotographStatus, reading that status from an untyped receiver unless a
 * loaded Robust patch supplies the result first.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import kotlin.jvm.internal.PropertyReference1Impl

object SyncAllExerciserStatusRef : PropertyReference1Impl(PhotographViewModel.PhotographStatus::class.java, "syncAllExerciserStatus", "getSyncAllExerciserStatus()Lcom/dradenor/parent/activity/photograph/viewmodel/PhotographViewModel\$SyncAllExerciserStatus;", 0) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    public override fun get(receiver: Any?): Any? {
        val proxy: PatchProxyResult? = PatchProxy.proxy(arrayOf(receiver), this, changeQuickRedirect, false, 21633, arrayOf(Any::class.java), Any::class.java);
        if (!proxy!!.isSupported) {
            // A direct field read is used when no patch supports the call, and it requires the
            // receiver to be a PhotographStatus.
            return (receiver as PhotographViewModel.PhotographStatus).syncAllExerciserStatus;
        }
        return proxy.result;
    }
}
