/*
 * Opens PracticeRankShareActivity from a web page request, passing the city, rank, time and
 * section strings the page sent. The new screen enters with the practice slide animations.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.PracticeRankShareActivity
import org.json.JSONObject

@FeAction(name = "app_ks_practiceShareRank")
class PracticeShareRankAction : WebAction() {

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, json, callback),
                this,
                changeQuickRedirect,
                false,
                26897,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.JsCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null json ends the call, even though every field below is optional.
        if (activity == null || json == null) {
            return
        }
        // Each field is read with optString, so a missing key passes an empty string rather than
        // failing.
        val city = json.optString(INPUT_PARAM_CITY)
        val rank = json.optString(INPUT_PARAM_RANK)
        val time = json.optString(INPUT_PARAM_TIME)
        val section = json.optString(INPUT_PARAM_SECTION)
        val intent = PracticeRankShareActivity.createIntent(activity, city, rank, time, section)
        // overridePendingTransition is called right after startActivity so it applies to this
        // launch and not a later one.
        activity.startActivity(intent)
        //进入动画和退出动画
        activity.overridePendingTransition(R.anim.practice_bottom_in, R.anim.practice_out_top)
    }

    companion object {
        /**
         * Keys of the JSON object sent by the page, one for each string forwarded to the share
         * screen.
         */
        const val INPUT_PARAM_CITY = "city"
        const val INPUT_PARAM_RANK = "rank"
        const val INPUT_PARAM_TIME = "time"
        const val INPUT_PARAM_SECTION = "section"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
