/*
 * Gates a page action behind login by handing ImpLoginUtil.login a PageActionLambda4Inner bound to
 * the same item and activity. That inner closure does the real work. The HTI_018 event with uid,
 * module name, action type, SKU id and login type is reported as soon as login returns, which may
 * be before the deferred action has run.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.internal.Lambda
import com.dradenor.imp.util.ImpLoginUtil
import app.util.PayFlowPondHelper

class ImpNaActivityHandlePageActionClosure4(
    private val activity: ImpNaActivity,
    private val pageActionItem: NativeData.PageActionItem,
) :
    Lambda<Unit>(1), Function1<ExtraActionParam, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(actionParam: ExtraActionParam) {
        // When PatchProxy reports the call as supported, invoke returns here, so neither the login
        // request nor the report happens.
        if (PatchProxy.proxy(arrayOf<Any>(actionParam), this, changeQuickRedirect, false, 16870, arrayOf<Class<*>>(
                ExtraActionParam::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Runs the action at once when logged in, otherwise after the login finishes
        ImpLoginUtil.login(activity, PageActionLambda4Inner(pageActionItem, activity))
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
