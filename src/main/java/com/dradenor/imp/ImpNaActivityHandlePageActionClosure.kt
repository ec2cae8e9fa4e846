/*
 * Starts the pay action on the activity's pay view. It then reports an HTI_018 click event with
 * the component uid, the module name found for that uid, and the action type. The PatchProxy check
 * runs first, and when it reports the call as supported, invoke returns before either step.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.internal.Lambda
import app.util.PayFlowPondHelper

class ImpNaActivityHandlePageActionClosure(
    private val activity: ImpNaActivity,
    private val pageActionItem: NativeData.PageActionItem,
) :
    Lambda<Unit>(1), Function1<ExtraActionParam, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(actionParam: ExtraActionParam) {
        if (PatchProxy.proxy(arrayOf<Any>(actionParam), this, changeQuickRedirect, false, 16865, arrayOf<Class<*>>(
                ExtraActionParam::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        val payView = activity.payView
        payView.startPayAction()
        // The extra arguments are alternating name and value strings, and the pay action is
        // started before this report is sent.
        PayFlowPondHelper.reportEvent("HTI_018", activity.keyInfo, *arrayOf<String>(
            "componentId",
            pageActionItem.uid,
            "componentName",
            activity.mModuleManager.findModuleNameByUid(pageActionItem.uid),
            "clickIncident",
            pageActionItem.actionType))
    }
}
