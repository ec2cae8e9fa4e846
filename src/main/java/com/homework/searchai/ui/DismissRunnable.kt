package com.homework.searchai.ui

import android.view.View
import com.dradenor.calrevan.book.ExerciseBookActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.index.StartHelper

/**
 * One Runnable for several posted tasks; kind selects the body and target is the screen it runs
 * on. Kind 5 hides the exercise book's see-answer tip (posted 3 s after it shows). Kind 6 is what
 * IndexActivity posts on every start: it offers the practice-report guide in the tab container
 * (shown once, after a search has made a report).
 */
class DismissRunnable(val target: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as ExerciseBookActivity).tipsLayout.visibility = View.GONE
            6 -> StartHelper.showIndexReportGuide((target as IndexActivity).tabContainer)
        }
    }
}
