/*
 * A timer task that hides the fragment's top pop layout if it is visible. It runs the change on
 * the UI thread through the view's post.
 */
package com.dradenor.parent.common.video

import android.view.View
import java.util.TimerTask

class PopDescViewTimerTask(private val fragment: MNormalFragment) : TimerTask() {
    override fun run() {
        if (fragment.activity != null && !fragment.activity!!.isFinishing) {
            fragment.topPopLayout.post {
                // The activity is checked again because it may finish between the timer firing and
                // the posted block running.
                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                    if (fragment.topPopLayout.visibility == View.VISIBLE) {
                        fragment.topPopLayout.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

}
