/*
 * Receives the deferred work that ImpNaActivityHandlePageActionClosure4 passes to
 * ImpNaActivityHandlePageActionClosure4's login call and branches on addWxType. Types 1 and 2
 * store the course id and open a mini program or customer service. Type 3 builds a
 * SubmitOrderExtraBean holding the item and has the view model send it with task, channel, user,
 * pvid, grade, SKU, act and applet ids. The action is then submitted with true for every type,
 * unknown ones included, and no event is reported here.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.SubmitOrderExtraBean
import kotlin.jvm.internal.Lambda
import app.navigation.CustomerServiceNavigator
import app.navigation.ImpNavigator
import app.navigation.MiniProgramNavigator
import app.util.PayFlowPondHelper

class PageActionLambda4Inner(
    private val pageActionItem: NativeData.PageActionItem,
    private val activity: ImpNaActivity,
) :
    Lambda<Unit>(0), Function0<Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 16872, arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }
        if (pageActionItem.addWxType == 1L) {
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
        } else if (pageActionItem.addWxType == 3L) {
            // When keyInfo is null, type 3 sends nothing, but the submit below still runs.
            activity.keyInfo?.let {
                val bean = SubmitOrderExtraBean()
                bean.pageActionItem = pageActionItem
                val vm = activity.viewModel
                // The user uid from ImpNavigator.getAppInfo and the SKU id are sent as strings,
                // while the grade and act ids come from keyInfo.
                vm.onSendLpcUrl(bean,
                    pageActionItem.wxTaskId,
                    pageActionItem.wxChannelId,
                    ImpNavigator.getAppInfo().uid.toString(),
                    PayFlowPondHelper.getPvid(activity.keyInfo),
                    it.gradeId,
                    pageActionItem.skuId.toString(),
                    it.actId,
                    pageActionItem.defaultAppletTypeId)
            }
        }
        // This runs after the branch whatever addWxType was, passing true where
        // ImpNaActivityHandlePageActionClosure3 passes false.
        activity.submitPageAction(pageActionItem, true)
    }
}
