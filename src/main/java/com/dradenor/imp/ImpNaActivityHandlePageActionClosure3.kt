/*
 * Submits the page action to the activity with false as the second argument. It then reports an
 * HTI_018 event with uid, module name, action type, the SKU id as a string and the client login
 * type. When PatchProxy reports the call as supported, invoke returns before submitting or
 * reporting.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.internal.Lambda
import app.util.PayFlowPondHelper

class ImpNaActivityHandlePageActionClosure3(
    private val activity: ImpNaActivity,
    private val pageActionItem: NativeData.PageActionItem,
) :
    Lambda<Unit>(1), Function1<ExtraActionParam, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(actionParam: ExtraActionParam) {
        if (PatchProxy.proxy(arrayOf<Any>(actionParam), this, changeQuickRedirect, false, 16868, arrayOf<Class<*>>(
                ExtraActionParam::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Submitting comes first, so if this call throws, no event is reported.
        activity.submitPageAction(pageActionItem, false)
        PayFlowPondHelper.reportEvent("HTI_018", activity.keyInfo, *arrayOf<String>(
            "componentId",
            pageActionItem.uid,
            "componentName",
            activity.mModuleManager.findModuleNameByUid(pageActionItem.uid),
            "clickIncident",
            pageActionItem.actionType,
            "skuId",
            pageActionItem.skuId.toString(),
            "loginType",
            PayFlowPondHelper.getClientType()))
    }
}
