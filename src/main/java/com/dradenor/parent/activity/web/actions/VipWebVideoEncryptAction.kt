/*
 * Encrypts a plaintext string from the web page with RC4, using the token from RC4KeyConfig, and
 * returns the result Base64-encoded as ciphertext; it is the counterpart of the RC4 decryption.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.android.common.security.RC4
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import analytics.Analytics
import app.crypto2.ResponseDecryptor
import app.prefs.StringUtils
import app.antispam.RC4KeyConfig
import org.json.JSONObject

/**
 * @desc H5加密逻辑，和RC4解密对应
 */
@FeAction(name = "VIPwebVideoEncrypt")
class VipWebVideoEncryptAction : WebAction() {
    override fun onAction(activity: Activity, jsonObject: JSONObject, returnCallback: HybridWebView.JsCallback) {
        var ret: String? = jsonObject.optString("plaintext")
        try {
            val key = RC4KeyConfig.INSTANCE.getToken()
            // With an empty key, the logged event records whether a token exists. In that case,
            // and after any exception, ret keeps the plaintext, and that value is still returned
            // under ciphertext.
            if (StringUtils.isEmpty(key)) {
                Analytics.logEvent("RC4_KEY_ERROR", "${RC4KeyConfig.INSTANCE.hasToken()}")
            } else if (ret != null) {
                ret = ResponseDecryptor.encryptToBase64(ret, RC4(key))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        returnCallback.call(JSONObject().put("ciphertext", ret))
    }


}
