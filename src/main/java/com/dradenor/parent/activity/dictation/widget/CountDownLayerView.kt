/*
 * Shows a full-screen count-down overlay that plays a sound for each number, then shrinks a circle
 * onto a target rectangle and removes itself from its parent. startCountDown shows one number at a
 * time and calls itself with the next lower number until it reaches 1, then calls dismiss.
 * setCircleLayout should run before dismiss, once mCircleView has a measured width, because it
 * supplies the circle's end scale and position. dismiss removes the view and then notifies
 * mListener. onDetachedFromWindow strips listeners and cancels every animation so that no further
 * step of this chain runs after detach.
 */
package com.dradenor.parent.activity.dictation.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.homework.common.ui.a.ScreenMetrics
import com.dradenor.parent.R
import com.dradenor.parent.activity.dictation.media.SoundPoolManager

class CountDownLayerView : FrameLayout {

    interface OnRemoveListener {
        fun onRemoved()
    }

    private val mBgDuration = 500L
    private val mCircleDuration = 600L
    private val mCircleAlphaDuration = 200L
    private val mCountShowDuration = 500L
    internal val mCountDismissDuration: Long = 400L
    private lateinit var mBgView: View
    private lateinit var mCircleView: View
    internal lateinit var mCountView: TextView

    /**
     * End scale of the circle in dismiss, set by setCircleLayout; it stays 0 if that method is
     * never called, so the circle shrinks to nothing.
     */
    private var mScale: Float = 0f
    var mListener: OnRemoveListener? = null
    private var mCountAnim: Animator? = null
    private var mCircleAnim: Animator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        LayoutInflater.from(context).inflate(R.layout.dictation_countdown_layer, this, true).apply {
            mBgView = findViewById(R.id.layer_bg)
            mCircleView = findViewById(R.id.layer_circle)
            mCountView = findViewById(R.id.layer_count_text)
        }
    }

    /**
     * Shows one number per call; e.g. num=3 shows 3 (COUNT_DOWN_03), then 2, then 1
     * (COUNT_DOWN_01), then dismiss. Only the first call's delay applies, because the recursive
     * calls pass 0.
     */
    fun startCountDown(num: Int, delay: Long) {
        // The number shrinks from four times its size to normal size over mCountShowDuration.
        val anim = ObjectAnimator.ofFloat(4f, 1f)
        anim.duration = mCountShowDuration
        anim.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            mCountView.apply {
                scaleX = scale
                scaleY = scale
            }
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                mCountView.apply {
                    // Reset to opaque because the previous number ended faded to alpha 0.
                    alpha = 1f
                    text = num.toString()
                }
                if (num <= 1) {
                    SoundPoolManager.instance.play(SoundPoolManager.SoundType.COUNT_DOWN_01)
                } else {
                    SoundPoolManager.instance.play(SoundPoolManager.SoundType.COUNT_DOWN_03)
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                mCountView.animate()
                        .alpha(0f)
                        .setDuration(mCountDismissDuration)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                if (num <= 1) {
                                    dismiss()
                                } else {
                                    // The next number starts only after this fade-out ends, so the
                                    // numbers never overlap.
                                    startCountDown(num - 1, 0)
                                }
                            }
                        })
                        .setStartDelay(100)
                        .start()
            }
        })
        if (delay > 0) {
            anim.startDelay = delay
        }
        // Only the latest animator is kept, so that onDetachedFromWindow can cancel it.
        mCountAnim = anim
        anim.start()
    }

    fun dismiss() {
        mBgView.animate().alpha(0f).setDuration(mBgDuration).start()
        // Animates from the current scale (the screen-based scale set in setCircleLayout) down to
        // mScale.
        val anim = ObjectAnimator.ofFloat(mCircleView.scaleX, mScale)
        anim.duration = mCircleDuration
        anim.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            mCircleView.scaleX = scale
            mCircleView.scaleY = scale
        }
        // The fade starts at 600 - 200 = 400 ms, so it ends together with the 600 ms scale
        // animation.
        mCircleView.animate().alpha(0f).setDuration(mCircleAlphaDuration).setStartDelay(mCircleDuration - mCircleAlphaDuration).start()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                parent?.let {
                    (it as ViewGroup).post {
                        it.removeView(this@CountDownLayerView)
                    }
                }
                mListener?.onRemoved()
            }
        })
        mCircleAnim = anim
        anim.start()
    }

    /**
     * Example: circle 100x100, rect 60 wide centred at (300, 400) gives mScale 0.6, translationX
     * 250 and translationY 350. The start scale is ScreenMetrics.c() divided by the circle width.
     */
    fun setCircleLayout(rect: Rect) {
        mScale = rect.width().toFloat() / mCircleView.width
        mCircleView.apply {
            translationX = (rect.centerX() - mCircleView.width / 2).toFloat()
            translationY = (rect.centerY() - mCircleView.height / 2).toFloat()
        }
        val scre = ScreenMetrics.c().toFloat()
        val scale = scre / mCircleView.width
        mCircleView.scaleX = scale
        mCircleView.scaleY = scale
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCountView.clearAnimation()
        mBgView.clearAnimation()
        mCircleView.clearAnimation()
        // Listeners are removed before cancel, because cancel fires onAnimationEnd, which would
        // otherwise start the next number or call dismiss.
        mCountAnim?.removeAllListeners()
        mCountAnim?.cancel()
        mCircleAnim?.removeAllListeners()
        mCircleAnim?.cancel()
        mCountView.animate().setListener(null).cancel()
        mBgView.animate().cancel()
        mCircleView.animate().cancel()
    }
}
