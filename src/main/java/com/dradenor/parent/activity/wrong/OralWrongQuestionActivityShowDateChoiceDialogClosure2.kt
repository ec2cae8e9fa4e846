/*
 * Sets up the custom date-choice picker layout. It wires each view to its click listener and
 * stores the start and end TextViews in the shared AtomicReferences. The start and end listeners
 * read those references later to recolour the fields. It also fills the fields from the activity's
 * mStartDate and mEndDate and highlights whichever field choiceState names.
 */
package com.dradenor.parent.activity.wrong

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.common.utils.StringUtils
import com.bigkoo.pickerview.listener.CustomListener
import com.dradenor.parent.R
import java.util.concurrent.atomic.AtomicReference

class OralWrongQuestionActivityShowDateChoiceDialogClosure2(
    val activity: OralWrongQuestionActivity,
    val choiceStartDate: AtomicReference<TextView?>,
    val choiceEndDate: AtomicReference<TextView?>,
    val choiceState: Int
) : CustomListener {

    override fun customLayout(v: View?) {
        //空实现，消费点击事件
        v?.findViewById<RelativeLayout>(R.id.rl_data_choice_title)?.setOnClickListener(DateChoiceTitleClickListener)
        v?.findViewById<LinearLayout>(R.id.timepicker)?.setOnClickListener(DateChoicePickerClickListener)

        v?.findViewById<ImageView>(R.id.iv_date_choice_close)?.setOnClickListener(DateChoiceCloseClickListener(this))
        // If v is null the reference holds null, and every later call through it is skipped.
        choiceStartDate.set(v?.findViewById(R.id.tv_start_date_choice))
        // A field keeps its layout text when the activity has no date; otherwise it shows a form
        // like 2020-03-05.
        if(activity.mStartDate != null) choiceStartDate.get()?.text = StringUtils.formatDate("yyyy-MM-dd", activity.mStartDate)
        // The listeners receive this object so they reach the same references and activity.
        choiceStartDate.get()?.setOnClickListener(DateChoiceStartClickListener(this))
        choiceEndDate.set(v?.findViewById(R.id.tv_end_date_choice))
        if(activity.mEndDate != null) choiceEndDate.get()?.text = StringUtils.formatDate("yyyy-MM-dd", activity.mEndDate)
        choiceEndDate.get()?.setOnClickListener(DateChoiceEndClickListener(this))
        v?.findViewById<TextView>(R.id.tv_date_choice_finish)?.setOnClickListener(DateChoiceFinishClickListener(this))

        // Any choiceState other than 2001 or 2002 leaves both fields in their layout colours.
        if(choiceState == 2001){
            choiceStartDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_5))
            choiceEndDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
        }
        else if (choiceState == 2002){
            choiceEndDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_5))
            choiceStartDate.get()?.setTextColor(ContextCompat.getColor(activity, R.color.p_wz_2))
        }
    }
}
