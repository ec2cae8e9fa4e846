/*
 * Empty click handler set on the dialog title so taps stop there.
 */
package com.dradenor.parent.activity.wrong

import android.view.View

object DateChoiceTitleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
