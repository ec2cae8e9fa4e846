/*
 * Builds the custom layout of a start/end date picker. The title and picker areas swallow clicks,
 * and the close button dismisses activity.pvCustomTime. The start and end TextViews are stored in
 * caller-supplied AtomicReferences so both this code and the caller reach the same views. Tapping
 * either field highlights it and records 2001 or 2002 in activity.mDateChoiceState. The finish
 * button calls dateChoiceFinish and then dismisses the picker.
 */
package com.dradenor.parent.activity.wrong

import android.support.v4.content.ContextCompat
import com.baidu.homework.common.utils.StringUtils
import com.bigkoo.pickerview.listener.CustomListener
import com.dradenor.parent.R

internal class FuseWrongActivityShowDateChoiceDialogClosure2(private val activity: com.dradenor.parent.activity.wrong.FuseWrongActivity, private val mChoiceStartDate: java.util.concurrent.atomic.AtomicReference<android.widget.TextView?>, private val mChoiceEndDate : java.util.concurrent.atomic.AtomicReference<android.widget.TextView?>, private val choiceState : Int) : CustomListener
{
    override fun customLayout(v: android.view.View?) {
// 防止事件穿透,拦截点击事件
        v?.findViewById<android.widget.RelativeLayout>(R.id.rl_data_choice_title)?.setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(v: android.view.View) {
}})
        v?.findViewById<android.widget.LinearLayout>(R.id.timepicker)?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
}})
        v?.findViewById<android.widget.ImageView>(R.id.iv_date_choice_close)?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
activity.pvCustomTime?.dismiss()}})
        // Each click handler reads the views back from the references when it runs, not when it is
        // set up. If the layout lacks the id, the reference holds null and every later call on it
        // is skipped.
        mChoiceStartDate.set(v?.findViewById<android.widget.TextView>(R.id.tv_start_date_choice))
        //设置初始文本
        if (activity.mStartDate != null) {
            mChoiceStartDate.get()?.text = StringUtils.formatDate("yyyy-MM-dd", activity.mStartDate)
        }
        //选择开始时间
        mChoiceStartDate.get()?.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(v: android.view.View) {
                // The tapped field gets p_wz_5 and the other gets p_wz_2, so only one field looks
                // selected.
                mChoiceStartDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_5))
                mChoiceEndDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
                activity.mDateChoiceState = 2001
            }})

        mChoiceEndDate.set(v?.findViewById<android.widget.TextView>(R.id.tv_end_date_choice))
        //设置初始文本
        if (activity.mEndDate != null) {
            mChoiceEndDate.get()?.text = StringUtils.formatDate("yyyy-MM-dd", activity.mEndDate)
        }
        mChoiceEndDate.get()?.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(v: android.view.View) {
                mChoiceEndDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_5))
                mChoiceStartDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
                activity.mDateChoiceState = 2002
            }})

        v?.findViewById<android.widget.TextView>(R.id.tv_date_choice_finish)?.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                // The activity's dateChoiceFinish runs while the picker is still showing, and the
                // dismiss comes after it.
                activity.dateChoiceFinish()
                activity.pvCustomTime?.dismiss()
            }})

        // 2001: 正在选择开始日期, 2002: 正在选择结束日期
        when (choiceState) {
            // This sets the initial highlight with the same colours as the tap handlers. A
            // choiceState other than 2001 or 2002 matches no branch, so both fields keep their
            // layout colours.
            2001 -> {
                mChoiceStartDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_5))
                mChoiceEndDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
            }
            2002 -> {
                mChoiceEndDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_5))
                mChoiceStartDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
            }
        }
    }
}
