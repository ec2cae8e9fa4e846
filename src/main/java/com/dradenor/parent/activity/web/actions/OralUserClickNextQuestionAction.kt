/*
 * Tells the practice screen that the user moved on to the next question, passing the page's play
 * name and delay. Hosts other than PracticeMainActivity ignore the request, and the page gets no
 * reply.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.main.PracticeMainActivity
import org.json.JSONObject

@FeAction(name = "userClickNextQuestion")
open class OralUserClickNextQuestionAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObj: JSONObject, callback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonObj, callback), this, changeQuickRedirect, false, 26879, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE)!!.isSupported) {
            return
        }

        val playName = jsonObj.optString("playName")
        // A missing delayTime, or an explicit -1, falls back to 600. The first argument to
        // userClickNextQuestion is always 0L here.
        var delayTime = jsonObj.optInt("delayTime", -1)
        if (delayTime == -1) {
            delayTime = 600
        }
        if (activity is PracticeMainActivity) {
            activity.userClickNextQuestion(0L, delayTime, playName)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
