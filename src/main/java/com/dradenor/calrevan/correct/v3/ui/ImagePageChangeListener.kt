/*
 * Passes each ViewPager page selection to the activity's selectPage with the new position.
 */
package com.dradenor.calrevan.correct.v3.ui

import androidx.viewpager.widget.ViewPager

class ImagePageChangeListener(private val activity: V3CorrectResultActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) = activity.selectPage(position)
}
