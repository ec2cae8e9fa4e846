/*
 * Shows a draft overlay, a DraftControllerView, over a ZybBaseActivity's content and sets its
 * module type from the page's "questionType". The view is stored in the activity's own key store
 * under KEY_DRAFT_VIEW. A later call finds it there, makes it visible again and updates its type,
 * so no second view is added.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.draft.DraftControllerView
import org.json.JSONObject

@FeAction(name = "app_ks_openPracticeDraftPaper")
class PracticeOpenDraftPaperAction : WebAction() {

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if(PatchProxy.proxy(arrayOf<Any?>(
                activity,
                json,
                callback),this,
                changeQuickRedirect,
                false,
                26896,
                arrayOf<Class<*>>(Activity::class.java,JSONObject::class.java,HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported){
            return
        }
        // Other hosts are ignored, because the view is cached through ZybBaseActivity's get and
        // put.
        if(activity is ZybBaseActivity){
            val draftView = (activity.get(KEY_DRAFT_VIEW) as? DraftControllerView)?.apply {
                setVisibilityDraft()
            } ?: run {
                DraftControllerView(activity).apply {
                    val view = activity.findViewById<View>(android.R.id.content)
                    // The view is cached only when the content root is a ViewGroup. Otherwise a
                    // new view that is never attached is created on each call.
                    if (view is ViewGroup) {
                        view.addView(this)
                        setVisibilityDraft()
                        activity.put(KEY_DRAFT_VIEW, this)
                    }
                    // A host that implements DraftHideListener gets onHide each time a new view is
                    // created, whether or not it was attached. Reusing a cached view does not
                    // trigger it.
                    if (activity is DraftControllerView.DraftHideListener) {
                        activity.onHide()
                    }
                }
            }
            // questionType 3 gives "3", a missing key gives "0", and a null json gives an empty
            // string.
            draftView.setModuleType((json?.optInt(KEY_QUESTION_TYPE, 0) ?: "").toString())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val KEY_DRAFT_VIEW = "KEY_DRAFT_VIEW"

        const val KEY_QUESTION_TYPE = "questionType"
    }

}
