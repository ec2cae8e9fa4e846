/*
 * Applies the choice through the activity's dateChoiceFinish, then closes the picker, in that
 * order.
 */
package com.dradenor.parent.activity.wrong

import android.view.View

class DateChoiceFinishClickListener(val layout: OralWrongQuestionActivityShowDateChoiceDialogClosure2) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.activity.dateChoiceFinish()
        layout.activity.pvCustomTime?.dismiss()
    }
}
