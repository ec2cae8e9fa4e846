package com.dradenor.parent.activity.web.actions

import android.view.View

/**
 * A click that the view takes for itself; kind 1 is the oral wrong list's date dialog, whose
 * backdrop and body take taps so that they don't reach the page below (OralWrongViewBinder).
 */
class CircleCountdownTask(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
