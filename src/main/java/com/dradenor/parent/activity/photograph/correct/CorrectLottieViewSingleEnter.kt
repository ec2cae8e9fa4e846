/*
 * Drives the camera button's Lottie animations: a one-shot start animation, then a looping shake,
 * plus a press effect on touch. showCameraStartAnim loads the start composition, and its callback
 * plays it once with a StartAnimListener attached. When it ends, the listener posts
 * mShakeAnimTask, which loads the looping shake composition and notifies the LottieViewListener.
 * mPath records which animation is current, and mStartAnimPlaying blocks shake restarts while the
 * start animation runs. Touches pause the shake and swap the button image, and release reposts the
 * shake after two seconds.
 */
package com.dradenor.parent.activity.photograph.correct

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.util.AttributeSet
import android.content.Context
import android.view.MotionEvent
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.widget.SecureLottieAnimationView

/**
 * @describe: 拍照搜页 打开相机资源加载
 */
class CorrectLottieViewSingleEnter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyles: Int = 0) : SecureLottieAnimationView(context, attrs, defStyles) {

    /**
     * While the Robust redirect is null, each method runs its own body; a supported proxy result
     * replaces it. The callbacks live in the companion and take the view as a parameter, which
     * still lets them reach its private fields.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         *开始问题动画路径
         */
        const val START_ANIM_PATH = "anim/home/camera/start/data.json"
        /**
         * 开始动画图片文件夹路径
         */
        const val START_ANIM_FOLDER = "anim/home/camera/start/images"

        /**
         * Shake圖片動畫路徑
         */
        const val SHAKE_ANIM_PATH = "anim/home/camera/shake/data.json"
        /**
         * 搖動圖動畫文件夾路徑
         */
        const val SHAKE_ANIM_FOLDER = "anim/home/camera/shake/images"

        //搖晃動畫延遲時間
        const val DELAY_TIME = 0L

        /**
         * Callback for the shake composition. A null composition or an unset activity leaves the
         * view untouched, and repeatCount INFINITE makes it loop. Unlike the start callback it
         * keeps existing animator listeners, so a StartAnimListener added earlier stays attached.
         */
        internal fun onShakeCompositionLoaded(enter: CorrectLottieViewSingleEnter, composition: LottieComposition?) {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(arrayOf<Any?>(enter, composition), null, changeQuickRedirect, true, 21750, arrayOf(CorrectLottieViewSingleEnter::class.java, LottieComposition::class.java), Unit::class.java)
                if (result != null && result.isSupported) {
                    return
                }
            }

            if (composition != null && enter.mActivity != null) {
                enter.useHardwareAcceleration(true)
                enter.repeatCount = LottieDrawable.INFINITE
                enter.setComposition(composition)
                enter.setImageAssetsFolder(SHAKE_ANIM_FOLDER)
                // The isAnimating check keeps playAnimation from being called again while an
                // animation is already running.
                if (!enter.isAnimating) {
                    enter.playAnimation()
                }
            }
        }

        /**
         * Callback for the start composition, where repeatCount 0 plays it once. All listeners are
         * removed before a new StartAnimListener is added, so repeated showCameraStartAnim calls
         * leave a single end handler.
         */
        private fun onStartCompositionLoaded(enter: CorrectLottieViewSingleEnter, composition: LottieComposition?) {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(arrayOf<Any?>(enter, composition), null, changeQuickRedirect, true, 21749, arrayOf(CorrectLottieViewSingleEnter::class.java, LottieComposition::class.java), Unit::class.java)
                if (result != null && result.isSupported) {
                    return
                }
            }

            if (composition != null && enter.mActivity != null) {
                enter.useHardwareAcceleration(true)
                enter.repeatCount = 0
                enter.setComposition(composition)
                enter.setImageAssetsFolder(START_ANIM_FOLDER)
                enter.removeAllAnimatorListeners()
                enter.addAnimatorListener(StartAnimListener(enter))
                if (!enter.isAnimating) {
                    enter.playAnimation()
                }
            }
        }

        /**
         * Body of mShakeAnimTask. onShakeAnimStarted is called right after the load is requested,
         * without waiting for the composition callback.
         */
        private fun runShakeAnimTask(enter: CorrectLottieViewSingleEnter) {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(arrayOf<Any?>(enter), null, changeQuickRedirect, true, 21748, arrayOf(CorrectLottieViewSingleEnter::class.java), Void.TYPE)
                if (result != null && result.isSupported) {
                    return
                }
            }

            enter.showCameraShakeAnim()
            enter.handleLottieView?.onShakeAnimStarted()
        }
    }


    /**
     * Set through setHandleLottieView. While it is null, no one is told about shake starts or
     * stops.
     */
    private var handleLottieView: LottieViewListener? = null

    /**
     * Path of the animation loaded or queued. onTouchEvent compares it with START_ANIM_PATH, and
     * StartAnimListener clears it at the end, switching it to SHAKE_ANIM_PATH when the shake
     * follows.
     */
    private var mPath: String = ""

    /**
     * Written by both setActivity and setMActivity. The composition callbacks apply nothing while
     * it is null.
     */
    private var mActivity: Activity? = null

    /**
     * 开始动画是否正在播放
     */
    var mStartAnimPlaying = false

    /**
     * 是否需要展示摇动图动画
     */
    var mShowShakeAnim = true

    /**
     * One Runnable instance is kept so removeCallbacks can drop a pending post before each new
     * one. Every postDelayed here is preceded by that removal, so at most one shake task is
     * queued.
     */
    private val mShakeAnimTask = Runnable { runShakeAnimTask(this@CorrectLottieViewSingleEnter) }

    /**
     * 展示摇动图动画
     */
    private fun showCameraShakeAnim() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21744, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        if (!mShowShakeAnim) {
            //不需要展示摇动图动画
            return
        }
        if (mActivity == null) return
        // mPath switches to the shake path only after both checks pass.
        mPath = SHAKE_ANIM_PATH
        loadCompositionFromAsset(SHAKE_ANIM_PATH) { composition -> onShakeCompositionLoaded(this@CorrectLottieViewSingleEnter, composition) }
    }

    fun getMActivity(): Activity? {
        return this.mActivity
    }

    /**
     * Removing the pending task keeps a posted mShakeAnimTask from starting a new load after the
     * view has left its window. The listener is then told the animation stopped.
     */
    public override fun onDetachedFromWindow() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21747, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        super.onDetachedFromWindow()
        this.removeCallbacks(this.mShakeAnimTask)
        this.cancelAnimation()
        this.handleLottieView?.onAnimationStopped()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 21742, arrayOf(MotionEvent::class.java), Boolean::class.javaPrimitiveType)
            if (result != null && result.isSupported) {
                return result.result as Boolean
            }
        }
        // While mPath is the start path, presses skip the image swap and shake pause and go
        // straight to default handling. This lasts from showCameraStartAnim until the start
        // animation ends.
        if (START_ANIM_PATH.equals(this.mPath)) {
            //開始動畫期間不處理按壓效果
            return super.onTouchEvent(event)
        }

        when (event?.action) {
            // Pressing shows the touch image and calls stopShakeAnim, which also cancels the
            // running Lottie animation and notifies the listener.
            MotionEvent.ACTION_DOWN -> {
                this.setImageResource(R.drawable.photograph_camera_touch)
                this.stopShakeAnim()
            }
            // Release or cancel restores the hole image and schedules the shake to resume. Other
            // actions, such as ACTION_MOVE, fall through unchanged.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                this.setImageResource(R.drawable.photograph_camera_hole)
                this.resumeShakeAnim()
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Reposts mShakeAnimTask after 2000 ms, but only when the start animation is not playing and
     * the shake is enabled. The earlier post is removed first, so repeated releases push the
     * restart back rather than queueing several.
     */
    fun resumeShakeAnim() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21745, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        if (!mStartAnimPlaying && mShowShakeAnim) {
            this.removeCallbacks(this.mShakeAnimTask)
            this.postDelayed(this.mShakeAnimTask, 2000L)
        }
    }

    fun setActivity(activity: Activity?) {
        this.mActivity = activity
    }

    fun setHandleLottieView(handleLottieView: LottieViewListener) {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf<Any?>(handleLottieView), this, changeQuickRedirect, false, 21741, arrayOf(LottieViewListener::class.java), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        this.handleLottieView = handleLottieView
    }

    /**
     * Same effect as setActivity.
     */
    fun setMActivity(activity: Activity?) {
        this.mActivity = activity

    }

    /**
     * 展示开始问题动画
     */
    fun showCameraStartAnim() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21743, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        // The flag is set before the load completes, so resumeShakeAnim already refuses to
        // schedule the shake while the start composition is still loading.
        mStartAnimPlaying = true
        mPath = START_ANIM_PATH
        loadCompositionFromAsset(START_ANIM_PATH) { composition -> onStartCompositionLoaded(this@CorrectLottieViewSingleEnter, composition) }
    }

    /**
     * Unlike resumeShakeAnim, this has no conditions. It drops any queued shake task and cancels
     * whatever animation runs, including the start animation.
     */
    fun stopShakeAnim() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21746, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        this.removeCallbacks(this.mShakeAnimTask)
        this.cancelAnimation()
        this.handleLottieView?.onAnimationStopped()

    }

    /**
     * Attached by onStartCompositionLoaded. It closes the start phase and hands over to the shake.
     */
    class StartAnimListener(private val enter: CorrectLottieViewSingleEnter) : AnimatorListenerAdapter() {

        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onAnimationCancel(animation: Animator) {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 21752, arrayOf(Animator::class.java), Void.TYPE)
                if (result != null && result.isSupported) {
                    return
                }
            }
            super.onAnimationCancel(animation)
            // Cancelling clears mStartAnimPlaying but leaves mPath at the start path and posts no
            // shake.
            enter.mStartAnimPlaying = false
        }

        override fun onAnimationEnd(animation: Animator) {
            if (changeQuickRedirect != null) {
                val result = PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 21751, arrayOf(Animator::class.java), Void.TYPE)
                if (result != null && result.isSupported) {
                    return
                }
            }
            super.onAnimationEnd(animation)
            // When mShowShakeAnim is false, mPath stays empty and no shake follows. Otherwise
            // mPath becomes SHAKE_ANIM_PATH at once, so touches get the press effect before the
            // shake loads. With DELAY_TIME 0, the task runs on the next pass of the view's message
            // queue.
            enter.mStartAnimPlaying = false
            this.enter.mPath = ""
            if (enter.mShowShakeAnim) {
                enter.removeCallbacks(this.enter.mShakeAnimTask)
                enter.mPath = SHAKE_ANIM_PATH
                enter.postDelayed(this.enter.mShakeAnimTask, DELAY_TIME)
            }
        }
    }


    /**
     * onShakeAnimStarted comes from the shake task. onAnimationStopped comes from stopShakeAnim
     * and onDetachedFromWindow.
     */
    interface LottieViewListener {
        fun onShakeAnimStarted()
        fun onAnimationStopped()
    }

}
