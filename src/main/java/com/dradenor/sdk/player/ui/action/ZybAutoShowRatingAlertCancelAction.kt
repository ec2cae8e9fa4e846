/*
 * Records that the user cancelled the rating dialog. After checking that the activity is alive and
 * that params are present, it saves two preferences: the interval in days taken from "day", and
 * the cancel time. Nothing is sent to the callback on success.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.preference.PlayerPreference
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.sdk.player.ui.util.TimeUtil
import helper.MediaScanner
import org.json.JSONException
import org.json.JSONObject

/**
 * 点击取消后，再次唤起弹窗
 */
@FeAction(name = "autoShowRatingAlertCancel")
class ZybAutoShowRatingAlertCancelAction : WebAction() {

    private companion object {
        const val INPUT_DAY = "day"

        /**
         * 默认间隔时间，兜底使用，正常情况由fe传入
         */
        const val DEFAULT_DAY = 7
    }

    @Throws(JSONException::class)
    override fun onAction(act: Activity?, jsonObject: JSONObject?, callback: JsCallback?) {
        if (MediaScanner.isActivityDestroyed(act)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            }

            return
        }

        if (jsonObject == null) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"params must not be null\"}")
            }

            return
        }

        // A missing, non-numeric, zero or negative day falls back to 7. For example, day=-3 stores
        // 7 and day=14 stores 14.
        val day = jsonObject.optInt(INPUT_DAY, DEFAULT_DAY).let { if (it <= 0) DEFAULT_DAY else it }
        PreferenceUtils.putInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY, day)
        // Stores the cancel time (TimeUtil.currentTime, yyyy/MM/dd HH:mm:ss) as a string preference.
        PreferenceUtils.putString(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME, TimeUtil.currentTime)
    }
}
