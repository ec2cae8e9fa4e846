/*
 * A property reference object that reads syncExerciseStatus from a
 * PhotographViewModel.PhotographStatus; PhotographFlowCollector uses it to select that slice of
 * state for observation. The signature string names the getter and its return type for reflection.
 */
package com.dradenor.parent.activity.photograph

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import kotlin.jvm.internal.PropertyReference1Impl

object SyncExerciseStatusProperty : PropertyReference1Impl(
    PhotographViewModel.PhotographStatus::class.java,
    "syncExerciseStatus",
    "getSyncExerciseStatus()Lcom/dradenor/parent/activity/photograph/viewmodel/PhotographViewModel\$SyncExerciserStatus;",
    0
) {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The receiver is cast, so anything other than a PhotographStatus throws; PatchProxy can
     * supply the value instead.
     */
    override fun get(receiver: Any?): Any? {
        val result = PatchProxy.proxy(arrayOf<Any?>(receiver), this, changeQuickRedirect, false, 21642, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (result.isSupported) return result.result
        return (receiver as PhotographViewModel.PhotographStatus).syncExerciseStatus
    }
}
