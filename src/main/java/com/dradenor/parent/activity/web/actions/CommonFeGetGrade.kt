/*
 * Returns the user's grade to the page as {"grade": n}. It reads the stored grade id from UserUtil
 * and translates it through the mGrade table. A grade of -1, an id missing from the table, or any
 * exception all produce an empty object instead.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.user.UserUtil
import org.json.JSONObject

@FeAction(name = "getSelectGrade")
class CommonFeGetGrade : WebAction() {

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        // The request must carry a JSON object even though its contents are never read.
        if (activity == null || json == null || callback == null) return
        val grade = UserUtil.getGrade()

        // The value -1 stands for no grade and is answered with an empty object.
        if (grade != -1) {
            val jsonObject = JSONObject()
            try {
                // For example, id 21 maps to 2 and id 2 maps to 20. An id such as 4 is not in the
                // table, so it gives null and the reply is {} without a grade key.
                val mappedGrade = mGrade[grade]
                if (mappedGrade != null) {
                    jsonObject.put("grade", mappedGrade)
                }
                callback.call(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.call(JSONObject())
            }
        } else {
            callback.call(JSONObject())
        }
    }

    /**
     * Every instance shares this one read-only table, and some ids map to themselves while others
     * change, for example 9 to 61.
     */
    companion object {
        // user's grade id -> grade value returned to the page
        val mGrade: Map<Int, Int> = mapOf(
            Pair(1, 1),
            Pair(11, 11),
            Pair(12, 12),
            Pair(13, 13),
            Pair(14, 14),
            Pair(15, 15),
            Pair(16, 16),
            Pair(2, 20),
            Pair(21, 2),
            Pair(22, 3),
            Pair(23, 4),
            Pair(3, 30),
            Pair(31, 5),
            Pair(32, 6),
            Pair(33, 7),
            Pair(9, 61)
        )
    }
}
