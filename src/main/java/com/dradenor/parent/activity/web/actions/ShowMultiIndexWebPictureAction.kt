/*
 * Answers the page call showMultiIndexWebPictureAction. It reads a start index and a JSON list of
 * image URLs, copies the list into a String array with no null slots, and opens
 * ShowMultiIndexPictureActivity with both. Nothing is sent back through the callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.photo.ShowMultiIndexPictureActivity
import org.json.JSONObject

@FeAction(name = "showMultiIndexWebPictureAction")
class ShowMultiIndexWebPictureAction : WebAction() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 处理动作
     *
     * @param activity 当前Activity
     * @param jsonObject json对象，表示js传递过来的数据
     */
    override fun onAction(activity: Activity?, jsonObject: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        // Returns early when the Robust PatchProxy reports the call as handled, or when the
        // activity or payload is missing.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, jsCallback), this, changeQuickRedirect, false, 26974, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported ||
                activity == null || jsonObject == null) return
        val index = jsonObject.optInt("index", 0)
        // A missing or non-array imgUrls gives null, so apply is skipped and no screen opens. An
        // empty array still opens it with zero images.
        val imgArray = jsonObject.optJSONArray("imgUrls")
        imgArray?.apply {
            val imgArr = arrayOfNulls<String>(imgArray.length()).apply {
                for (i in indices) {
                    this[i] = ""
                }
            }
            for (i in 0 until length()) {
                imgArr[i] = optString(i, "")
            }
            activity.startActivity(ShowMultiIndexPictureActivity.createIntent(activity, index, imgArr))
        }
    }
}
