package com.dradenor.parent.activity.user.tab

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView

/**
 * The me tab's title bar over the page header: hidden at the top of the page, it fades in once the
 * page has scrolled past the bar's own height and fades out again when the page returns.
 */
class UFTitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), UserFragment.OnScrollChange {

    private var mActivity: Activity? = null
    private var shown = false
    private var animator: ValueAnimator? = null

    fun onCreate(activity: Activity) {
        mActivity = activity
        alpha = 0f
    }

    /** Shows the bar as the last scroll left it, without the fade. */
    fun refresh() {
        animator?.cancel()
        alpha = if (shown) 1f else 0f
    }

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val show = scrollY > height
        if (show == shown) {
            return
        }
        shown = show
        animator?.cancel()
        animator = ValueAnimator.ofFloat(alpha, if (show) 1f else 0f).apply {
            duration = 200
            addUpdateListener(TabAnimatorUpdater(this@UFTitleBarView, 0))
            start()
        }
    }

    companion object {
        /** The fade's step: the bar takes the animator's current alpha. */
        @JvmStatic
        fun updateAlphaFromShow(view: UFTitleBarView, animator: ValueAnimator) {
            view.alpha = animator.animatedValue as Float
        }
    }
}
