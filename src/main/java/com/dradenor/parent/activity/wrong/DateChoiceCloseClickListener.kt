/*
 * Closes the date-choice picker held in the activity's pvCustomTime when the close icon is tapped.
 */
package com.dradenor.parent.activity.wrong

import android.view.View

class DateChoiceCloseClickListener(val layout: OralWrongQuestionActivityShowDateChoiceDialogClosure2) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.activity.pvCustomTime?.dismiss()
    }
}
