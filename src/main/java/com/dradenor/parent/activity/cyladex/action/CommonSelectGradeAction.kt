/*
 * Web action registered under the name app_ks_commonSelectGrade. It reads a grade-panel JSON
 * string from the page's parameters and builds a grade tree from it. It then shows an
 * UpdateUserInfoDialog seeded with the common grades and the user's current choice. When the user
 * confirms, the chosen grade, semester and book ids go back to the page as one JSON object through
 * the JS callback. A missing activity or parameters, an empty gradeJson, or a tree without grades
 * or a choice ends the action early, and the page then gets no callback.
 */
package com.dradenor.parent.activity.cyladex.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.cyladex.dialog.UpdateUserInfoDialog
import com.dradenor.parent.common.net.model.v1.ParentPracticeGradePanel
import json.JsonParser2
import org.json.JSONObject
import app.practice.GradeTreeBuilder
import app.practice.UserChosen
import app.prefs.StringUtils

/**
 * <p>公共选择年级
 */
@FeAction(name = "app_ks_commonSelectGrade")
class CommonSelectGradeAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

         /**
          * These are the parameter keys read from the incoming JSONObject. A missing from key
          * defaults to 1.
          */
         const val INPUT_PARAM_FROM:String = "from"

         const val INPUT_PARAM_TITLE = "title"

         const val INPUT_PARAM_GRADE_LIST = "gradeJson"
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: HybridWebView.JsCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, jsonObject, callback),
                this,
                changeQuickRedirect,
                false,
                25110,
                arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (activity == null || jsonObject == null) {
            return
        }

        val from = jsonObject.optInt(INPUT_PARAM_FROM, 1)
        val title = jsonObject.optString(INPUT_PARAM_TITLE)
        // Defaulting to an empty string sends a missing key into the isEmpty check below.
        val gradeListJson = jsonObject.optString(INPUT_PARAM_GRADE_LIST, "")
        if (StringUtils.isEmpty(gradeListJson)) {
            return
        }
        // The anonymous TypeToken subclass keeps the generic type so the parser knows the target
        // class.
        val type = object : TypeToken<ParentPracticeGradePanel>() {}.type
        val panel = JsonParser2.fromJson<ParentPracticeGradePanel>(gradeListJson, type)
        val v = GradeTreeBuilder().buildGradeTree(panel)
        val gradeList = v?.commonGrades
        val userChosen = v?.userChosen
        if (gradeList == null || gradeList.isEmpty() || userChosen == null) {
            return
        }
        UpdateUserInfoDialog(
            activity,
            gradeList,
            userChosen,
            from,
            title!!,
            defaultBook = null,
            listener = object : UpdateUserInfoDialog.UpdateListener {
                override fun onUpdate(userChosen: UserChosen) {
                    if (PatchProxy.proxy(arrayOf(userChosen), this, changeQuickRedirect, false, 25111, arrayOf(
                            UserChosen::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    val p1 = JSONObject()
                    // When isIgnoreSet is true, gradeId is reported as 0. The other ids are passed
                    // through unchanged, with enBookId sent under the key englishBookId.
                    p1.put("gradeId", if (userChosen.isIgnoreSet) 0 else userChosen.gradeId)
                    p1.put("semesterId", userChosen.semesterId)
                    p1.put("mathBookId", userChosen.mathBookId)
                    p1.put("ywBookId", userChosen.ywBookId)
                    p1.put("englishBookId", userChosen.enBookId)
                    // The callback is nullable; without one, the confirmed choice is not reported
                    // to the page.
                    callback?.call(p1)
                }
            }
        ).show()
    }
}
