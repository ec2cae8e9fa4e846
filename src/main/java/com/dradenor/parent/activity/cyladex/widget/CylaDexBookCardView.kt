/*
 * Draws a rounded book cover card that switches between a selected size and a smaller, dimmed
 * unselected size. A base size in pixels is computed once at construction and scaled to the screen
 * width. switchState then either sets the layout size and alpha directly, or runs a 300 ms
 * decelerating size animation together with an alpha animation. The size animation goes through
 * SizeUpdateListener, which rewrites the card's layout params on each frame from the size captured
 * when the animation was built. Every method first asks the patch proxy and returns early when the
 * proxy reports the call as handled.
 */
package com.dradenor.parent.activity.cyladex.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import AppHolder.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.widget.RoundImageView
import dimenUtils.DensityUtils

/*
    同步练习页面书籍卡片。
 */
class CylaDexBookCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundImageView(context, attrs, defStyleAttr) {

    /**
     * Size of an unselected card as a fraction of the selected size, used by both the animated
     * shrink and the direct sizing.
     */
    private val mScale: Float = 0.77f

    /**
     * Selected width in pixels: 99 dp plus 6 dp, later multiplied by the screen factor in
     * onScreenSize. At density 3 this starts as 297 + 18 = 315 px.
     */
    private var mWidth: Int =
        DensityUtils.dp2px(AppContextHolder.application, 99) + DensityUtils.dp2px(AppContextHolder.application, 6f)
    /**
     * Selected height, built the same way from 124 dp plus 6 dp, which is 390 px at density 3
     * before screen scaling.
     */
    private var mHeight: Int =
        DensityUtils.dp2px(AppContextHolder.application, 124) + DensityUtils.dp2px(AppContextHolder.application, 6f)
    /**
     * Set at the start of switchState, before any animation runs, so it reports the requested
     * state even while the card is still animating.
     */
    var mSelectedState: Boolean = false

    init {
        // Runs once per instance; calling onScreenSize again would multiply the sizes a second
        // time.
        onScreenSize()
    }

    private fun onScreenSize() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                25496,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) return
        // The factor is the screen width divided by 360 dp in pixels. Example: a 1440 px wide
        // screen at density 3 gives 1440 / 1080 ≈ 1.333, which turns 315 × 390 into 420 × 520. A
        // screen exactly 360 dp wide leaves the sizes unchanged.
        val scale = ScreenUtil.getAppScreenWidth()
            .toFloat() / DensityUtils.dp2px(AppContextHolder.application, 360)
        mWidth = (mWidth * scale).toInt()
        mHeight = (mHeight * scale).toInt()
    }

    fun setPivot(pivotX: Float, pivotY: Float) {
        if (PatchProxy.proxy(
                arrayOf(pivotX, pivotY),
                this,
                changeQuickRedirect,
                false,
                25497,
                arrayOf(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // These pivots are the origin for the View's scale and rotation transforms; the size
        // changes in switchState go through layout params and do not use them.
        this.pivotX = pivotX
        this.pivotY = pivotY
    }

    fun switchState(isSelect: Boolean, animate: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(isSelect, animate),
                this,
                changeQuickRedirect,
                false,
                25498,
                arrayOf(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        mSelectedState = isSelect
        // The animated branches scale the width and height the card has when the animation is
        // built. The selected branch also divides by width, so the card must already be laid out
        // with a non-zero width.
        if (animate) {
            if (isSelect) {
                //alpha动画
                val alphaAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, 1f).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                    addUpdateListener { animation ->
                        this@CylaDexBookCardView.alpha = animation.animatedValue as Float
                    }
                }
                //size
                val widthAnimation = ValueAnimator.ofFloat(1f, mWidth / width.toFloat()).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                    addUpdateListener(SizeUpdateListener(this@CylaDexBookCardView, width, height))
                }

                AnimatorSet().apply {
                    playTogether(widthAnimation, alphaAnimation)
                    start()
                }
            } else {
                // Shrinks to 77% of the card's current size. From the selected 315 px width it
                // ends at 242 px, the same width the non-animated branch sets.
                val widthAnimation = ValueAnimator.ofFloat(1f, mScale).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                    addUpdateListener(SizeUpdateListener(this@CylaDexBookCardView, width, height))
                }
                val alphaAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, 0.84f).apply {
                    interpolator = DecelerateInterpolator()
                    duration = 300
                    addUpdateListener { animation ->
                        this@CylaDexBookCardView.alpha = animation.animatedValue as Float
                    }
                }
                // Size and alpha play together with equal 300 ms durations, so they finish at the
                // same time.
                AnimatorSet().apply {
                    playTogether(widthAnimation, alphaAnimation)
                    start()
                }
            }
        } else {
            if (isSelect) {
                // Needs layout params already on the view, normally from being added to a parent.
                // The same object is assigned back so that the view requests a new layout.
                layoutParams = layoutParams.apply {
                    width = mWidth
                    height = mHeight
                }
                alpha = 1f
            } else {
                layoutParams = layoutParams.apply {
                    // Truncates: 315 × 0.77 = 242.55 gives 242 px.
                    width = (mWidth * mScale).toInt()
                    height = (mHeight * mScale).toInt()
                }
                alpha = 0.84f
            }
        }
    }

    /**
     * On each frame, multiplies the start size passed in by the animated fraction and writes the
     * result into the card's layout params.
     */
    class SizeUpdateListener(
        val view: CylaDexBookCardView,
        val targetWidth: Int,
        val targetHeight: Int
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Captured once when the listener is built; every later frame writes into this same params
         * object.
         */
        val layoutParams = view.layoutParams

        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(
                    arrayOf(animation),
                    this,
                    changeQuickRedirect,
                    false,
                    25502,
                    arrayOf(ValueAnimator::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            val value = animation.animatedValue as Float
            layoutParams?.width = (targetWidth * value).toInt()
            layoutParams?.height = (targetHeight * value).toInt()
            // Assigning the params back makes the view request layout, so the new size takes
            // effect on the next layout pass.
            view.layoutParams = layoutParams
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** An alpha animation's step on the card (calrevan AnimatorUpdateDispatcher's last kind). */
        @JvmStatic
        fun applyAlphaAnimation(view: CylaDexBookCardView, animation: ValueAnimator) {
            // The animator must produce Float values, otherwise this cast throws.
            view.alpha = animation.animatedValue as Float
        }
    }


}
