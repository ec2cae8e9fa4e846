/*
 * Decrypts a string sent by the page with ResponseDecryptor.decryptString and returns it to the
 * page as {"decryptStr": result}.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import app.crypto2.ResponseDecryptor
import org.json.JSONObject

@FeAction(name = "commonDecrypt")
class CommonDecryptAction : WebAction() {

    companion object {
        const val INPUT_STR = "str"
    }

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        // All three arguments are required, because the result can only be delivered through the
        // callback.
        if (activity == null || json == null || callback == null) return
        val str = json.optString(INPUT_STR)
        // A missing or empty "str" produces no callback at all.
        if(!TextUtils.isEmpty(str)) {
            val jsonObject = JSONObject()
            try {
                val decryptString = ResponseDecryptor.decryptString(str)
                jsonObject.put("decryptStr", decryptString)
            } catch (e: Exception) {
            } finally {
                // The call sits in finally, so any non-empty input gets exactly one reply. If
                // decryption throws, that reply is {} without the decryptStr key.
                callback.call(jsonObject)
            }
        }
    }
}
