/*
 * View holder for a formula result item. It keeps that item's sid, answer tabs, oral type and web
 * content height, and switches its container between loading, main and error states through a
 * SwitchViewUtil built on the base holder's container. The loading and error states set the
 * container's top margin to zero, and showMainView restores it from getContainMarginTop. The retry
 * action on the error view reads the stored sid and answer list. setSid and setAnswerList should
 * therefore be called before an error can be shown.
 */
package com.dradenor.calrevan.search

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.list.core.ListStateController.ListState
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.utils.NetworkUtils
import com.dradenor.calrevan.MonitorUtil
import com.dradenor.calrevan.R
import com.dradenor.calrevan.log
import com.dradenor.calrevan.monitorLog
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch.WelvirexListItem.AnswerListItem
import com.dradenor.calrevan.search.queue.FuseDetailQueue
import com.dradenor.calrevan.search.queue.FuseOralInWrongBookDetailQueue
import com.dradenor.calrevan.utils.ToastUtils as ToastUtil
import com.dradenor.json.JsonUtils

/**
 * 公式viewholder
 */
class MathViewHolder(itemView: View) : BaseViewHolder(itemView, true) {

    // 头部容器
    private var mHeadContainer: FrameLayout = itemView.findViewById(
        R.id.correct_math_head_container
    )

    // 文字tab容器
    private var mAnsTabContainer: FrameLayout = itemView.findViewById(
        R.id.correct_math_ans_tab_container
    )

    /**
     * Stored and read back for callers; this holder does not use the value itself.
     */
    private var oralType: Int = 0

    // 切换页面工具类
    private var switchUtil: SwitchViewUtil? = null

    // 当前页面 sid
    private var sid = ""

    // 答案TAB
    private var answerList: MutableList<AnswerListItem>? = null

    /**
     * Stored for callers; this holder does not read it when choosing layouts.
     */
    private var webContentHeight: Float = 0f

    init {
        // Created once per holder, so every state switch below goes through the same container.
        switchUtil = SwitchViewUtil(itemView.context, getContainer())
    }

    fun getMHeadContainer(): FrameLayout {
        return mHeadContainer
    }

    // 获取文字tab容器
    fun getMAnsTabContainer(): FrameLayout {
        return mAnsTabContainer
    }

    fun getOralType(): Int {
        return oralType
    }

    fun setOralType(type: Int) {
        this.oralType = type
    }

    // 获取工具类
    fun getSwitchUtil(): SwitchViewUtil {
        // Throws if the util is null; it is assigned in init, so the call only fails if that
        // constructor throws.
        return switchUtil!!
    }

    // 获取 sid
    fun getSid(): String {
        return sid
    }

    // 设置 sid
    fun setSid(sid: String) {
        this.sid = sid
    }

    // 答案选项卡
    fun getAnswerList(): MutableList<AnswerListItem>? {
        return answerList
    }

    // 答案选项卡
    fun setAnswerList(answerList: MutableList<AnswerListItem>?) {
        this.answerList = answerList
    }

    fun getWebContentHeight(): Float {
        return webContentHeight
    }

    fun setWebContentHeight(webContentHeight: Float) {
        this.webContentHeight = webContentHeight
    }

    // 展示等待页面
    fun showLoadingView() {
        try {
            val view =
                View.inflate(itemView.context, R.layout.fuse_search_result_loading_log_lat, null)
            view.setBackgroundColor(Color.WHITE)

            // Assumes the container's parent is a FrameLayout; a different params type throws, and
            // the catch below discards it.
            val layoutParams = getContainer().layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(
                0,
                DensityUtils.dp2px(AppContext.getApplication(), 0f),
                0,
                0
            )
            // Any exception while inflating or switching views is caught and ignored.
            switchUtil?.showView(ListState.LOADING_VIEW, view)
        } catch (e: Exception) {
        }
    }

    // 展示正常页面
    internal fun showMainView() {
        // Restores the top margin that the loading and error states cleared before showing the
        // main content.
        var layoutParams = getContainer().layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            0,
            getContainMarginTop(),
            0,
            0
        )
        switchUtil?.showMainView()
    }

    // 展示错误页面
    internal fun showErrorView(
        queue: FuseDetailQueue,
        oralWrongQueue: FuseOralInWrongBookDetailQueue?
    ) {
        try {
            val layoutParams = getContainer().layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(
                0,
                DensityUtils.dp2px(AppContext.getApplication(), 0f),
                0,
                0
            )
            val view =
                View.inflate(itemView.context, R.layout.fuse_search_result_net_error_lat, null)
            view.setBackgroundColor(Color.WHITE)
            // A retry with no network only shows a toast, and neither queue is asked to reload.
            view.setOnClickListener { v: View? ->
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtil.showToast("刷新失败")
                    return@setOnClickListener
                }
                val data = JsonUtils.toJson(answerList)
                // The detail reload and its loading view happen only when the answer list
                // serializes to non-empty JSON.
                if (!TextUtils.isEmpty(data)) {
                    showLoadingView()
                    queue.reloadDetail(sid, data)
                    log("FUSE_DETAIL_NO_RESULT_RELOAD", "from", "1")
                }
                // 口算重做
                if (oralWrongQueue != null) {
                    // The oral wrong-book queue is reloaded whenever it was supplied, separately
                    // from the JSON check above.
                    oralWrongQueue.reloadDetail(sid, getMergeIndex())
                }

                // 上报错误数据
                monitorLog(
                    "APM_RT_FUSE_SEARCH_T2", "state", "retry",
                    "monitorId", MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                    "d_time", MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                    "search_type", "3", "type", "2"
                )
            }
            switchUtil?.showCustomView(view)

            // The view was inflated without a parent, so it has layout params only after
            // showCustomView adds it; if none are set, its height stays unchanged.
            view.layoutParams?.let {
                it.height = getErrorViewHeight()
                view.layoutParams = it
            }
        } catch (e: Exception) {
        }
    }

    // 展示其他状态页面
    internal fun showOtherErrorView(queue: FuseDetailQueue, tid: String) {
        try {
            // Reuses the network-error layout with a different message and image, but adds no
            // retry listener and leaves the container margin unchanged.
            val view = View.inflate(itemView.context, R.layout.fuse_search_result_net_error_lat, null)
            val errorType = view.findViewById<TextView>(R.id.fuse_search_result_error_type)
            val errorImg = view.findViewById<ImageView>(R.id.fuse_search_result_error_img)
            errorType.text = "心塞塞，没有找到答案"
            errorImg.setImageResource(R.drawable.fuse_search_result_error_view_antivter)
            view.setBackgroundColor(Color.WHITE)
            switchUtil?.showCustomView(view)
        } catch (e: Exception) {
        }
    }

}
