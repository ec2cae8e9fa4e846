/*
 * Opens FuseCameraActivity for the homework named by homework_id in the page's JSON, with search
 * type 0, auto-correct off and no ready callback; the JS callback is never used.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.camera.FuseCameraActivity
import org.json.JSONObject

@FeAction(name = "classGoPhoto")
class ClassGophotoAction : WebAction() {

    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        // If a Robust patch in changeQuickRedirect supports this method, it runs instead and the
        // camera is not opened here.
        if (PatchProxy.proxy(
                arrayOf(activity, json, callback),
                this,
                changeQuickRedirect,
                false,
                26631,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null activity or JSON ends the call without opening the camera; a missing homework_id
        // is passed on as an empty string.
        if (activity == null || json == null) return
        val homeworkId = json.optString(HOMEWORK_ID)
        FuseCameraActivity.startCamera(activity, searchType = 0, homeWorkId = homeworkId, autoCorrect = false, onReady = null)
    }

    companion object {
        private const val HOMEWORK_ID = "homework_id"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
