/*
 * Passes a handwritten oral-calculation answer from the web page to the practice screen. onAction
 * reads the answer, correctness value, skip flag, total time, play name, delay-confirm flag,
 * question index and delay from the JSON, and logs the raw payload. It then hands these to
 * notifySubmitAnswer, which forwards them to PracticeMainActivity.onAnswerSubmit only when the
 * hosting activity is that screen. Any other host ignores the call.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.main.PracticeMainActivity
import app.task.Logger2
import org.json.JSONObject

@FeAction(name = "NewOralCalculateSubmitAnswer")
open class OralCalculateHandWriteSubmitAnswerAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObj: JSONObject, callback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonObj, callback), this, changeQuickRedirect, false, 26868, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE)!!.isSupported) {
            return
        }

        // 从jsonObj解析数据
        val answer = jsonObj.optString("answer")
        val correct = jsonObj.optInt("correct", 0)
        // skip is read as a flag: only 1 makes canRestart true, and 0, a missing key or any other
        // number gives false.
        val canRestart = jsonObj.optInt("skip", 0) == 1
        val totalTime = jsonObj.optLong("totalTime")
        val playName = jsonObj.optString("playName")
        val needDelayConfirm = jsonObj.optInt("needDelayConfirm")
        // Unlike the opt reads, getInt throws a JSONException when index is missing or not
        // numeric, so the call stops before logging or notifying.
        val questionIndex = jsonObj.getInt("index")
        // -1 marks delayTime as absent, so both a missing key and an explicit -1 become 600.
        var delayTime = jsonObj.optInt("delayTime", -1)
        if (delayTime == -1) {
            delayTime = 600
        }
        Logger2.getLogger("NewOralCalculateSubmitAnswer").log(jsonObj.toString())
        notifySubmitAnswer(activity, answer ?: "", correct, questionIndex, delayTime, canRestart, totalTime, playName, needDelayConfirm)
    }

    /**
     * 将H5提交的答案通知给练习页
     */
    private fun notifySubmitAnswer(activity: Activity?, answerList: String, userAnswer: Int, questionIndex: Int, delayTime: Int, canRestart: Boolean, totalTime: Long, playName: String, needDelayConfirm: Int) {
        if (PatchProxy.proxy(arrayOf(activity, answerList, Integer.valueOf(userAnswer), Integer.valueOf(questionIndex), Integer.valueOf(delayTime), (if (canRestart) 1 else 0).toByte(), totalTime, playName, Integer.valueOf(needDelayConfirm)), this, changeQuickRedirect, false, 26869, arrayOf(Activity::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, java.lang.Boolean.TYPE, java.lang.Long.TYPE, String::class.java, Int::class.javaPrimitiveType), Void.TYPE)!!.isSupported) {
            return
        }
        if (activity is PracticeMainActivity) {
            activity.onAnswerSubmit(answerList, userAnswer, questionIndex, delayTime, canRestart, totalTime, playName, needDelayConfirm)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
