/*
 * Closes several pages at once. It reads integer positions from the "pageIndexs" array and hands
 * them to ActivityStackManager.finishAtPositions. Any parsing error is swallowed, and nothing is
 * sent back to the page.
 */
package com.dradenor.parent.activity.web.actions

import app.activitystack.ActivityStackManager
import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "feCloseMultiPage")
class CloseMultiPageAction: WebAction() {

    companion object {
        const val INPUT_PAGE_INDEXS = "pageIndexs"
    }

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        if (json == null) return
        try {
            val pageIndexsArr = json.optJSONArray(INPUT_PAGE_INDEXS)
            // A missing or empty array closes nothing.
            if (pageIndexsArr != null && pageIndexsArr.length() > 0) {
                val pageIndexsNewArr = arrayOfNulls<Int>(pageIndexsArr.length())
                for (i in 0 until pageIndexsArr.length()) {
                    pageIndexsNewArr[i] = 0
                }
                for (j in 0 until pageIndexsArr.length()) {
                    // getInt throws for a non-numeric entry such as ["a"]. The catch then swallows
                    // the error before finishAtPositions runs, so no page in the list is closed.
                    pageIndexsNewArr[j] = pageIndexsArr.getInt(j)
                }
                ActivityStackManager.finishAtPositions(pageIndexsNewArr)
            }
        } catch (e: Exception) {

        }
    }
}
