/*
 * Whenever the pager selects a page, the owner's indicator gets a one-based current/total label,
 * so position 0 of 3 captures shows 1/3.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import androidx.viewpager.widget.ViewPager
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter

class V3LegacyMultiLoadingViewClosure6(
    @JvmField val owner: LoadingPagerController,
    @JvmField val captures: List<V3CorrectSessionRouter.Capture>,
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        owner.pageIndicator.text = "${position + 1}/${captures.size}"
    }
}
