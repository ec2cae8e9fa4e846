package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.LeaveAppDialogUtil
import com.dradenor.parent.utils.WeChatCustomerServiceUtils
import org.json.JSONObject

@FeAction(name = "app_zyb_openWXKF")
class OpenWeChatKeFuAction : WebAction() {

    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 26864, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE)!!.isSupported) {
            return
        }
        val corpId = params.optString(INPUT_CORP_ID)
        val kfUrl = params.optString(INPUT_KF_URL)
        //如果是0 不确认离开app
        if (params.optInt("handlesURLScheme", 1) == 0) {
            WeChatCustomerServiceUtils.openCustomerService(activity, corpId, kfUrl)
            return
        }
        LeaveAppDialogUtil.showIfNeeded(activity, "wxmini://", params.optString("flowPond")) { openWeChatKeFu(activity, corpId, kfUrl) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val INPUT_CORP_ID = "corpId"
        private const val INPUT_KF_URL = "kfUrl"

        /**
         * Kept separate so the confirm path goes through its own patch hook; app.task2.ActionRunnable
         * (opcode 2) calls it too.
         */
        @JvmStatic
        fun openWeChatKeFu(activity: Activity, corpId: String, kfUrl: String) {
            // This is the static form of the patch hook, so there is a null receiver and a true
            // flag, because the method lives on the companion.
            if (PatchProxy.proxy(arrayOf(activity, corpId, kfUrl), null, changeQuickRedirect, true, 26865, arrayOf(Activity::class.java, String::class.java, String::class.java), Void.TYPE)!!.isSupported) {
                return
            }
            WeChatCustomerServiceUtils.openCustomerService(activity, corpId, kfUrl)
        }
    }

}
