/*
 * Handles the page request "app_ks_shareApp" by opening the recommend-friends screen for a result,
 * and passes that screen's status and type back to the page. The JS callback is saved in a field
 * by onAction and read later by onActivityResult, so both calls must reach the same instance in
 * that order.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.share.RecommendFriendsActivity
import org.json.JSONObject

@FeAction(name = "app_ks_shareApp")
class ShareAppAction : WebAction() {

    companion object {
        /**
         * onActivityResult uses this code to pick out the result of the screen started here.
         */
        const val REQUEST_CODE_FE_SHARE_APP = 100
    }

    private var mReturnCallback: HybridWebView.JsCallback? = null

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.JsCallback?
    ) {
        // Kept so the result, which arrives in a later call, can be sent to the page.
        mReturnCallback = callBack
        activity ?: return
        activity.startActivityForResult(
            RecommendFriendsActivity.createIntent(activity,
                8), REQUEST_CODE_FE_SHARE_APP
        )
    }

    override fun onActivityResult(
        context: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(context, webView, requestCode, resultCode, data)
        // Only an OK result for this request is reported. Cancelled or unrelated results go only
        // to super.
        if (REQUEST_CODE_FE_SHARE_APP == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                val jsonObject = JSONObject()
                // An extra the screen did not set comes back as -1. With neither set, the page
                // gets {"status":-1,"type":-1}.
                jsonObject.put("status", it.getIntExtra("status", -1))
                jsonObject.put("type", it.getIntExtra("type", -1))
                mReturnCallback?.call(jsonObject)
            }
        }
    }
}
