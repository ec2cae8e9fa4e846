/*
 * Starts platform payment for the web page and reports the resulting order id back to it. onAction
 * stores the page callback and the hasUserInfoCallBack flag in fields, then launches
 * PlatformPayActivity for a result with the service, item, order count, coupon list, extension
 * info and source values. The result later arrives in onActivityResult, which reads those stored
 * fields. Because they live on the instance, a second onAction before the result arrives replaces
 * them. When the flag is 1, user info is refreshed before the page is answered.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.common.pay.support.PlatformPayActivity
import org.json.JSONObject

/**
 * 跳转平台支付页面
 */
@FeAction(name = "platformPay")
class PlatformPayAction : WebAction() {
    /**
     * Kept because the reply can only be sent from onActivityResult, after payment finishes. It
     * may be null, in which case no reply is sent.
     */
    private var mCallback: HybridWebView.ReturnCallback? = null
    /**
     * Kept from the request so onActivityResult knows whether to refresh user info first. It is 0
     * when the key is missing.
     */
    private var hasUserInfoCallBack = 0

    override fun onAction(activity: Activity?, jsonObj: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonObj, callback), this, changeQuickRedirect, false, 26883, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE)!!.isSupported) {
            return
        }
        if (activity == null || jsonObj == null) {
            return
        }
        this.mCallback = callback
        val serviceId = jsonObj.optInt(ACTION_PARAM_SERVER_ID)
        val itemId = jsonObj.optInt(ACTION_PARAM_ITEM_ID)
        val orderNum = jsonObj.optInt(ACTION_PARAM_ORDERNUM)
        //业务方自定义参数
        val couponListId = jsonObj.optString(ACTION_PARAM_COUPON_LIST_ID)
        //业务方自定义参数
        val extInfo = jsonObj.optString(PAY_EXT)
        //来源参数
        val from = jsonObj.optString(ACTION_PARAM_FROM)
        //为1时支付成功后先刷新用户信息再回调H5
        hasUserInfoCallBack = jsonObj.optInt(ACTION_PARAM_HASUSERINFOCALLBACK)
        val intent = PlatformPayActivity.intentFactory.createIntent(activity, serviceId, itemId, orderNum, couponListId, extInfo, from, hasUserInfoCallBack)
        // The fixed REQUEST_CODE_PAY lets onActivityResult tell this payment's result apart from
        // other requests.
        activity.startActivityForResult(intent, REQUEST_CODE_PAY)
    }

    override fun onActivityResult(activity: Activity?, webView: HybridWebView, requestCode: Int, resultCode: Int, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf(activity, webView, requestCode, resultCode, intent), this, changeQuickRedirect, false, 26884, arrayOf(Activity::class.java, HybridWebView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java), Void.TYPE)!!.isSupported) {
            return
        }
        // Only a RESULT_OK return for this request code is handled. Any other result code sends
        // nothing to the page.
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK) {
            try {
                if (mCallback != null && intent != null) {
                    val orderId = intent.getLongExtra("OUTPUT_RESULT_ORDER_ID", -1)
                    // -1 is the default when the extra is missing, so a result without an order id
                    // also sends nothing.
                    if (orderId != -1.toLong()) {
                        //先刷新用户信息再回调H5
                        if (hasUserInfoCallBack == 1) {
                            // The page is answered with the same order id whether the refresh
                            // succeeds or fails. The return below keeps the direct reply from also
                            // firing, so the callback runs only once.
                            UserUtil.requestUserInfo(AppInitializer2.getApplication(),
                                    object : NetRequest.ResponseListener<UserInfo?>() {
                                        override fun onResponse(data: UserInfo?) {
                                            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 26885, arrayOf(UserInfo::class.java), Void.TYPE)!!.isSupported) {
                                                return
                                            }
                                            mCallback?.call(JSONObject().put(PAY_ORDER_ID, orderId))
                                        }
                                    },
                                    object : NetRequest.ErrorListener() {
                                        override fun onErrorResponse(error: NetError?) {
                                            if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 26887, arrayOf(NetError::class.java), Void.TYPE)!!.isSupported) {
                                                return
                                            }
                                            mCallback?.call(JSONObject().put(PAY_ORDER_ID, orderId))
                                        }
                                    })
                            return
                        }
                        mCallback?.call(JSONObject().put(PAY_ORDER_ID, orderId))
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Computed once when the companion is initialized, so every instance uses the same request
         * code.
         */
        private val REQUEST_CODE_PAY = WebAction.generateRequestCode()
        private const val ACTION_PARAM_SERVER_ID = "serverId"
        private const val ACTION_PARAM_ITEM_ID = "itemId"
        private const val ACTION_PARAM_ORDERNUM = "orderNum"
        private const val ACTION_PARAM_COUPON_LIST_ID = "couponListId"
        private const val ACTION_PARAM_FROM = "from"
        private const val PAY_ORDER_ID = "orderId"
        private const val PAY_EXT = "extInfo"
        private const val ACTION_PARAM_HASUSERINFOCALLBACK = "hasUserInfoCallBack"
    }
}
