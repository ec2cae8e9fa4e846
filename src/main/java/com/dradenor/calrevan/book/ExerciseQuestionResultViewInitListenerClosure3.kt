package com.dradenor.calrevan.book

import androidx.viewpager.widget.ViewPager

/**
 * The result sheet's question pager listener. It is made with nothing of the sheet or the page, so
 * a page turn changes nothing here (the tab strip's listener, Closure2, follows the question).
 */
class ExerciseQuestionResultViewInitListenerClosure3 : ViewPager.SimpleOnPageChangeListener()
