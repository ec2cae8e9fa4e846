/*
 * Opens the school search screen for a result and reports the chosen school back to the page.
 * onAction saves the JS callback and starts the search, and onActivityResult later answers through
 * that saved callback. onAction must therefore run first, or there is no callback to answer.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.content.Intent
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.school.SearchSchoolActivity
import org.json.JSONObject

@FeAction(name = "classes_search_school")
class ClassesSearchSchoolAction : WebAction() {

    companion object {
        const val REQUEST_CODE_SEARCH_SCHOOL = 1919
    }

    /**
     * Holds the callback from the most recent onAction, and a second call replaces the first one.
     */
    var mCallBack: HybridWebView.JsCallback? = null

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        mCallBack = callback
        activity?.startActivityForResult(
            SearchSchoolActivity.createIntent(activity, 1),
            REQUEST_CODE_SEARCH_SCHOOL)
    }

    override fun onActivityResult(activity: Activity?, webView: HybridWebView, requestCode: Int,
                                  resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, webView, requestCode, resultCode, data)
        // A cancelled search or an unrelated request code leaves the page without any reply.
        if (requestCode == REQUEST_CODE_SEARCH_SCHOOL && resultCode == Activity.RESULT_OK) {
            val schoolName = data?.getStringExtra("SCHOOL_NAME").orEmpty()
            // Null data or a missing extra yields schoolId 0 and an empty name, so the page
            // receives {"school_name":"","school_id":0}.
            val schoolId = data?.getIntExtra("SCHOOL_ID", 0) ?: 0
            mCallBack?.call(transData(schoolName, schoolId))
        }
    }

    //jsCall结果封装成json
    private fun transData(schoolName: String, schoolId: Int): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("school_name", schoolName)
        jsonObject.put("school_id", schoolId)
        return jsonObject
    }
}
