/*
 * Handles two kinds of taps. Kind 0 retries a holder's failed detail loads: with no network it
 * only shows a toast, and otherwise it shows loading, reloads the first queue's failed request
 * keyed by the answers' JSON, requeues the optional second queue's failed request keyed by area
 * index, and reports the retry. Any other kind dismisses an activity dialog, logs the click and
 * opens its link.
 */
package com.dradenor.calrevan.search

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import com.baidu.homework.common.utils.NetworkUtils
import json.JsonParser2
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer
import com.dradenor.parent.utils.SchemeLauncher
import com.dradenor.calrevan.search.queue.FuseDetailQueue
import errorlistener.FuseDetailQueue2
import app.net.errors.ApmReporter
import app.net.errors.RequestTimer
import app.net.errors.StatsLogger

/**
 * 答案加载失败重试及活动弹窗点击的监听器
 */
class FuseRetryClickListener(
        val kind: Int,
        val first: Any?,
        val second: Any?,
        val third: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val holder = first as FuseAnswerViewHolder
                val queue = second as FuseDetailQueue
                val queue2 = third as FuseDetailQueue2?
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showToast("\u5237\u65b0\u5931\u8d25")
                } else {
                    // The queues key their requests by the answer list's JSON.
                    val key = if (holder.answers != null) JsonParser2.toJson(holder.answers) else null
                    // A null or empty key skips both the first queue's retry and the reload stat,
                    // but the second queue is still tried.
                    if (!TextUtils.isEmpty(key)) {
                        holder.showLoading()
                        val sid = holder.searchId
                        // When no request matches this search id and key, findRequest gives null
                        // and nothing is reloaded.
                        val task = queue.findRequest(sid, key!!)
                        // 仅重试失败状态(-1)的任务
                        if (task != null && task.status == -1) {
                            // The task waits again and is served first.
                            queue.reloadDetail(sid, key)
                        }
                        StatsLogger.log("FUSE_DETAIL_NO_RESULT_RELOAD", "from", "1")
                    }
                    if (queue2 != null) {
                        val sid = holder.searchId
                        // The explain queue keys its requests by the area's index.
                        val position = holder.resultData?.expArea?.index ?: 0
                        val task = queue2.findRequest(position, sid)
                        if (task != null && task.status == -1) {
                            // The cached result is keyed by the search id with the position
                            // appended, so sid "a1" and index 2 give "a12". Removing it, resetting
                            // status to 0 and making the task pending lets dispatch run it again.
                            queue2.results.remove(sid + position)
                            task.status = 0
                            queue2.pending = task
                            queue2.dispatch()
                        }
                    }
                    // The retry is reported on every connected tap, whether or not any task was
                    // requeued.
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
                // Only a dialog still on screen is dismissed, while the log and the launch run
                // either way.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                StatsLogger.log("RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLICK", "activeId", activitylayer.id.toString())
                // urlType 为 3 时跳转小程序
                val url = if (activitylayer.urlType == 3) {
                    val wxaJumpParams = activitylayer.wxaJumpParams
                    SchemeLauncher.buildWxaUrl(wxaJumpParams?.oriId, wxaJumpParams?.path)
                } else {
                    activitylayer.linkUrlPop
                }
                // Any other urlType opens linkUrlPop as given. For urlType 3, a null wxaJumpParams
                // passes a null oriId and path to buildWxaUrl.
                SchemeLauncher.launch(activity, 8, url)
            }
        }
    }
}
