/*
 * Handles the web page's "selectGrade" request by converting its nested JSON into a
 * PracticeDialogData tree, showing a SelectGradeDialog2, and returning the user's choice to the
 * page. Data flows one way: the primary, secondary and three-level lists become sections, their
 * children and their children's children, and the "default" object fills dialogData.detail. The
 * dialog's GradeCallback then builds a reply JSONObject and hands it to the page's JsCallback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogSectionInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogSectionListInfo
import com.dradenor.parent.activity.practice.dialog.PracticeDialogData.PracticeDialogTitleInfo
import com.dradenor.parent.activity.practice.dialog.SelectGradeDialog2
import app.practice.grade.GradeSubjectModel
import org.json.JSONObject

/**
 *   刷题 年级科目选择
 */
@FeAction(name = "selectGrade")
class SelectGradeAction : WebAction() {

    /**
     * Returns without showing anything if the activity, params or params.data is missing, so the
     * page gets no reply in those cases.
     */
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.JsCallback?) {

        if (activity == null || params == null) {
            return
        }
        val data = params.optJSONObject("data") ?: return

        // The header texts use optString, so a missing key becomes an empty string.
        // "isDisplayClose" is copied as text into footnote, not parsed as a boolean.
        val dialogData = PracticeDialogData().apply {
            //设置一级title
            title = data.optString("primaryTitle")
            //设置二级title
            subtitle = data.optString("secondaryTitle")
            //设置三级title
            content = data.optString("threeLevelTitle")
            //设置是否显示关闭
            footnote = data.optString("isDisplayClose")
        }

        // 一级菜单
        val primaryList = data.optJSONArray("primaryList")
        if(primaryList != null){
            // Builds three levels of nested loops, one per menu depth. Each level is optional: a
            // missing array at any depth just leaves that node's children empty.
            for (indexPrimary in 0 until primaryList.length()) {
                val primaryObject = primaryList.optJSONObject(indexPrimary)
                val itemSectionInfo = PracticeDialogSectionInfo()
                // The section is added before its fields are set; the list holds the same object,
                // so the apply below still updates the stored item.
                dialogData.items.add(itemSectionInfo)
                itemSectionInfo.apply {
                    //设置一级列表项id
                    id = primaryObject.optInt("primaryId")
                    //设置一级列表项具体显示名称
                    title = primaryObject.optString("primaryName")
                    // "isClickBehind" is stored as a string in summary, the same way the default
                    // block stores it in detail.url.
                    summary = primaryObject.optString("isClickBehind")
                }

                //二级菜单
                val secondaryList = primaryObject.optJSONArray("secondaryList")
                if(secondaryList != null) {
                    for (indexSecondary in 0 until secondaryList.length()) {
                        val secondaryObject = secondaryList.optJSONObject(indexSecondary)
                        val listInfo = PracticeDialogSectionListInfo()
                        // Secondary entries are attached to the current primary section, so the
                        // tree mirrors the JSON. For example, two primaries with three secondaries
                        // each give items.size 2 and children.size 3 on each.
                        itemSectionInfo.children.add(listInfo)
                        listInfo.apply {
                            //设置二级列表项id
                            id = secondaryObject.optInt("secondaryId")
                            //设置二级列表项具体显示名称
                            title = secondaryObject.optString("secondaryName")
                        }

                        //三级菜单
                        val threeLevelList = secondaryObject.optJSONArray("threeLevelList")
                        if(threeLevelList != null) {
                            for (indexThreeLevel in 0 until threeLevelList.length()) {
                                val threeLevelObject = threeLevelList.optJSONObject(indexThreeLevel)
                                val titleInfo = PracticeDialogTitleInfo()
                                // Third-level entries go under the current secondary entry. A
                                // missing "threeLevelId" becomes 0 through optInt.
                                listInfo.children.add(titleInfo)
                                titleInfo.apply {
                                    //设置三级列表项id
                                    id = threeLevelObject.optInt("threeLevelId")
                                    //设置第三级列表项具体显示名称
                                    title = threeLevelObject.optString("threeLevelName")
                                }
                            }
                        }
                    }
                }
            }
        }

        //默认展示内容
        val defaultObject = data.optJSONObject("default")
        // Without a "default" object, dialogData.detail is left as constructed and no preselection
        // values are copied.
        if(defaultObject != null){
            // 一级默认选中
            dialogData.detail.index = defaultObject.optInt("primaryId")
            //设置一级默认选中具体显示名称
            dialogData.detail.text = defaultObject.optString("primaryName")

            // 二级默认选中
            dialogData.detail.count = defaultObject.optInt("secondaryId")
            //设置二级默认选中具体显示名称
            dialogData.detail.label = defaultObject.optString("secondaryName")

            // 三级默认选中
            dialogData.detail.level = defaultObject.optInt("threeLevelId")
            //设置三级默认选中具体显示名称
            dialogData.detail.color = defaultObject.optString("threeLevelName")
            // Each id/name pair from "default" maps onto one detail field pair: primary to
            // index/text, secondary to count/label, and three-level to level/color.
            dialogData.detail.url = defaultObject.optString("isClickBehind")
        }

        /**
         * 年级科目选择弹窗
         *
         * @param context
         * @param data 数据
         * @param callback 回调
         */
        SelectGradeDialog2(activity, dialogData, object : SelectGradeDialog2.GradeCallback {

            /**
             * 回调
             *
             * @param type 按钮类型
             * @param model 选中的年级科目，可能为空
             */
            override fun onCallback(type: String, model: GradeSubjectModel?) {
                // The reply is built fresh on every dialog callback, so several callbacks send
                // several separate objects to the page.
                val jsonObject = JSONObject()

                // When model is null, only "buttonType" is sent. Inside apply, this.type is needed
                // because the callback parameter named type would otherwise shadow the model's
                // field.
                model?.apply {
                    // 一级默认选中
                    jsonObject.put("primaryId", this.type)
                    jsonObject.put("primaryName", name)

                    // 二级默认选中
                    jsonObject.put("secondaryId", count)
                    jsonObject.put("secondaryName", desc)

                    // 三级默认选中
                    jsonObject.put("threeLevelId", position)
                    jsonObject.put("threeLevelName", tag)
                }

                // buttonType is the callback's type argument, not the model's. It is added whether
                // or not a selection exists.
                jsonObject.put("buttonType", type)
                // If the page supplied no JsCallback, the choice is dropped silently.
                callback?.call(jsonObject)
            }
        }).show()
    }
}
