/*
 * Opens the class cover screen for a homework. It reads homework_id, class_id and autoCorrect from
 * the page's JSON and starts ClassCoverActivity with them, reporting nothing back through the JS
 * callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.classes.ClassCoverActivity
import org.json.JSONObject

@FeAction(name = "classCover")
class ClassCoverAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // If a Robust patch in changeQuickRedirect supports this method, it runs instead and no
        // screen is started here.
        if (PatchProxy.proxy(
                arrayOf(activity, json, callback),
                this,
                changeQuickRedirect,
                false,
                26630,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Does nothing when either the activity or the JSON is null; missing ids arrive as empty
        // strings from optString.
        activity?.let {
            json?.let { jsonObj ->
                val homeworkId = jsonObj.optString(HOMEWORK_ID)
                val classId = jsonObj.optString(CLASS_ID)
                // autoCorrect defaults to 1, and only the value 2 turns the flag off: absent, 0 or
                // 1 gives true, and 2 gives false.
                val autoCorrect = jsonObj.optInt(AUTO_CORRECT, 1)
                ClassCoverActivity.createIntent(it, homeworkId, classId, autoCorrect != 2).let { intent ->
                    it.startActivity(intent)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val HOMEWORK_ID = "homework_id"
        private const val CLASS_ID = "class_id"
        private const val AUTO_CORRECT = "autoCorrect"
    }
}
