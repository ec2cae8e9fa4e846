/*
 * Time-select callback for the date picker that ignores the picked date and does nothing.
 */
package com.dradenor.parent.activity.wrong

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

object OralWrongQuestionActivityShowDateChoiceDialogClosure : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {

    }
}
