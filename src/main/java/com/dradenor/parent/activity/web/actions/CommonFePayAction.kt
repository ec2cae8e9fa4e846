/*
 * Handles the web page's "commonFePay" request by either paying directly with parameters the page
 * sends or first placing an order on the server and paying with what it returns. onAction reads
 * the JSON parameters and picks the branch. On the order branch, order shows a loading dialog and
 * sends a PlatPayUnified request, and a successful response leads into doPay. doPay builds a
 * PayDialogHelper over the shared ToastUtil and shows the pay dialog. sendPayStatus forwards the
 * dialog's result status to the page, and a status of 0 also starts a user info refresh.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.PlatPayUnified
import com.dradenor.parent.utils.ToastUtils
import app.dialog.ToastUtil
import payment.PayDialogHelper
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "commonFePay")
class CommonFePayAction : WebAction() {

    companion object {
        /**
         * These are JSON keys read in onAction. INPUT_PAY_CHANNEL is read as an int channel on the
         * direct branch and as the paySourceFrom string on the order branch.
         */
        private const val INPUT_PAY_INFO = "payInfo"
        private const val INPUT_PAY_TYPE = "type"
        private const val INPUT_PAY_PRICE = "payPrice"
        private const val INPUT_PAY_CHANNEL = "payChannel"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Replies to the page with {"status": status}. A status of 0 first starts a user info
         * request with no listeners, and the reply does not wait for it. A JSONException is only
         * printed, and then the page gets no reply.
         */
        private fun sendPayStatus(jsCallback: HybridWebView.JsCallback, status: Int) {
            // Every method here first asks PatchProxy whether the call is handled elsewhere, and
            // returns at once when isSupported is true.
            if (PatchProxy.proxy(arrayOf<Any?>(jsCallback, status), null, changeQuickRedirect, true, 26651, arrayOf<Class<*>>(HybridWebView.JsCallback::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            try {
                if (status == 0) {
                    UserUtil.requestUserInfo(AppInitializer2.getApplication(), null, null)
                }
                val jSONObject = JSONObject()
                jSONObject.put("status", status)
                jsCallback.call(jSONObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * order uses this one instance to show and dismiss the loading dialog, and every
     * PayDialogHelper receives it too.
     */
    private val mDialogUtil = ToastUtil()
    /**
     * Replaced on each doPay call, so only the latest helper is kept.
     */
    private var mCommonFePayHelper: PayDialogHelper? = null

    private fun doPay(activity: Activity, payChannel: Int, payInfo: String, payPrice: Int, callback: HybridWebView.JsCallback) {
        // An empty payInfo returns before any dialog is shown, so the page gets no reply in that
        // case.
        if (PatchProxy.proxy(arrayOf(activity, Integer.valueOf(payChannel), payInfo, Integer.valueOf(payPrice), callback), this, changeQuickRedirect, false, 26650, arrayOf<Class<*>>(Activity::class.java, Integer.TYPE, String::class.java, Integer.TYPE, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported || TextUtils.isEmpty(payInfo)) {
            return
        }
        mCommonFePayHelper = PayDialogHelper(activity, mDialogUtil)
        // The dialog's status goes straight back to the page through sendPayStatus.
        val payCallback = PayDialogHelper.PayCallback { status -> sendPayStatus(callback, status) }
        mCommonFePayHelper!!.showPayDialog(payPrice, payInfo, payChannel, payCallback)
    }

    /**
     * Shows a non-cancelable loading dialog. The loading dialog is dismissed by the response or by
     * the error listener.
     */
    private fun order(activity: Activity, items: String, paySourceFrom: String, totalFee: Int, coupons: String, isGray: Int, extInfo: String, callback: HybridWebView.JsCallback) {
        if (PatchProxy.proxy(arrayOf(activity, items, paySourceFrom, Integer.valueOf(totalFee), coupons, Integer.valueOf(isGray), extInfo, callback), this, changeQuickRedirect, false, 26649, arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java, Integer.TYPE, String::class.java, Integer.TYPE, String::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        mDialogUtil.showLoading(activity, "正在支付...", false)
        // The request carries all order fields from the page. Its response supplies only the
        // channel and the pay parameters.
        val request = PlatPayUnified.Input.buildInput(items, paySourceFrom, totalFee, coupons, isGray, extInfo)
        NetRequest.send(activity, request, object : NetRequest.ResponseListener<PlatPayUnified>() {
            override fun onResponse(response: PlatPayUnified?) {
                if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 26653, arrayOf<Class<*>>(PlatPayUnified::class.java), Void.TYPE).isSupported) {
                    return
                }
                mDialogUtil.dismissLoading()
                // A null response never calls the page back.
                response?.let {
                    // The price shown in the dialog is the page's totalFee. It is not taken from
                    // the response.
                    doPay(activity, it.channelId, it.payParam, totalFee, callback)
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 26655, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
                    return
                }
                mDialogUtil.dismissLoading()
                // On failure the error message is shown as a toast and the page callback is not
                // called.
                ToastUtils.showToast(error.getOriginalStatus().message)
            }
        })
    }

    override fun onAction(activity: Activity?, jsonParam: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonParam, callback), this, changeQuickRedirect, false, 26648, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // Any missing argument ends the request with no reply to the page.
        if (activity == null || jsonParam == null || callback == null) {
            return
        }
        // optInt returns 0 for a missing or non-numeric type, so such requests take the direct pay
        // branch.
        val type = jsonParam.optInt(INPUT_PAY_TYPE)
        // type 1 places an order first and pays with the returned parameters
        if (type == 1) {
            val items = jsonParam.optString("items")
            val paySourceFrom = jsonParam.optString(INPUT_PAY_CHANNEL)
            val totalFee = jsonParam.optInt("totalFee")
            val coupons = jsonParam.optString("coupons")
            val isGray = jsonParam.optInt("isGray")
            val extInfo = jsonParam.optString("extInfo")
            order(activity, items, paySourceFrom, totalFee, coupons, 0, extInfo, callback)
        } else {
            // On the direct branch, missing keys give 0 or an empty string. An empty payInfo then
            // makes doPay return silently.
            val payChannel = jsonParam.optInt(INPUT_PAY_CHANNEL)
            val payInfo = jsonParam.optString(INPUT_PAY_INFO)
            val payPrice = jsonParam.optInt(INPUT_PAY_PRICE)
            doPay(activity, payChannel, payInfo, payPrice, callback)
        }

    }
}
