/*
 * Provides one shared time-select listener whose callback ignores the chosen date.
 */
package com.dradenor.parent.activity.wrong

import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

internal object FuseWrongActivityShowDateChoiceDialogClosure : OnTimeSelectListener {
    override fun onTimeSelect(date: Date?, v: View?) {}
}
