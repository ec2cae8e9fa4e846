/*
 * Opens PracticeKnowledgeActivity with the knowledge list from an UploadModel once both inputs are
 * present: setData from native code carries the model and ids, and onAction from the page carries
 * a url. If onAction arrives first, it keeps the activity and returns, and setData opens the page.
 * If setData arrives first, it only stores its fields, and onAction opens the page with them. Both
 * paths pass the same fixed arguments, 3 and 2, to createIntent.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.practice.main.KnowledgeModel
import com.dradenor.parent.activity.practice.main.PracticeKnowledgeActivity
import com.dradenor.parent.activity.practice.main.UploadModel
import org.json.JSONObject

@FeAction(name = "practiceKnowledgeDetails")
class PracticeKnowledgeDetailsAction : WebAction() {

    private var sectionId = ""
    private var sectionName = ""
    private var moduleId = ""
    private var moduleId_from = 0
    private var homeWorkId : Long = 0
    /**
     * onAction sets this before it checks the model, so a waiting setData launch already has the
     * page's url, or an empty string if the key was missing.
     */
    private var url = ""
    private var mModel: UploadModel? = null
    /**
     * This is filled only when onAction runs before any model exists. It is never cleared, so
     * every later setData call opens the page again.
     */
    private var activity: Activity? = null

    fun setData(model: UploadModel, sectionId: String, sectionName: String, moduleId: String, homeworkId: Long, moduleId_from: Int = 0){
        if(PatchProxy.proxy(arrayOf<Any>(model, sectionId, sectionName, moduleId, homeworkId, moduleId_from),this, changeQuickRedirect, false,
                26890, arrayOf<Class<*>>(UploadModel::class.java,String::class.java, String::class.java, String::class.java,Long::class.java, Int::class.java), Void.TYPE).isSupported){
            return
        }
        mModel = model
        this.sectionId = sectionId
        this.sectionName = sectionName
        this.moduleId = moduleId
        this.moduleId_from = moduleId_from
        this.homeWorkId = homeworkId
        // onAction 先到达时已暂存 activity，数据到达后直接打开页面
        if(activity != null){
            // The cast checks only for an ArrayList. If knowledgeData is anything else or null,
            // the method returns without opening the page, but the fields above stay updated.
            val data = (model.knowledgeData as? ArrayList<KnowledgeModel>) ?: return
            val intent = PracticeKnowledgeActivity.createIntent(
                activity!!,
                moduleId,
                sectionId,
                sectionName,
                data,
                3,
                url,
                2,
                homeworkId
            )
            activity?.startActivity(intent)
        }
    }

    override fun onAction(activity: Activity?, actValue: JSONObject?, result: HybridWebView.JsCallback?) {
        if(PatchProxy.proxy(arrayOf<Any?>(
                activity,
                actValue,
                result),
                this,
                changeQuickRedirect,
                false,
                26892,
                arrayOf<Class<*>>(Activity::class.java,JSONObject::class.java, HybridWebView.JsCallback::class.java),
                Void.TYPE).isSupported){
            return
        }
        if (activity == null || actValue == null) {
            return
        }
        this.url = actValue.optString("url")

        // No model has arrived yet, so the activity is kept for setData to use when data comes.
        if(mModel == null){
            this.activity = activity
            return
        }
        // Once a model is present, each onAction call opens a new page using the fields from the
        // latest setData and the url just read.
        val data = (mModel?.knowledgeData as? ArrayList<KnowledgeModel>) ?: return
        val intent = PracticeKnowledgeActivity.createIntent(
            activity,
            moduleId,
            sectionId,
            sectionName,
            data,
            3,
            url,
            2,
            homeWorkId
        )
        activity.startActivity(intent)
    }

    companion object {
        private const val INPUT_URL = "url"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
