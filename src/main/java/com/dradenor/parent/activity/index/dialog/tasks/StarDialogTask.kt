/*
 * Decides whether to show the rating dialog on the home page from locally stored counters and the
 * last show time. If allowed, it fetches the dialog's content from the server and shows
 * EvaluateDialog with it. The pending request is kept in a field so that a repeat call or
 * onDestroy can cancel it. The show time is saved before the dialog appears, which restarts the
 * wait between shows. Failed conditions, a null response, network errors and thrown exceptions all
 * report false.
 */
package com.dradenor.parent.activity.index.dialog.tasks

import android.app.Activity

import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.ServerTimeUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.EvaluateDialog
import com.dradenor.parent.activity.index.dialog.DialogTaskListener
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.Popupwindowhighpraise

/**
 * star弹窗
 */
class StarDialogTask(activity: Activity) : DialogTask(activity) {

    var request: Request<*>? = null

    override fun doTask(isFirstStart: Boolean, listener: DialogTaskListener) {
        if (isOnlyOnce() && !isFirstStart) {
            listener.consumerShowEvent(false)
            return
        }

        showStarDialog(activity, listener)
    }

    /**
     * 弹出评分弹窗
     * @param listener 消费回调
     */
    private fun showStarDialog(activity: Activity, listener: DialogTaskListener) {
        if (checkPraiseShow()) {
            try {
                // Cancelling first keeps only one request in flight when the task runs again.
                if (request != null) {
                    request!!.cancel()
                }
                val input: Popupwindowhighpraise.Input = Popupwindowhighpraise.Input.buildInput()
                request = Net.request(
                    activity, input,
                    object : Net.SuccessListener<Popupwindowhighpraise?>() {
                        public override fun onResponse(response: Popupwindowhighpraise?) {
                            // A finishing activity returns without calling the listener, so no
                            // result is reported in that case.
                            if (activity.isFinishing) return
                            if (response != null) {
                                listener.consumerShowEvent(true)
                                // The time comes from ServerTimeUtils, the same clock that
                                // checkPraiseShow compares against.
                                PreferenceHelper.setLong(
                                    CommonPreference.KEY_STAR_SHOW_TIME,
                                    ServerTimeUtils.getCurrentTime()
                                )
                                val dialog =
                                    EvaluateDialog(activity, R.style.Parent_Dialog_Add_Children_Course)
                                // 评论框需要弹窗动画
                                dialog.window?.setWindowAnimations(R.style.Parent_ShareDialogFadeAnim)
                                dialog.setData(response).show()
                            } else {
                                listener.consumerShowEvent(false)
                            }
                        }
                    },
                    object : Net.ErrorListener() {
                        public override fun onErrorResponse(error: NetError?) {
                            listener.consumerShowEvent(false)
                        }
                    })
            } catch (throwable: Throwable) {
                listener.consumerShowEvent(false)
            }
        } else {
            listener.consumerShowEvent(false)
        }
    }

    /**
     * 校验评论弹窗展示条件
     * 1. 启动次数>=3次
     * 2. 搜索后出答案>=3次或批改>=3次
     * 3. 距上次展示间隔>=30天（setStar为True时另需间隔>=20天）
     * 4. 下级页出“没有搜到题目”的次数为0
     * @return 是否可弹出评论弹窗
     */
    private fun checkPraiseShow(): Boolean {
        val setstar: Boolean = PreferenceHelper.getBoolean(CommonPreference.KEY_STAR_IN)
        val time: Long = PreferenceHelper.getLong(CommonPreference.KEY_STAR_SHOW_TIME)
        // Both gaps are in milliseconds: 2592000000 is 30 days and 1728000000 is 20 days. Example:
        // last shown 25 days ago, a gap of 2160000000, makes isStar true but isNoStar false, so
        // the final check fails.
        val isNoStar: Boolean = (ServerTimeUtils.getCurrentTime() - time >= 2592000000L)
        val isStar: Boolean = (ServerTimeUtils.getCurrentTime() - time >= 1728000000L)
        // With the star flag set, the 20-day gap is checked first. The return below still requires
        // the 30-day gap in every case.
        if (setstar && !isStar) {
            return false
        }

        val launchCount: Int = PreferenceHelper.getInt(CommonPreference.KEY_LAUNCH_COUNT)
        val searchCount: Int = PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_COUNT)
        val correctionCount: Int = PreferenceHelper.getInt(CommonPreference.KEY_CORRECTION_COUNT)
        val searchNoAnswer: Int = PreferenceHelper.getInt(CommonPreference.KEY_SEARCH_NO_ANSWER)
        // Example: 3 launches, 1 search, 4 corrections and no empty searches pass the counters,
        // leaving only the 30-day gap to decide.
        return launchCount >= 3 && (searchCount >= 3 || correctionCount >= 3) && isNoStar && searchNoAnswer == 0

    }

    override fun onDestroy() {
        super.onDestroy()
        if (request != null) {
            request!!.cancel()
        }
        request = null
    }
}
