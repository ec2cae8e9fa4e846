package com.dradenor.parent.activity.practice

import com.dradenor.parent.activity.base.BaseFragment

/**
 * The practice page that holds the subject tabs (PracticeMathBFragment is one of its children);
 * a tab colours the page behind it with setBgColor while it loads or shows its content.
 */
abstract class PracticeFragment : BaseFragment() {

    fun setBgColor(color: Int) {
        rootView?.setBackgroundColor(color)
    }
}
