package com.dradenor.parent.activity.wrong

import android.view.View
import com.bigkoo.pickerview.d.g
import java.util.Date

object OralWrongQuestionActivityShowDateChoiceDialogClosure : g {
    /**
     * Selection is left empty here and is handled by the finish button instead.
     */
    override fun onTimeSelect(date: Date?, v: View?) {

    }
}
