/*
 * FuseTranslateBtnHelper is a process-wide singleton that decides which of two translate buttons
 * is shown: the normal one or the one drawn over a picture. The visibility calls remember each
 * button through a WeakReference and then act on whichever references are currently stored. They
 * do nothing unless CorrectManager's provider enables the feature, and nothing while
 * isRunningTranslateAnimator is set. A separate animator path slides a button horizontally through
 * translationX, but only until a preference flag records that the slide has finished once. Every
 * method and callback first asks PatchProxy whether a redirect handles it, and returns early if
 * so.
 */
package com.dradenor.calrevan.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.utils.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.export.CorrectManager

import java.lang.ref.WeakReference

object FuseTranslateBtnHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    
    /**
     * Weak references stop this singleton from keeping views, and their screens, alive. get() may
     * then return null, so every access is null-safe and silently does nothing for a collected
     * view.
     */
    private var mTranslateBtn: WeakReference<View>? = null
    private var mTranslateBtnOnPicture: WeakReference<View>? = null

    /**
     * Volatile so a write on one thread is seen on others. While it is true, both visibility
     * methods return without touching either button.
     */
    @Volatile
    private var isRunningTranslateAnimator = false

    var log: LogHelper = LogHelper.getLog("translateBtn")
        set(value) {
            // Even this setter is routed through PatchProxy; the new logger is stored only if no
            // redirect handles the call.
            val patch = PatchProxy.proxy(
                    arrayOf(value),
                    this,
                    changeQuickRedirect,
                    false,
                    13534,
                    arrayOf(LogHelper::class.java),
                    Void.TYPE)
            if (patch.isSupported) {
                return
            }
            field = value
        }

    /**
     * @param handleOnPictureBtn 是否处理图片上的按钮
     * @param visibility View.visible/invisible/gone
     * @param transY translateBtn.y or translateBtnOnPicture.y
     */
    fun setTranslateBtnVisible(
            courseId: Int?,
            handleOnPictureBtn: Boolean,
            view: WeakReference<View>,
            visibility: Int,
            transY: Float
    ) {
        // The Boolean is packed as a byte, 1 or 0, in the argument array, while the type array
        // declares Boolean.
        val patch = PatchProxy.proxy(
                arrayOf(
                        courseId,
                        (if (handleOnPictureBtn) 1 else 0).toByte(),
                        view,
                        visibility,
                    transY
                ),
                this,
                changeQuickRedirect,
                false,
                13535,
                arrayOf(
                        Int::class.javaObjectType,
                        Boolean::class.java,
                        WeakReference::class.java,
                        Int::class.java,
                    Float::class.java
                ),
                Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // A null provider or a false answer both stop here, so no reference is stored either.
        if (CorrectManager.correctProvider?.enableShowTranslateBtn() != true) {
            return
        }

        // The reference is stored before the courseId check, so a hiding call still replaces the
        // remembered view that later calls act on.
        if (handleOnPictureBtn) {
            mTranslateBtnOnPicture = view
        } else {
            mTranslateBtn = view
        }
        log.debug("courseId:$courseId, handleOnPictureBtn:$handleOnPictureBtn, transY:$transY")
        // Only courseId 3 can show a button; any other value, including null, hides both buttons
        // through setTranslateBtnGone.
        if (courseId == 3) {
            if (isRunningTranslateAnimator) {
                return
            }
            if (handleOnPictureBtn) {
                // The picture button gives way to the normal one: if the normal button is visible,
                // the request changes neither position nor visibility.
                if (mTranslateBtn?.get()?.visibility == View.VISIBLE) {
                    return
                }

                // The position is set before visibility, so the button appears at the new place
                // and not at its old one.
                mTranslateBtnOnPicture?.get()?.y = transY

                mTranslateBtnOnPicture?.get()?.visibility = visibility
                // Showing one button always hides the other. Example: a picture-button call with
                // VISIBLE while the normal button is gone moves the picture button to transY,
                // shows it, and sets the normal button to GONE.
                mTranslateBtn?.get()?.visibility = View.GONE
            } else {
                mTranslateBtn?.get()?.y = transY
                mTranslateBtn?.get()?.visibility = visibility

                mTranslateBtnOnPicture?.get()?.visibility = View.GONE
            }
        } else {
            setTranslateBtnGone()
        }
    }

    /**
     * Hides both remembered buttons, under the same feature and animation guards as
     * setTranslateBtnVisible; the references themselves are kept.
     */
    fun setTranslateBtnGone() {
        val patch = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                13536,
                arrayOf(),
                Void.TYPE)
        if (patch.isSupported) {
            return
        }
        if (CorrectManager.correctProvider?.enableShowTranslateBtn() != true) {
            return
        }
        if (isRunningTranslateAnimator) {
            return
        }
        mTranslateBtn?.get()?.visibility = View.GONE
        mTranslateBtnOnPicture?.get()?.visibility = View.GONE
    }

    private fun startTranslateBtnAnimator(
            view: WeakReference<View>,
            startX: Float,
            endX: Float,
            listener: Animator.AnimatorListener?
    ) {
        val patch = PatchProxy.proxy(
                arrayOf(
                        view,
                        startX,
                        endX,
                        listener
                ),
                this,
                changeQuickRedirect,
                false,
                13537,
                arrayOf(
                        WeakReference::class.java,
                        Float::class.java,
                        Float::class.java,
                        Animator.AnimatorListener::class.java
                ),
                Void.TYPE)
        if (patch.isSupported) {
            return
        }

        // Once the flag is stored as true, the slide never runs again for as long as the
        // preference persists.
        if (PreferenceHelper.getBoolean(CommonPreference.KEY_FUSE_SHOWED_TRANSLATE_BTN_FIRST_ANIMATOR)) {
            return
        }
        startTranslateBtnAnimatorImpl(startX, endX, view, listener)
    }

    private fun startTranslateBtnAnimatorImpl(
            startX: Float,
            endX: Float,
            view: WeakReference<View>,
            listener: Animator.AnimatorListener?
    ) {
        val patch = PatchProxy.proxy(
                arrayOf(
                        startX,
                        endX,
                        view,
                        listener
                ),
                this,
                changeQuickRedirect,
                false,
                13538,
                arrayOf(
                        Float::class.java,
                        Float::class.java,
                        WeakReference::class.java,
                        Animator.AnimatorListener::class.java
                ),
                Void.TYPE)
        if (patch.isSupported) {
            return
        }
        log.debug("startAnimation startX:$startX, endX:$endX")
        // The animation runs from startX to endX over 250 ms, easing in and out.
        val valueAnimator = ValueAnimator.ofFloat(
            startX,
            endX
        )
        valueAnimator.run {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                val patch = PatchProxy.proxy(
                        arrayOf(view, valueAnimator),
                        null,
                        changeQuickRedirect,
                        true,
                        13539,
                        arrayOf(
                                WeakReference::class.java,
                                ValueAnimator::class.java
                        ),
                        Void.TYPE)
                if (patch.isSupported) {
                    return@addUpdateListener
                }
                // Each frame writes the animated value to translationX, which offsets the view
                // from its layout position without a relayout.
                view.get()?.translationX = valueAnimator.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    val patch = PatchProxy.proxy(
                            arrayOf(
                                    animation
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            13540,
                            arrayOf(
                                    Animator::class.java
                            ),
                            Void.TYPE)
                    if (patch.isSupported) {
                        return
                    }

                    // The caller's listener is optional; each lifecycle event is forwarded to it
                    // after this helper's own handling.
                    listener?.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    val patch = PatchProxy.proxy(
                            arrayOf(
                                    animation
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            13541,
                            arrayOf(
                                    Animator::class.java
                            ),
                            Void.TYPE)
                    if (patch.isSupported) {
                        return
                    }

                    // The flag is written on end and not on start, so an interrupted start can
                    // replay. On Android, cancel is followed by onAnimationEnd, so a cancelled
                    // slide also sets the flag.
                    PreferenceHelper.setBoolean(
                        CommonPreference.KEY_FUSE_SHOWED_TRANSLATE_BTN_FIRST_ANIMATOR,
                        true
                    )
                    listener?.onAnimationEnd(animation)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    val patch = PatchProxy.proxy(
                            arrayOf(
                                    animation
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            13542,
                            arrayOf(
                                    Animator::class.java
                            ),
                            Void.TYPE)
                    if (patch.isSupported) {
                        return
                    }

                    listener?.onAnimationCancel(animation)
                }
            })
            start()
        }
    }
}
