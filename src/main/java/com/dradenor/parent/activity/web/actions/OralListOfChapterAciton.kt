/*
 * Returns a chapter-grouped list of oral-calculation mistakes to the web page. Native code calls
 * setData, which converts the section list into JSON through translateJson and keeps the result in
 * inputObj. Each later onAction hands that stored object to the page's callback, and the page's
 * own arguments are not read. Before any setData, the page receives an empty JSON object.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.annotation.FeAction
import com.dradenor.parent.common.net.model.v1.Arithmistakeofchapter
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "oralListOfChapter")
class OralListOfChapterAciton : WebAction() {
    private var inputObj = JSONObject()

    override fun onAction(activity: Activity?, jsonObj: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf(activity, jsonObj, callback), this, changeQuickRedirect, false, 26870, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE)!!.isSupported) {
            return
        }
        if (activity == null || jsonObj == null || callback == null) {
            return
        }

        callback.call(inputObj)
    }

    /**
     * Builds {"chapterlist":[...]}, where each chapter carries its section name, its position in
     * the list as chapterId, and a question_list of question_type and question pairs. For two
     * sections with 3 and 1 questions, the result holds chapterIds 0 and 1 with 3 and 1 entries.
     * Any exception is swallowed, and because chapterlist is attached last, a failure leaves the
     * returned object without it.
     */
    private fun translateJson(list: List<Arithmistakeofchapter.Section_listItem>): JSONObject {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 26872, arrayOf<Class<*>>(List::class.java), JSONObject::class.java)
        if (result.isSupported) {
            return result.result as JSONObject
        }
        val resObj = JSONObject()
        try {
            val chapterlist = JSONArray()
            for (i in list.indices) {
                val chaptermap = JSONObject()
                chaptermap.put("chapterName", list[i].section_name)
                chaptermap.put("chapterId", i)

                val question_list = JSONArray()
                for (j in list[i].question_list.indices) {
                    val questionmap = JSONObject()
                    questionmap.put("question_type", list[i].question_list[j].question_type)
                    questionmap.put("question", list[i].question_list[j].question)
                    question_list.put(questionmap)
                }
                chaptermap.put("question_list", question_list)
                chapterlist.put(chaptermap)
            }
            resObj.put("chapterlist", chapterlist)

        } catch (e: Exception) {
        }

        return resObj
    }

    fun setData(list: List<Arithmistakeofchapter.Section_listItem>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 26871, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        inputObj = translateJson(list)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
