/*
 * Forwards StudyTaskCardView actions to the fragment. A reward claim goes to toReceiveRewards
 * along with its target view and result callback. A task URL opens through
 * IntentHelper.getZYBIntent, started from the fragment's activity.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.baidu.homework.callback.ResultCallback
import com.dradenor.parent.utils.IntentHelper

/**
 * 拍照界面学习任务卡片点击回调
 */
class StudyTaskItemClickListener(
    private val callback: PhotographNewFragmentLoadStudyTaskDataClosure,
) : StudyTaskCardView.ItemClickListener {

    override fun receiveRewards(
        taskId: String,
        targetView: View,
        resultCallback: ResultCallback<Int>?
    ) {
        callback.fragment.toReceiveRewards(taskId, targetView, resultCallback)
    }

    override fun doTask(taskUrl: String) {
        // Skipped when the fragment has no activity.
        if (callback.fragment.activity != null) {
            val intent = IntentHelper.getZYBIntent(callback.fragment.activity!!, taskUrl)
            callback.fragment.activity!!.startActivity(intent)
        }
    }
}
