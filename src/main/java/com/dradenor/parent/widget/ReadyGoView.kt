/*
 * Shows a touch-swallowing overlay that plays a ready-go Lottie animation, sometimes after a ready
 * sound, and then notifies mOnReadyGoCompleteListener. startReadyGo posts a delayed message to a
 * handler that holds the view weakly. The handler calls loadSoundEffect, which either shows the
 * animation at once or waits for the sound's load callback through updateProgress. showReadyGoAnim
 * loads the composition from assets and onCompositionLoaded plays it. Completion is reported on
 * animation end, on cancel, on a null composition, or on an exception while starting.
 */
package com.dradenor.parent.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dradenor.parent.R
import com.airbnb.lottie.LottieComposition
import com.dradenor.parent.activity.practice.PracticeSoundManager
import com.dradenor.parent.activity.practice.SoundPoolManager
import com.dradenor.parent.base.BuglyInitializer
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.lazyFindView
import app.prefs.PreferenceHelper
import java.lang.ref.WeakReference

class ReadyGoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Built with the no-argument Handler constructor, so messages are delivered on the looper of
     * the thread that creates the view.
     */
    private val mHandle: Handler = ReadyGoHandler(this)

    private val mReadyGoView by lazyFindView<SecureLottieAnimationView>(R.id.readygo_view, this)

    /**
     * Consuming every touch keeps taps from reaching the views underneath while this overlay is
     * attached.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.practice_layout_readygo, this, true)
    }

    fun startReadyGo() {
        // The message arrives 100 ms later; if the view has been collected by then, the handler
        // drops it.
        mHandle.sendMessageDelayed(Message.obtain(mHandle, SHOW_READY_GO_ANIM), 100)
    }

    private fun loadSoundEffect() {
        // With sound effects off, the animation starts at once. Otherwise it waits for the ready
        // sound's load callback, whatever status it reports.
        if (!PreferenceHelper.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            mReadyGoView.visibility = View.VISIBLE
            showReadyGoAnim()
        } else {
            PracticeSoundManager.getInstance().playReadyToStartSound(object : SoundPoolManager.OnLoadCompleteListener {
                override fun onLoadComplete(status: Int) {
                    updateProgress(this@ReadyGoView, status)
                }
            })
        }
    }

    private fun showReadyGoAnim() {
        mReadyGoView.run {
            loadCompositionFromAsset("anim/practice/readygo/data.json") { this@ReadyGoView.onCompositionLoaded(it) }
            // End and cancel both report completion, so the listener fires however the animation
            // stops.
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mOnReadyGoCompleteListener?.onReadyGoComplete()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    mOnReadyGoCompleteListener?.onReadyGoComplete()
                }
            })
        }
    }

    /** The ready-go composition has loaded (ks ActionDispatcher kind 4); null reports completion at once. */
    fun onCompositionLoaded(composition: LottieComposition?) {
        mReadyGoView.run {
            if (composition != null) {
                useHardwareAcceleration(true)
                setComposition(composition)
                setImageAssetsFolder("anim/practice/readygo/images")
                // playAnimation is skipped while the view is already animating, so a repeated load
                // doesn't restart a running animation.
                if (!isAnimating) {
                    playAnimation()
                }
            } else {
                mOnReadyGoCompleteListener?.onReadyGoComplete()
            }
        }
    }

    interface OnReadyGoCompleteListener {
        fun onReadyGoComplete()
    }

    /**
     * The listener is read at the moment completion is reported, so it must be set before
     * startReadyGo to receive the notification.
     */
    var mOnReadyGoCompleteListener: OnReadyGoCompleteListener? = null

    class ReadyGoHandler(view: ReadyGoView) : Handler() {
        @JvmField
        val viewRef: WeakReference<ReadyGoView> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            val messageView = viewRef.get() ?: return
            when (msg.what) {
                SHOW_READY_GO_ANIM -> {
                    // Any exception while starting the sound or the animation is reported and
                    // treated as completion, so the caller is not left waiting.
                    try {
                        messageView.loadSoundEffect()
                    } catch (e: Exception) {
                        messageView.mOnReadyGoCompleteListener?.onReadyGoComplete()
                        BuglyInitializer.reportCaughtException("practice", "showReadyGo", e)
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    companion object {
        private const val SHOW_READY_GO_ANIM = 101

        /** The ready sound's load result (ad.splash.MultiCallbackAdapter.onProgress): shows the overlay and starts the animation. */
        @JvmStatic
        fun updateProgress(view: ReadyGoView, progress: Int) {
            view.mReadyGoView.visibility = View.VISIBLE
            view.showReadyGoAnim()
        }
    }

}
