/*
 * Handles the web page's one-touch exercise request. It reads grade, date type, module type and
 * paging values from the JSON arguments and opens the practice loading screen with them, sliding
 * it in from the right. The callback is never used, so nothing is returned to the page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.main.PracticeLoadingActivity
import org.json.JSONObject

@FeAction(name = "app_ks_oneTouchExercise")
class OneTouchExerciseAction : WebAction() {

    override fun onAction(activity: Activity?, jsonObj: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        // If an installed Robust patch takes over the call, isSupported is true and the body below
        // is skipped. A null activity or argument object also ends the call without doing
        // anything.
        if (PatchProxy.proxy(arrayOf(activity, jsonObj, callback), this, changeQuickRedirect, false, 26861, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported || activity == null || jsonObj == null) {
            return
        }

        val gradeId = jsonObj.optString(INPUT_PARAM_GRADEID)
        val dateType = jsonObj.optString(INPUT_PARAM_DATETYPE)
        // A missing moduleType becomes 1 and is passed on as a string, so {} gives "1". Missing
        // string keys become empty strings through optString.
        val moduleType = jsonObj.optInt(INPUT_PARAM_MODULETYPE, 1)
        val pn = jsonObj.optString(INPUT_PARAM_PN)
        val rn = jsonObj.optString(INPUT_PARAM_RN)
        PracticeLoadingActivity.createOnePracticeIntent(activity, gradeId, dateType, moduleType.toString(), pn, rn, 6, true, 5).let {
            activity.startActivity(it)
            activity.overridePendingTransition(R.anim.frogland_base_activity_slide_in_right, R.anim.frogland_base_activity_no_anim)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val INPUT_PARAM_GRADEID = "gradeId"
        const val INPUT_PARAM_DATETYPE = "dateType"
        const val INPUT_PARAM_MODULETYPE = "moduleType"
        const val INPUT_PARAM_PN = "pn"
        const val INPUT_PARAM_RN = "rn"
    }
}
