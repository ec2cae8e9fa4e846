/*
 * Handles the web call named "feFuseRecordToResultNew" by reading a type and a serialized record
 * result from the call's JSON, parsing that result into a model and starting a result screen. A
 * type of "words" parses into a WelvirexSubmitWord and opens WritingResultActivity with an image
 * path derived from the result's image URL. Any other type, including a missing one, parses into a
 * WelvirexSubmitCorrectsearch and opens FuseRecordResultActivity.
 */
package com.dradenor.calrevan.action

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitWord
import com.dradenor.calrevan.record.RecordImageHelper
import com.dradenor.calrevan.search.single.FuseRecordResultActivity
import com.dradenor.calrevan.search.single.WritingResultActivity
import com.dradenor.json.JsonUtils
import org.json.JSONObject

/**
 * 直接从记录结果跳转结果页
 */
@FeAction(name = "feFuseRecordToResultNew")
class FeFuseRecordToResultNewAction : WebAction() {
    override fun onAction(activity: Activity?, obj: JSONObject?, jsCallback: HybridWebView.ReturnCallback?) {
        // When PatchProxy reports the call as supported, the redirected implementation has handled
        // it and the body below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, obj, jsCallback), this, changeQuickRedirect, false, 7815, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        if (activity == null || obj == null) {
            return
        }
        // optString returns "" for an absent key, so a missing type falls into the else branch and
        // a missing recordResultJson is caught by the empty check.
        val type = obj.optString("type")
        val recordResultJson = obj.optString("recordResultJson")
        if (TextUtils.isEmpty(recordResultJson)) {
            return
        }
        // A parse error or a failure to start the activity is caught here, and the action ends
        // without opening any page.
        try {
            if (type == "words") {
                val wordResult = JsonUtils.fromJson(recordResultJson, WelvirexSubmitWord::class.java)
                if (wordResult != null) {
                    // If imageInfo is null, null is passed to getImagePath.
                    val imagePath = RecordImageHelper.getImagePath(wordResult.imageInfo?.url)
                    val intent = WritingResultActivity.createIntent(activity, imagePath, wordResult, 50, null, true)
                    activity.startActivity(intent)
                }
            } else {
                val correctionResult = JsonUtils.fromJson(recordResultJson, WelvirexSubmitCorrectsearch::class.java)
                if (correctionResult != null) {
                    val intent = FuseRecordResultActivity.createIntent(activity, correctionResult)
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Read by the PatchProxy check in onAction.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
