/*
 * Empty click handler set on the picker layout so taps stop there.
 */
package com.dradenor.parent.activity.wrong

import android.view.View

object DateChoicePickerClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
