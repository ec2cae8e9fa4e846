/*
 * Marks the end-date field as the active one by swapping the two fields' colours and recording the
 * choice in the activity.
 */
package com.dradenor.parent.activity.wrong

import android.support.v4.content.ContextCompat
import android.view.View
import com.dradenor.parent.R

class DateChoiceEndClickListener(val layout: OralWrongQuestionActivityShowDateChoiceDialogClosure2) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.choiceEndDate.get()?.setTextColor(ContextCompat.getColor(layout.activity, R.color.p_wz_5))
        layout.choiceStartDate.get()?.setTextColor(ContextCompat.getColor(layout.activity, R.color.p_wz_2))
        // The same 2002 is what customLayout checks to give the end field the active colouring.
        layout.activity.mDateChoiceState = 2002
    }

}
