/*
 * Routes one ResultCallback result by callbackType: type 0 hands a request error to
 * LoginDialogVerifyCodeView, and any other type stores the delivered audio address on the sentence
 * item held in data.
 */
package com.dradenor.parent.activity.passport.dialoglogin

import com.homework.translate.model.SentionListItm
import callback.ResultCallback
import app.account.EmptyMarker
import java.io.Serializable

class DispatchCallback(
    val data: Serializable,
    val callbackType: Int,
) : ResultCallback<Any?> {
    override fun callback(data1: Any?) {
        // 0：请求出错回调；其余：设置句子的音频地址
        when (callbackType) {
            0 -> {
                LoginDialogVerifyCodeView.showRequestError(data as String, data1 as EmptyMarker)
            }

            else -> {
                val sention = data as SentionListItm
                // A null result is stored as an empty address rather than null.
                val url = data1 as String? ?: ""
                sention.audio?.audioUrl = url
            }
        }

    }
}
