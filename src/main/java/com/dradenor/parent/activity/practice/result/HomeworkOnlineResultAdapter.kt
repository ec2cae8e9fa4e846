/*
 * Shows one correction result per pager page in a hybrid WebView, with data taken from
 * HomeworkOnlineManager by page position. bindItem resets the holder, attaches a JS action handler
 * and a page status client, then updatePageState picks an error view, a loading view or a load of
 * the result URL. Once the page has loaded, sendPageInit builds a JSON payload from the stored
 * result, passes it to the page's pageInit callback and switches to the main view. The initialized
 * flag on each holder lets onPageLoaded send the data only once per bind.
 */
package com.dradenor.parent.activity.practice.result

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.room.ActionFunction
import androidx.room.n
import app.dispatch.ClickDispatcher
import app.dispatch.WebActionHandler
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.practice.main.HomeworkOnlineManager
import com.dradenor.parent.activity.practice.main.PracticePageHelper
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.widget.RecyclePagerAdapter
import hybrid.HybridActionSwitch
import com.baidu.homework.common.ui.util.SwitchViewUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class HomeworkOnlineResultAdapter(val activity: HomeworkOnlineResultActivity) :
    RecyclePagerAdapter<HomeworkOnlineResultAdapter.PageHolder>() {

    /**
     * Keyed by page position and holding weak references, so recycled holders are not kept alive
     * here; binding a position again replaces its earlier entry.
     */
    val holderRefs = SparseArray<WeakReference<PageHolder>>()
    var sessionHelper : n? = null
    /**
     * Loaded into a holder's WebView only when the model status for its position is 2.
     */
    val initialUrl = "zyb://practice/page/countingResult?isTask=1"

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    init {
        // 向管理器注册回调
        HomeworkOnlineManager.getInstance().onComplete = ActionFunction(this, 2)
    }
    
    /**
     * The page count is the manager's maxConcurrent value, not a count of the stored results.
     */
    override fun getDataCount(): Int = HomeworkOnlineManager.getInstance().maxConcurrent

    override fun shouldRecycle(): Boolean = true

    override fun createItem(viewType: Int, container: ViewGroup): RecyclePagerAdapter.ItemHolder {
        val view = View.inflate(activity, R.layout.activity_counting_result, null)
        val holder = PageHolder(view)
        // 初始化 WebView
        HybridActionSwitch.applySwitch(holder.webView, 1)
        holder.webView.isHorizontalScrollBarEnabled = false
        // Clearing the listeners here makes the isEmpty check in bindItem attach the action
        // handler on the first bind.
        holder.webView.listeners.clear()
        return holder
    }

    override fun bindItem(holder: PageHolder, position: Int) {
        val pageHolder = holder
        val webView = pageHolder.webView
        pageHolder.position = position
        // Reset so that a recycled holder bound to a new position sends that position's data
        // again.
        pageHolder.initialized = false

        // 注册 JS 调用处理器
        if (webView.listeners.isEmpty()) {
            // Attached only while the listener list is empty, so rebinding a recycled holder does
            // not add a second handler.
            webView.addActionListener(
                WebActionHandler(
                    0,
                    pageHolder,
                    this
                )
            )
        }

        // 设置页面状态监听
        webView.setPageStatusListener(ResultPageClient(pageHolder, this))

        // 初始化页面状态
        updatePageState(pageHolder)

        // 保存持有者引用
        holderRefs.put(position, WeakReference(pageHolder))
    }

    /** The result page has loaded (ResultPageClient): its data is sent to it once. */
    fun onPageLoaded(holder: PageHolder) {
        // Guards against repeated load callbacks sending the same data to the page more than once.
        if (!holder.initialized) {
            holder.initialized = true
            sendPageInit(holder)
        }
    }

    /**
     * 根据当前状态更新页面
     */
    fun updatePageState(holder: PageHolder?) {
        // A null holder is looked up as position -1, and the later holder?. calls then do nothing.
        val homeworkResult = HomeworkOnlineManager.getInstance().getResult(holder?.position ?: -1)
        val model = HomeworkOnlineManager.getInstance().getModelAt(holder?.position ?: -1)
        val status = model?.status ?: -1

        if (homeworkResult == null) {
            holder?.showError()
        } else {
            // No result or status -1 gives the error view, status 2 loads the result page, and any
            // other status shows loading; for example, status 1 shows the loading view without
            // loading a URL.
            if (status != -1){
                if (status == 2) {
                    // 批改成功，加载结果 WebView
                    if (holder != null) {
                        val webView = holder.webView
                        // WebView 已加载完成且未初始化时直接通知 JS
                        if (webView.isPageLoadCompleted && !holder.initialized) {
                            // A page already loaded and not yet given data gets it at once; the
                            // return skips loadUrl, so the page is not loaded again. This path
                            // does not set initialized.
                            sendPageInit(holder)
                            return
                        }
                        holder.showLoading()
                        webView.loadUrl(initialUrl)
                    }
                } else {
                    // 批改未完成，显示加载中
                    holder?.showLoading()
                }
            } else {
                // 未取到状态，显示错误页面
                holder?.showError()
            }
        }
    }

    /**
     * 向页面发送初始化数据
     */
    fun sendPageInit(holder: PageHolder?) {
        if (holder == null) return

        // The result is read again at call time rather than taken from the bind, so the page gets
        // the manager's current data.
        val homeworkResult = HomeworkOnlineManager.getInstance().getResult(holder.position)
        if (homeworkResult == null) {
            holder.showError()
            return
        }

        val upload = homeworkResult.upload
        val sectionId = homeworkResult.sectionId
        val sectionName = homeworkResult.sectionName
        val rightCount = homeworkResult.rightCount
        val page = homeworkResult.page
        val moduleId = homeworkResult.moduleId

        val initJson = createInitJson(
            upload,
            sectionId,
            sectionName,
            rightCount,
            page,
            moduleId
        )
        // With a null payload (no upload, or a JSON error), pageInit is not called, but the main
        // view is still shown below.
        if (initJson != null) {
            HybridWebView.JsCallback("pageInit", holder.webView).call(initJson)
        }

        holder.stateController.showMainView()
    }

    /**
     * 创建页面初始化 JSON
     * @param item 上传数据模型
     * @param sectionId 章节ID
     * @param sectionName 章节名称
     * @param rightCount 正确数量
     * @param page 页面
     * @param moduleId 模块ID
     * @return 页面初始化 JSONObject
     */
    private fun createInitJson(
        item: UploadModel?,
        sectionId: String?,
        sectionName: String?,
        rightCount: Int,
        page: String?,
        moduleId: String?
    ): JSONObject? {
        var payload: JSONObject? = null

        if (item != null) {
            var questionArray = PracticePageHelper.toAnswerRecordJson(item.data, true)
            var shushiArray = PracticePageHelper.toShuShiJson(item.shuShiData, true)
            var knowledgeArray = PracticePageHelper.toKnowledgeJson(item.knowledgeData, false)

            // Null conversions become empty arrays, so the page always receives all three list
            // keys.
            questionArray = questionArray ?: JSONArray()
            shushiArray = shushiArray ?: JSONArray()
            knowledgeArray = knowledgeArray ?: JSONArray()

            val json = JSONObject()
            payload = json
            try {
                json.put("questionList", questionArray)
                json.put("shushiList", shushiArray)
                json.put("knowledgeList", knowledgeArray)
                json.put("timeCost", item.timeCost)
                json.put("sectionId", sectionId)
                json.put("sectionName", sectionName)
                json.put("rightCount", rightCount)
                json.put("page", page)
                json.put("moduleId", moduleId)
                // practiceType is set only for a result with no questions but some shushi entries;
                // for example, 0 questions and 3 shushi entries give practiceType 1, while any
                // question leaves the key out.
                if (questionArray.length() == 0 && shushiArray.length() > 0) {
                    json.put("practiceType", 1)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // Dropped so that a partly filled object is never sent to the page.
                payload = null
            }
        }

        // Null when there is no upload model or building the JSON failed.
        return payload
    }

    class PageHolder(view: View) : RecyclePagerAdapter.ItemHolder(view) {
        val loadingView: View = view.findViewById(R.id.loading_model_web_id)
        val webView: CacheHybridWebView = view.findViewById(R.id.counting_result)
        /**
         * Stays -1 until bindItem assigns the page position.
         */
        var position: Int = -1
        @JvmField
        val stateController: SwitchViewUtil = SwitchViewUtil(view.context, loadingView, ClickDispatcher (this, 0))
        @JvmField
        var initialized: Boolean = false

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }


        fun showLoading() {
            // Any exception from showView is caught and ignored, so a failed state switch does not
            // propagate to the caller.
            try {
                stateController.showView(ListStateController.ListState.LOADING_VIEW)
            } catch (e: Exception) {
            }
        }

        fun showError() {
            // Same handling as showLoading, with the error view as the target state.
            try {
                stateController.showView(ListStateController.ListState.ERROR_VIEW)
            } catch (e: Exception) {
            }
        }
    }
}
