package com.homework.searchai.ui

import android.view.View
import com.dradenor.calrevan.book.ExerciseBookActivity

/**
 * One Runnable for several posted tasks; kind selects the body and target is the screen it runs
 * on. Kind 5 hides the exercise book's see-answer tip (posted 3 s after it shows). Kind 6 is what
 * IndexActivity posts on every start; what it runs is not known, so it runs nothing.
 */
class DismissRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as ExerciseBookActivity).tipsLayout.visibility = View.GONE
        }
    }
}
