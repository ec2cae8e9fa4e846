/*
 * A ViewPager whose swiping is switched on and off by isScroll, and which saves no state of its
 * own.
 */
package com.dradenor.parent.activity.user

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class UserInfoInitViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewPager(context, attrs) {

    /**
     * False by default, so touches are neither intercepted nor handled, and pages change only from
     * code.
     */
    var isScroll = false

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (isScroll) {
            return super.onTouchEvent(ev)
        }
        return false
    }

    override fun onSaveInstanceState(): Parcelable? {
        super.onSaveInstanceState()
        // Returning null means the current page index is not restored after recreation.
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev)
        }
        return false
    }
}
