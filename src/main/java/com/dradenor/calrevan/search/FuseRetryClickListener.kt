package com.dradenor.calrevan.search

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import answerkey.FuseAnswerKeyUtils
import baseutil.NetUtils
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.calrevan.search.queue.FuseDetailQueue
import errorlistener.FuseDetailQueue2
import app.net.errors.ApmReporter
import app.net.errors.RequestTimer
import app.net.errors.StatsLogger
import tracking.TrackingUtils

/**
 * 答案加载失败重试及活动弹窗点击的监听器
 */
class FuseRetryClickListener(
        val kind: Int,
        val first: Any?,
        val second: Any?,
        val third: Any?
) : View.OnClickListener {
    /**
     * kind 0 retries failed answer loads with first, second and third as holder, queue and an
     * optional second queue; any other kind handles an activity dialog click with dialog, data and
     * activity.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val holder = first as FuseAnswerViewHolder
                val queue = second as FuseDetailQueue
                val queue2 = third as FuseDetailQueue2?
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.show("\u5237\u65b0\u5931\u8d25")
                } else {
                    val key = FuseAnswerKeyUtils.getKey(holder.answers)
                    if (!TextUtils.isEmpty(key)) {
                        holder.showLoading()
                        val sid = holder.searchId
                        val task = queue.findTask(sid, key!!)
                        // 仅重试失败状态(-1)的任务
                        if (task != null && task.state == -1) {
                            // The stale result is removed first so the retried task starts from an
                            // empty slot.
                            queue.results.remove(key)
                            task.state = 0
                            queue.current = task
                            queue.startNext()
                        }
                        // The stat is logged for every non-empty key, even when no task was
                        // restarted.
                        StatsLogger.log("FUSE_DETAIL_NO_RESULT_RELOAD", "from", "1")
                    }
                    if (queue2 != null) {
                        val sid = holder.searchId
                        val position = holder.answerPosition
                        val task = queue2.findTask(position, sid)
                        if (task != null && task.state == -1) {
                            // This queue keys results by searchId followed by the position, e.g.
                            // "abc" and 2 give "abc2".
                            queue2.results.remove(sid + position)
                            task.state = 0
                            queue2.current = task
                            queue2.startNext()
                        }
                    }
                    ApmReporter.report("APM_RT_FUSE_SEARCH_T2",
                            "state", "retry",
                            "monitorId", RequestTimer.getMonitorId("RT_FUSE_SEARCH_T2").toString(),
                            "d_time", RequestTimer.getDuration("RT_FUSE_SEARCH_T2").toString(),
                            "search_type", "3",
                            "type", "2")
                }
            }
            else -> {
                val dialog = first as Dialog
                val activitylayer = second as ParentActivityActivitylayer
                val activity = third as Activity
                // Dismiss only when showing, so a dialog that is already closed is not touched.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                TrackingUtils.onEvent("RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLICK", "activeId", activitylayer.id.toString())
                // urlType 为 3 时跳转小程序
                val url = if (activitylayer.urlType == 3) {
                    val wxaJumpParams = activitylayer.wxaJumpParams
                    // Either jump field may be null; buildWxaUrl receives the nulls as they are.
                    SchemeLauncher.buildWxaUrl(wxaJumpParams?.oriId, wxaJumpParams?.path)
                } else {
                    activitylayer.linkUrlPop
                }
                SchemeLauncher.launch(activity, 8, url)
            }
        }
    }
}
