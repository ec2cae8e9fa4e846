/*
 * Answers a web page's request for page parameters. After checking that the activity is alive and
 * is a FragmentActivity, it replies with a JSONObject whose "pageParams" field is
 * SecurityUtils.emptyJsonObject. The incoming params are ignored.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import auth.util.SecurityUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import helper.MediaScanner
import org.json.JSONException
import org.json.JSONObject

/**
 * 视频播放页/fe层 获取当前页面的公参
 */
@FeAction(name = "app_zyb_getVideoPageParams")
class ZybGetVideoPageParamsAction : WebAction() {

    companion object {
        /**
         * This is the key of the reply field; it is not read from the input.
         */
        const val INPUT_PAGE_PARAMS = "pageParams"
    }

    private var activity: FragmentActivity? = null

    @Throws(JSONException::class)
    override fun onAction(act: Activity?, jsonObject: JSONObject?, callback: JsCallback?) {
        if (MediaScanner.isActivityDestroyed(act)) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            }

            return
        }

        if (act !is FragmentActivity) {
            if (callback != null) {
                callback.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}")
            }

            return
        }

        this.activity = act

        // Success passes a JSONObject to the callback, while each error path passes a string with
        // code 0.
        val output = JSONObject()
        output.put(INPUT_PAGE_PARAMS, SecurityUtils.emptyJsonObject)

        if (callback != null) {
            callback.call(output)
        }
    }

}
