/*
 * Closes the hosting activity through finishActivity, then reports an HTI_018 event with the
 * component uid, its module name and the action type, without SKU id or login type. When
 * PatchProxy reports the call as supported, invoke returns before either step.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.internal.Lambda
import app.util.PayFlowPondHelper

class ImpNaActivityHandlePageActionClosure6(
    private val activity: ImpNaActivity,
    private val pageActionItem: NativeData.PageActionItem,
) :
    Lambda<Unit>(1), Function1<ExtraActionParam, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(actionParam: ExtraActionParam) {
        if (PatchProxy.proxy(arrayOf<Any>(actionParam), this, changeQuickRedirect, false, 16876, arrayOf<Class<*>>(
                ExtraActionParam::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        activity.finishActivity()
        // The activity's keyInfo and mModuleManager are read after finishActivity has been called.
        PayFlowPondHelper.reportEvent("HTI_018", activity.keyInfo, *arrayOf<String>(
            "componentId",
            pageActionItem.uid,
            "componentName",
            activity.mModuleManager.findModuleNameByUid(pageActionItem.uid),
            "clickIncident",
            pageActionItem.actionType))
    }
}
