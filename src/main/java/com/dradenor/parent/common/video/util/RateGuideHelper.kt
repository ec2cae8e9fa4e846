package com.dradenor.parent.common.video.util

import android.view.View
import android.view.ViewStub

/** The feedback guide over the player: inflated from its stub the first time it shows. */
class RateGuideHelper(private val stub: ViewStub?) {
    private var guide: View? = null

    fun show() {
        val view = guide ?: stub?.inflate()?.also { guide = it }
        view?.visibility = View.VISIBLE
    }

    /** The guide's view once shown, else null. */
    fun guideView(): View? = guide
}
