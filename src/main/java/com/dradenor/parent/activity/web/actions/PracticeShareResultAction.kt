/*
 * Opens PracticeResultShareActivity with an image path that native code supplied through
 * setShareImagePath. The page's call only triggers the launch, and the contents of its JSON are
 * not read. The path persists in this action, so repeated calls share the same image until it is
 * replaced.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.PracticeResultShareActivity
import org.json.JSONObject

@FeAction(name = "app_ks_practiceShareResult")
class PracticeShareResultAction : WebAction() {

    /**
     * This stays empty until setShareImagePath runs. onAction does not wait for it, so an early
     * call opens the share screen with an empty path.
     */
    private var mFilePath = ""

    fun setShareImagePath(filePath: String) {
        if(PatchProxy.proxy(arrayOf<Any>(filePath),this, changeQuickRedirect, false,
                26898, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported){
            return
        }
        // Each call replaces the previous path, and every later launch uses the latest one.
        mFilePath = filePath
    }

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if(PatchProxy.proxy(arrayOf<Any?>(
                activity,
                json,
                callback),
                this, changeQuickRedirect,
                false,
                26899,
                arrayOf<Class<*>>(Activity::class.java,JSONObject::class.java,HybridWebView.JsCallback::class.java),
            Void.TYPE).isSupported){
            return
        }
        // json must be non-null even though none of its fields are used.
        if (activity == null || json == null) {
            return
        }
        // The share screen gets only the stored path, so the image must be saved before the page
        // triggers this action.
        val intent = PracticeResultShareActivity.createIntent(activity, mFilePath)
        activity.startActivity(intent)
        // 进入动画和退出动画
        activity.overridePendingTransition(R.anim.practice_bottom_in, R.anim.practice_out_top)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
