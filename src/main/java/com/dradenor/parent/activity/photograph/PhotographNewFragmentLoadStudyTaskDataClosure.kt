/*
 * Applies the daily study-task response to the fragment. It stores the week task URL and a
 * week-stage key, shows the task list, and updates the reward dot. It then rebuilds up to three
 * StudyTaskCardView cards wired to StudyTaskItemClickListener. isRefresh separates a refresh,
 * which shows the dot only for a changed stage, from a first load, which shows the dot and records
 * that in preferences. A null response or an empty list shows the error view only when no cards
 * from an earlier load remain.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentTaskDaily

/**
 * 拍照界面学习任务列表数据回调
 */
class PhotographNewFragmentLoadStudyTaskDataClosure(
    val fragment: PhotographNewFragment,
    private val isRefresh: Boolean
) : NetRequest.ResponseListener<ParentTaskDaily>() {

    override fun onResponse(response: ParentTaskDaily?) {
        if (response != null) {
            fragment.mWeekTaskUrl = response.weekTaskUrl
            // Joined with no separator: curWeek 12 and status 1 give "121". This key is compared
            // with the stage saved under KEY_STUDY_TASK_WEEK_STAGE.
            fragment.mWeekAndStage = "${response.curWeek}${response.weekTaskStatus}"

            fragment.mStudyTaskListLoad.visibility = View.GONE
            fragment.mStudyTaskListError.visibility = View.GONE
            fragment.mStudyTaskList.visibility = View.VISIBLE

            if (isRefresh) {
                // Status 0 hides the dot. Otherwise, this branch can only show the dot and never
                // hides it.
                if (response.weekTaskStatus == 0L) {
                    fragment.mStudyTaskDot.visibility = View.GONE
                } else {
                    val localStage = PreferenceUtils.getString(CommonPreference.KEY_STUDY_TASK_WEEK_STAGE)
                    // The stage is only read here and is not saved back.
                    if (fragment.mWeekAndStage != localStage) {
                        fragment.mStudyTaskDot.visibility = View.VISIBLE
                    }
                }
            } else {
                fragment.mStudyTaskDot.visibility = View.VISIBLE
                PreferenceUtils.putBoolean(CommonPreference.KEY_STUDY_TASK_RECEIVE_REWARDS_DOT_SHOW, true)
            }

            val list = response.list
            // An empty list leaves the existing cards and mTaskData untouched.
            if (list.isNotEmpty()) {
                fragment.mTaskData.clear()
                fragment.mStudyTaskList.removeAllViews()
                // Caps the list at three cards. A list of 5 keeps items 0, 1 and 2.
                if ((response.list.size) > 3) {
                    (0 until 3).forEach {
                        fragment.mTaskData.add(response.list[it])
                    }
                } else {
                    fragment.mTaskData.addAll(list)
                }
                fragment.mTaskData.indices.forEach {
                    // Requires an attached fragment, since the !! throws when activity is null.
                    val cardView = StudyTaskCardView(fragment.activity!!)
                    cardView.setData(fragment.mTaskData[it])
                    cardView.setItemClickListener(StudyTaskItemClickListener(this))
                    fragment.mStudyTaskList.addView(cardView)
                }
            } else {
                if (fragment.mTaskData.isEmpty()) {
                    fragment.mStudyTaskListLoad.visibility = View.GONE
                    fragment.mStudyTaskListError.visibility = View.VISIBLE
                    fragment.mStudyTaskList.visibility = View.GONE
                }
            }

        } else {
            // A failed first load still shows the dot and saves the flag, while a failed refresh
            // hides the dot.
            if (!isRefresh) {
                fragment.mStudyTaskDot.visibility = View.VISIBLE
                PreferenceUtils.putBoolean(CommonPreference.KEY_STUDY_TASK_RECEIVE_REWARDS_DOT_SHOW, true)
            } else {
                fragment.mStudyTaskDot.visibility = View.GONE
            }

            if (fragment.mTaskData.isEmpty()) {
                fragment.mStudyTaskListLoad.visibility = View.GONE
                fragment.mStudyTaskListError.visibility = View.VISIBLE
                fragment.mStudyTaskList.visibility = View.GONE
            }
        }
    }
}
