/*
 * Handles the decryptRequest call from a hybrid web page: it reads the params string from the
 * page's JSON, sends it as a ParentsearchAppTransferencrypt request through NetRequest, and
 * answers on the page's JsCallback. Every outcome goes through callBackResponse, which packs an
 * error number, error text and data string into one JSON reply. The page sees 0 with the server
 * output on success, -2 when no params could be read, -3 when the response has no output, and the
 * server's errNo (or -1) on a network error.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.common.net.model.v1.ParentsearchAppTransferencrypt
import org.json.JSONObject

@FeAction(name = "decryptRequest")
class DecryptRequestAction : WebAction() {

    /**
     * Builds the reply with the keys errNo, errStr and data and passes it to the page; with a null
     * callback the reply is built but not delivered.
     */
    private fun callBackResponse(callback: HybridWebView.JsCallback?, errNo: Int, errStr: String?, data: String?) {
        // When a Robust patch is installed for this method, PatchProxy runs it and isSupported is
        // true, so the original body is skipped; the same check opens every method in these files.
        if (PatchProxy.proxy(arrayOf(callback, Integer.valueOf(errNo), errStr, data), this, changeQuickRedirect, false, 26755,
                arrayOf(HybridWebView.JsCallback::class.java, Int::class.java, String::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        try {
            val obj = JSONObject()
            obj.put(ACTION_BACK_ERROR_NO, errNo)
            obj.put(ACTION_BACK_ERROR_STR, errStr)
            obj.put(ACTION_BACK_DATA, data)
            callback?.call(obj)
        } catch (exception: Exception) {
        }

    }

    override fun onAction(activity: Activity?, jSONObject: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jSONObject, callback), this, changeQuickRedirect, false, 26754,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Without an Activity there is no context for NetRequest, so the action ends here and the
        // page never gets a reply.
        if (activity == null) {
            return
        }
        // optString gives an empty string for a missing key, so paramsCode is null only when the
        // whole JSON object is null; an empty params is still sent.
        val paramsCode = if (jSONObject != null) jSONObject.optString(ACTION_PARAM_PARAMS) else null
        if (paramsCode != null) {
            // The request is asynchronous: onAction returns at once and the page is answered later
            // by one of the two listeners below.
            NetRequest.request(activity, ParentsearchAppTransferencrypt.Input.buildInput(paramsCode),
                    object : NetRequest.ResponseListener<ParentsearchAppTransferencrypt>() {
                        // Each anonymous listener has its own changeQuickRedirect, and the
                        // PatchProxy check in its method reads this field rather than the
                        // companion one.
                        var changeQuickRedirect: ChangeQuickRedirect? = null
                        override fun onResponse(apiService: ParentsearchAppTransferencrypt?) {
                            if (PatchProxy.proxy(arrayOf(apiService), this, changeQuickRedirect, false, 26757, arrayOf(ParentsearchAppTransferencrypt::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            val data: String? = apiService?.output
                            // A null response object and a response whose output is null both end
                            // here with -3.
                            if (data == null) {
                                callBackResponse(callback, -3, "response is null", "")
                                return
                            }
                            callBackResponse(callback, 0, "success", data)
                        }
                    },
                    object : NetRequest.ErrorListener() {
                        var changeQuickRedirect: ChangeQuickRedirect? = null
                        override fun onErrorResponse(netError: NetError?) {
                            if (PatchProxy.proxy(arrayOf(netError), this, changeQuickRedirect, false, 26759, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            var errNo: Int
                            var errStr: String
                            // Example: an error whose errorInfo has errNo 500 and text "x" gives
                            // the reply (500, "x", ""); a null error or null errorInfo gives (-1,
                            // "").
                            if (netError != null && netError.errorInfo != null) {
                                errNo = netError.errorInfo?.errNo ?: -1
                                errStr = netError.errorInfo?.errorInfo ?: ""
                            } else {
                                errNo = -1
                                errStr = ""
                            }
                            callBackResponse(callback, errNo, errStr, "")
                        }
                    })
        } else {
            callBackResponse(callback, -2, "params is null", "")
        }
    }

    /**
     * Holds the class-level patch hook and the JSON keys used for the page's input and for the
     * reply.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 参数
         */
        private const val ACTION_PARAM_PARAMS = "params"

        /**
         * 回调
         */
        private const val ACTION_BACK_ERROR_NO = "errNo"
        private const val ACTION_BACK_ERROR_STR = "errStr"
        private const val ACTION_BACK_DATA = "data"
    }
}
