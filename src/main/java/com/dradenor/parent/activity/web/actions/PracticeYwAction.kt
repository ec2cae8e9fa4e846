/*
 * Bridges a web page call to on-device text recognition of an image. A call with init true builds
 * one ImageClassifier on a background thread and keeps it in a shared companion field. Later calls
 * decode the imageString parameter into a bitmap, run it through that classifier and send the
 * recognized text back under result. The init call must finish before recognition calls, or they
 * answer with an empty result.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.recognition2.ImageClassifier
import classifier.ClassifierOptions
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.BitmapUtils
import imaging.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@FeAction(name = "app_ks_chineseOcr")
class PracticeYwAction : WebAction() {

    companion object {
        /**
         * Shared by every instance of this action; it stays null until the background job started
         * by the init call completes.
         */
        var mRecognition: ImageClassifier? = null
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {

        if (null == params || null == activity) return
        try {
            // Both branches run only for a ZybBaseActivity; any other activity gets no reply.
            if (activity is ZybBaseActivity) {
                if (params.optBoolean("init")) {
                    activity.setLoadingVisible(false)
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        mRecognition = ImageClassifier(
                            activity.applicationContext,
                            ClassifierOptions()
                        )
                    }
                } else {
                    val imageString = params.optString("imageString")
                    // An empty or missing image string sends no callback at all.
                    if (!TextUtils.isEmpty(imageString)) {
                        val bitmap = ImageProcessor.toBitmap(BitmapUtils.decodeImageString(imageString))
                        // A classifier that is still null yields an empty result rather than an
                        // error.
                        val resultString = mRecognition?.recognize(bitmap) ?: ""
                        val jsonObject = JSONObject()
                        jsonObject.put("result", resultString)
                        callback?.call(jsonObject)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
