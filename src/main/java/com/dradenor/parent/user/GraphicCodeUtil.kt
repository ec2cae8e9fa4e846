/*
 * Suspends the caller until the captcha request answers. true means go on: either no captcha is
 * needed or the request failed. false means a captcha screen was opened. Its result comes later
 * through updateAndNotify, which stores the ticket and random string in this singleton.
 * updateAndNotify also posts LOGIN_GRAPHIC_CODE_UPDATE once both values are non-empty. getTicket
 * and getRandomStr read those stored values, and clear empties them.
 */
package com.dradenor.parent.user

import android.text.TextUtils

import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.api.LoginApi
import com.dradenor.api.model.CaptchaInfo
import com.dradenor.parent.activity.passport.CheckTCapChaActivity
import com.dradenor.parent.liveeventbus.LiveEventBus
import com.dradenor.parent.stat.log

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

object GraphicCodeUtil {

    /**
     * Empty until updateAndNotify stores a ticket; shared by all callers of this object.
     */
    private var mTicket: String = ""

    private var mRandomStr = ""

    suspend fun checkGraphicInfo(activity: ZybBaseActivity, phone: String = ""): Boolean {
        // Exactly one of the two callbacks resumes the coroutine.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            LoginApi.getInstance().requestCaptcha(
                    activity,
                    phone,
                    Callback<CaptchaInfo> {
                        // A captcha is shown only when the type is positive and the parameter is
                        // non-empty; any other answer lets the caller continue.
                        if (it.captchaType > 0 && !TextUtils.isEmpty(it.captchaParam)) {
                            log("EL4_001")
                            val intent = CheckTCapChaActivity.createIntent(activity, it.captchaParam)
                            activity.startActivity(intent)
                            // Zero animation ids start the captcha screen without a transition.
                            activity.overridePendingTransition(0, 0)
                            // The caller should wait for the captcha result instead of going on.
                            continuation.resume(false)
                        } else {
                            continuation.resume(true)
                        }
                    },
                    object : Net.ErrorListener() {
                        override fun onErrorResponse(volleyError: NetError) {
                            // A failed request is treated as though no captcha were needed.
                            continuation.resume(true)
                        }
                    })
        }
    }

    fun updateAndNotify(ticket: String, randomStr: String) {
        // Both values are stored even when one of them is empty.
        mTicket = ticket
        mRandomStr = randomStr
        // The event fires only when both values are non-empty.
        if (mTicket.isNotEmpty() && mRandomStr.isNotEmpty()) {
            LiveEventBus.get("LOGIN_GRAPHIC_CODE_UPDATE", Boolean::class.java)?.postValue(true)
            log("EL4_002")
        }
    }

    fun getTicket(): String {
        return mTicket
    }

    fun getRandomStr(): String {
        return mRandomStr
    }

    fun clear() {
        // After this, both getters return empty strings until updateAndNotify runs again.
        mTicket = ""
        mRandomStr = ""
    }
}
