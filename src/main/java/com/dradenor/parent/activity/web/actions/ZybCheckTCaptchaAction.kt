/*
 * Receives a captcha result (ticket and randstr) from the web page and stores it in CaptchaHolder.
 * When both values are present it dispatches an event on the event bus, and then it closes the
 * page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.user.CaptchaHolder
import app.adx.report.EventLogUtils
import app.eventbus.EventBusProvider
import org.json.JSONObject

@FeAction(name = "zyb_checkTCaptcha")
open class ZybCheckTCaptchaAction : WebAction() {

    override fun onAction(activity: Activity, jsonObject: JSONObject?, returnCallback: HybridWebView.JsCallback?) {
        if (jsonObject == null) {
            return
        }

        val ticket = jsonObject.optString("ticket")
        val randStr = jsonObject.optString("randstr")
        // Both values are stored even when empty, which replaces any earlier pair.
        CaptchaHolder.ticket = ticket
        CaptchaHolder.randomStr = randStr
        // Only a full pair dispatches true on LOGIN_GRAPHIC_CODE_UPDATE and logs the event, but
        // the activity is finished in every case except a null JSON object.
        if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(CaptchaHolder.randomStr)) {
            EventBusProvider.getEvent(
                    Boolean::class.java,
                    "LOGIN_GRAPHIC_CODE_UPDATE"
            )?.dispatch(true)
            EventLogUtils.logParams("EL4_002");
        }
        activity.finish()
    }
}
