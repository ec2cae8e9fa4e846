/*
 * Checks that QQ is installed and supports the call, builds a QQ wallet payment request from JSON
 * parameters, and sends it through the QQ API. The caller's handler is stored in a shared field
 * but never posted to here.
 */
package ui.dialog

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import qqapi.QQApiHelper
import app.pay.PayGlobals
import qqpay.QQPayApi
import qqrequest.QQPayRequest
import com.dradenor.parent.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

object QqPayLauncher {
    @JvmField
    var handler: Handler? = null
    fun pay(activity: Activity, handler: Handler, params: String) {
        PayGlobals.paying = false
        QqPayLauncher.handler = handler
        val api: QQPayApi = QQApiHelper.create(activity, "YOUR_QQ_APP_ID")
        // A null appInfo is treated as QQ not being installed.
        if (api.appInfo == null) {
            ToastUtils.showToast("你还没有安装QQ喔")
            return
        }
        if (!api.isMobileQqSupported) {
            ToastUtils.showToast("手机QQ版本不支持")
            return
        }
        if (TextUtils.isEmpty(params)) {
            ToastUtils.showToast("支付失败")
            return
        }
        val request = QQPayRequest()
        try {
            // Malformed JSON or a missing required key is only printed; the partly filled request
            // then falls through to the isValid check.
            val jsonObj = JSONObject(params)
            request.appId = "YOUR_QQ_APP_ID"
            // Serial number and callback scheme are fixed; the other fields come from the JSON,
            // with pubAcc and pubAccHint defaulting to empty.
            request.serialNumber = "1"
            request.callbackScheme = "qwalletYOUR_QQ_APP_ID"
            request.tokenId = jsonObj.getString("tokenId")
            request.pubAcc = jsonObj.optString("pubAcc", "")
            request.pubAccHint = jsonObj.optString("pubAccHint", "")
            request.nonce = jsonObj.getString("nonce")
            request.timeStamp = jsonObj.getLong("timeStamp")
            request.bargainorId = jsonObj.getString("bargainorId")
            request.sig = jsonObj.getString("sig")
            request.sigType = jsonObj.getString("sigType")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Only a request passing isValid is sent; otherwise a toast shows and nothing is posted to
        // the handler.
        if (request.isValid) {
            api.pay(request)
        } else {
            ToastUtils.showToast("支付失败")
        }
    }
}
