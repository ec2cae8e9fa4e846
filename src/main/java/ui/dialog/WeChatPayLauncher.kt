/*
 * Checks that WeChat is installed and new enough, builds a PayReq from JSON parameters and sends
 * it through the WeChat SDK. The handler is kept in a shared field and not posted to here; every
 * failed check shows a toast and returns without sending.
 */
package ui.dialog

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import app.pay.PayGlobals
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dradenor.parent.utils.ToastUtils
import org.json.JSONException
import org.json.JSONObject

internal object WeChatPayLauncher {
    @JvmField
    var handler: Handler? = null
    fun pay(activity: Activity, handler: Handler, params: String) {
        // The paying flag is reset before any check, so it is false on every return path.
        PayGlobals.paying = false
        WeChatPayLauncher.handler = handler
        // Failures while creating or registering the API object are caught, shown as a failure
        // toast, and end the call.
        val api = try {
            val api = WXAPIFactory.createWXAPI(activity, null)
            api.registerApp(WechatConfig.APP_ID)
            api
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            ToastUtils.showToast("支付失败")
            return
        }
        if (!api.isWXAppInstalled) {
            ToastUtils.showToast("微信还没安装呢，请先安装微信哟")
            return
        }
        val wxSdkVersion = api.wxAppSupportAPI
        // lowest WeChat API level that supports payment
        if (wxSdkVersion < 570425345) {
            ToastUtils.showToast("你的微信太旧啦，请先更新微信哟")
            return
        }
        if (TextUtils.isEmpty(params)) {
            ToastUtils.showToast("支付失败")
            return
        }
        val req = PayReq()
        try {
            val jsonObj = JSONObject(params)
            // All seven fields use getString, so each key from appid to sign is required.
            req.appId = jsonObj.getString("appid")
            req.partnerId = jsonObj.getString("partnerid")
            req.prepayId = jsonObj.getString("prepayid")
            req.packageValue = jsonObj.getString("package")
            req.nonceStr = jsonObj.getString("noncestr")
            req.timeStamp = jsonObj.getString("timestamp")
            req.sign = jsonObj.getString("sign")
        } catch (e: JSONException) {
            // Any missing key shows a toast and returns without sending the request.
            e.printStackTrace()
            ToastUtils.showToast("支付失败")
            return
        }
        api.sendReq(req)
    }
}
