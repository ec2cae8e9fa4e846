/*
 * Runs the "go to practice" flow for one homework list item as a coroutine. It collects an
 * availability result flow from the adapter's helper, keyed by the section ids. When collection
 * starts, it logs a click event and shows a waiting dialog, and it dismisses that dialog on
 * completion. Only results 1, 2 or 3 pass the filter, and an error toast appears if none do.
 * Result 1 requests the practice questions over the network, 2 shows an error toast, and 3 starts
 * practice directly.
 */
package com.dradenor.parent.activity.classes

import android.app.Activity
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.Homework_stlist
import com.dradenor.parent.common.net.model.v1.ParenthomeworkPracticeGetquestions
import com.dradenor.parent.utils.ActivityUtils
import com.dradenor.parent.utils.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import app.adx.report.EventLogUtils

/**
 * 去练习 协程实现
 */
class GotoPracticeCoroutine(
    private val adapter: ParentTaskListAdapter,
    private val sectionIds: StringBuilder,
    private val listItem: Homework_stlist.ListItem
) {
    /**
     * Suspends until the availability flow finishes, so it must be called from a coroutine.
     */
    suspend fun run() {
        adapter.helper.checkAvailability(adapter.context, sectionIds.toString())
            .onStart {
                EventLogUtils.logParams(
                    "CLASS_ONLINE_TASK_TO_PRACTICE_CLICK",
                    "type",
                    "1"
                )
                adapter.presenter.showWaitingDialog(
                    ActivityUtils.getActivityFrom(adapter.context),
                    "正在加载"
                )
            }.filter { it in listOf(1, 2, 3) }.onEmpty {
                // 没有可处理的检查结果时提示错误
                ToastUtils.showToast(adapter.context.getString(R.string.classes_unknown_error))
            }.onCompletion {
                // onCompletion runs on normal end, failure and cancellation, so the dialog opened
                // in onStart is closed in every case.
                adapter.presenter.dismissWaitingDialog()
            }.collectLatest {
                // collectLatest cancels handling of an earlier value when a newer one arrives.
                when (it) {
                    1 -> {
                        val listener: OnlineTaskClickHandler? = adapter.listener
                        if (listener != null) {
                            val item: Homework_stlist.ListItem =
                                listItem
                            val host: ClassHomeFragment = listener.fragment
                            val activity: Activity? = host.hostActivity
                            // If a login is pending or the fragment has no host activity, nothing
                            // further happens for this result.
                            if (!ClassHomeFragment.checkPendingLogin(host) && activity != null) {
                                // This dialog belongs to the fragment's loader, separate from the
                                // presenter dialog that onCompletion closes.
                                host.loading.showWaitingDialog(activity, "正在加载")
                                val request: ParenthomeworkPracticeGetquestions.Input = ParenthomeworkPracticeGetquestions.Input.buildInput(
                                    item.class_id.toString(),
                                    item.homework_id.toString()
                                )
                                // The success and error listeners receive the item and the
                                // fragment to handle the questions response.
                                NetRequest.p(activity,
                                    request,
                                    GetQuestionsSuccessListener(item, host),
                                    GetQuestionsErrorListener(host))
                            }
                        }
                    }

                    2 -> {
                        ToastUtils.showToast(adapter.context.getString(R.string.classes_unknown_error))
                    }

                    3 -> {
                        adapter.helper.startPractice(ActivityUtils.getActivityFrom(adapter.context))
                    }
                }
            }
    }
}
