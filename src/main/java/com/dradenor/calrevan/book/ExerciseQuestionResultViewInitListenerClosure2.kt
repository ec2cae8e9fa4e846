package com.dradenor.calrevan.book

import androidx.viewpager.widget.ViewPager
import app.exercise.result.ExerciseQuestionResultFragment

/**
 * The result sheet's question tabs: the question now shown sets the favourite state and is pushed
 * into view on the page image.
 */
class ExerciseQuestionResultViewInitListenerClosure2(private val resultView: ExerciseQuestionResultFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        resultView.onQuestionSelected(position)
        resultView.activity?.pushHighlight(position, true)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
