/*
 * Scrolls the activity's scroll view by diff truncated to an Int, positive when isUp is true,
 * otherwise negative.
 */
package com.dradenor.imp

import util.Logger2

class BottomComponentScrollHandler(private val activity: ImpNaActivity) : Function2<Boolean, Float, Unit> {
    override fun invoke(isUp: Boolean, diff: Float) {
        Logger2.log("吸底组件：isUp: $isUp, diff: $diff")
        activity.scrollView.smoothScrollBy(0, if (isUp) diff.toInt() else -diff.toInt())
    }
}
