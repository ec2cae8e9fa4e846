/*
 * Click handler for the vertical-arithmetic finish button, driven as a two-state machine by
 * activity.mVerticalFinishNextStatus. In state 1 a click checks the answer through
 * mShushiController, plays a sound and completes the view. A correct answer submits a result of 1
 * and loads the current model after a delay. A wrong answer moves to state 2 and relabels the
 * button. In state 2 a click submits a result of 0, loads the current model right away and returns
 * to state 1.
 */
package com.dradenor.parent.activity.practice.main

import android.support.v4.content.ContextCompat
import android.view.View
import com.dradenor.parent.R
import com.dradenor.parent.stat.log

internal class PracticeMainActivityShowShuShiClosure(private val activity: PracticeMainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.checkClick()) {
            return
        }
        // State 1: check the answer shown in mVerticalTypeView.
        if (activity.mVerticalFinishNextStatus == 1) {
            log("KS_N4_13_2", "moduleId", activity.moduleId, "ButtonText", "0")
            // A missing shushi controller counts as a wrong answer.
            val isCorrect = activity.mShushiController?.isAllCorrect ?: false
            activity.playSound(if (isCorrect) "right" else "wrong")
            activity.mVerticalTypeView.complete()
            // The status stays 1 on this path, so the next question is checked by the next click.
            if (isCorrect) {
                activity.mVerticalFinishNext.text = "完成"
                activity.mVerticalFinishNext.isEnabled = false
                activity.mHandWriteSkip.isEnabled = false
                activity.mHandWriteSkip.setTextColor(0xFFDCDCDC.toInt())

                activity.mShushiController?.onAnswerSubmit("",
                        1,
                        activity.mShushiController!!.currentIndex,
                        false)

                // The 1000 ms delay keeps the completed view on screen for a second before setData
                // replaces it. Skip is enabled again only at that point.
                activity.mVerticalFinishNext.postDelayed(Runnable {
                    if (activity.mShushiController!!.currentModel != null) {
                        activity.mVerticalTypeView.setData(activity.mShushiController!!.currentModel!!)
                    }
                    activity.mHandWriteSkip.setEnabled(true)
                    activity.mHandWriteSkip.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
                    activity.updateTitle()
                }, 1000)

            } else {
                val shushiController = activity.mShushiController
                // This is the last question when currentIndex equals size minus one; for example,
                // with 5 models, index 4 gets "完成练习".
                if (shushiController != null && shushiController.currentIndex == activity.mShushiController?.models!!.size - 1) {
                    activity.mVerticalFinishNext.text = "完成练习"
                } else {
                    activity.mVerticalFinishNext.text = "下一题"
                }
                activity.mHandWriteSkip.isEnabled = false
                activity.mHandWriteSkip.setTextColor(0xFFDCDCDC.toInt())

                activity.mVerticalFinishNext.isEnabled = true
                // Moving to state 2 makes the next click take the else-if branch below.
                activity.mVerticalFinishNextStatus = 2
            }
        } else if (activity.mVerticalFinishNextStatus == 2) {
            log("KS_N4_13_2", "moduleId", activity.moduleId, "ButtonText", "1")
            // Going back to state 1 means the click after this one checks an answer again.
            activity.mVerticalFinishNextStatus = 1
            val shushiController = activity.mShushiController
            if (shushiController != null && shushiController.currentIndex == activity.mShushiController?.models!!.size - 1) {
                activity.mVerticalFinishNext.text = "完成练习"
            } else {
                activity.mVerticalFinishNext.text = "完成"
            }
            activity.mHandWriteSkip.isEnabled = true
            activity.mHandWriteSkip.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
            activity.mVerticalFinishNext.isEnabled = false
            // A wrong answer is submitted with 0 only on this second click, not when it was first
            // checked.
            activity.mShushiController?.onAnswerSubmit("",
                    0,
                    activity.mShushiController!!.currentIndex,
                    false)

            // Unlike the correct path, the current model is loaded here with no delay.
            if (activity.mShushiController!!.currentModel != null) {
                activity.mVerticalTypeView.setData(activity.mShushiController!!.currentModel!!)
            }
            activity.updateTitle()
        }
    }
}
