/*
 * Opens the English practice grade picker for a web page and sends the user's choice back to it.
 * The "data" object is read into a three-level PracticeDialogInfo tree of groups, lists and text
 * items, and an optional "default" object goes into info.detail. The dialog is shown with that
 * info. When the dialog reports a button, the chosen GradeItemModel is turned back into the same
 * key names and returned to the page's callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.JsCallback
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.dialog.PracticeDialogInfo
import com.dradenor.parent.activity.practice.dialog.SelectEnglishGradeDialog
import app.practice.grade.GradeItemModel
import org.json.JSONObject

/**
 * 英语专练-选择年级弹窗
 */
@FeAction(name = "app_ks_selectEnglishPracticeGrade")
class SelectEnglishPracticeGradeAction : WebAction() {

    override fun onAction(activity: Activity?, input: JSONObject?, callback: JsCallback?) {
        // If the activity, the input or the "data" object is missing, the action returns without
        // calling the callback, so the page gets no reply.
        activity ?: return
        input ?: return

        val data = input.optJSONObject("data") ?: return
        val info = PracticeDialogInfo()
        info.title = data.optString("primaryTitle")
        info.subtitle = data.optString("secondaryTitle")
        info.content = data.optString("threeLevelTitle")
        // The "isDisplayClose" value is kept as its raw string, not read as a boolean.
        info.footnote = data.optString("isDisplayClose")
        data.optJSONArray("primaryList")?.let { primaryList ->
            for (primaryIndex in 0 until primaryList.length()) {
                val primaryJson = primaryList.optJSONObject(primaryIndex)
                val primaryItem = PracticeDialogInfo.PracticeDialogGroupInfo()
                info.items.add(primaryItem)
                // A missing key gives 0 from optInt and "" from optString, so {"primaryName":"A"}
                // yields id 0 and title "A".
                primaryItem.id = primaryJson.optInt("primaryId")
                primaryItem.title = primaryJson.optString("primaryName")
                // The "isClickBehind" flag is stored as a string in summary.
                primaryItem.summary = primaryJson.optString("isClickBehind")

                // With no "secondaryList", this group keeps an empty children list; the same holds
                // one level down.
                primaryJson.optJSONArray("secondaryList")?.let { secondaryList ->
                    for (secondaryIndex in 0 until secondaryList.length()) {
                        val secondaryJson = secondaryList.optJSONObject(secondaryIndex)
                        val secondaryItem = PracticeDialogInfo.PracticeDialogListInfo()
                        primaryItem.children.add(secondaryItem)
                        secondaryItem.id = secondaryJson.optInt("secondaryId")
                        secondaryItem.title = secondaryJson.optString("secondaryName")

                        secondaryJson.optJSONArray("threeLevelList")?.let { threeLevelList ->
                            for (threeLevelIndex in 0 until threeLevelList.length()) {
                                val threeLevelJson = threeLevelList.optJSONObject(threeLevelIndex)
                                val threeLevelItem = PracticeDialogInfo.PracticeDialogTextInfo()
                                secondaryItem.children.add(threeLevelItem)
                                threeLevelItem.id = threeLevelJson.optInt("threeLevelId")
                                threeLevelItem.title = threeLevelJson.optString("threeLevelName")
                                threeLevelItem.subtitle = threeLevelJson.optString("shortName")
                                // The cover URL goes into content, and shortName goes into
                                // subtitle.
                                threeLevelItem.content = threeLevelJson.optString("coverUrl")
                            }
                        }
                    }
                }
            }
        }

        // Without "default", detail keeps its existing values. Otherwise the primary id and name
        // go to index and text, and the secondary id and name go to count and label. The
        // third-level id and name go to level and color, and shortName, coverUrl and isClickBehind
        // go to url, icon and desc.
        data.optJSONObject("default")?.let { default ->
            info.detail.apply {
                index = default.optInt("primaryId")
                text = default.optString("primaryName")
                count = default.optInt("secondaryId")
                label = default.optString("secondaryName")
                level = default.optInt("threeLevelId")
                color = default.optString("threeLevelName")
                url = default.optString("shortName")
                icon = default.optString("coverUrl")
                desc = default.optString("isClickBehind")
            }
        }

        val dialog = SelectEnglishGradeDialog(activity, info, object : SelectEnglishGradeDialog.EnglishGradeCallback {
            override fun onCallback(type: String, item: GradeItemModel?) {
                val callbackData = JSONObject()
                // The item's fields map back to the input key names: type becomes primaryId, count
                // becomes secondaryId, position becomes threeLevelId, and value becomes coverUrl.
                // A null item sends only buttonType.
                item?.let {
                    callbackData.put("primaryId", it.type)
                    callbackData.put("primaryName", it.title)
                    callbackData.put("secondaryId", it.count)
                    callbackData.put("secondaryName", it.code)
                    callbackData.put("threeLevelId", it.position)
                    callbackData.put("threeLevelName", it.subtitle)
                    callbackData.put("shortName", it.hint)
                    callbackData.put("coverUrl", it.value)
                }
                // buttonType is always present and passes the dialog's type string through
                // unchanged.
                callbackData.put("buttonType", type)
                callback?.call(callbackData)
            }
        })
        // The page's callback fires only when the dialog calls onCallback.
        dialog.show()
    }
}
