/*
 * Opens a contact path chosen by the item's addWxType, then reports the click. Type 1 opens a mini
 * program with the item's user name and path. Type 2 opens customer service with the corp id, kf
 * URL and isFast flag. Both pass the activity's handleScheme, which is null when keyInfo is null.
 * Any other type opens nothing but is still reported.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.module.action.ExtraActionParam
import kotlin.jvm.internal.Lambda
import app.navigation.CustomerServiceNavigator
import app.navigation.MiniProgramNavigator
import app.util.PayFlowPondHelper

/**
 * This takes the item before the activity, the reverse of the sibling closures, so positional
 * construction must use this order.
 */
class ImpNaActivityHandlePageActionClosure5(
    private val pageActionItem: NativeData.PageActionItem,
    private val activity: ImpNaActivity,
) :
    Lambda<Unit>(1), Function1<ExtraActionParam, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(actionParam: ExtraActionParam) {
        if (PatchProxy.proxy(arrayOf<Any>(actionParam), this, changeQuickRedirect, false, 16874, arrayOf<Class<*>>(
                ExtraActionParam::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // addWxType is a Long compared with 1L and 2L, so a value such as 3 matches neither branch
        // here, unlike PageActionLambda4Inner, which handles 3.
        if (pageActionItem.addWxType == 1L) {
            // In both branches the course id is stored on the activity before navigating.
            activity.updateCourseId(pageActionItem.courseId)
            MiniProgramNavigator.openMiniProgram(activity,
                pageActionItem.wxUserName,
                pageActionItem.wxpath,
                activity.keyInfo?.handleScheme)
        } else if (pageActionItem.addWxType == 2L) {
            activity.updateCourseId(pageActionItem.courseId)
            CustomerServiceNavigator.openCustomerService(activity,
                pageActionItem.corpId,
                pageActionItem.wxkfUrl,
                activity.keyInfo?.handleScheme,
                pageActionItem.isFast)
        }
        // The event also carries addWxType as a string, for example "2", so it records which
        // branch was taken, or the unmatched value.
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
            PayFlowPondHelper.getClientType(),
            "addWxType",
            pageActionItem.addWxType.toString(),
        ))
    }
}
