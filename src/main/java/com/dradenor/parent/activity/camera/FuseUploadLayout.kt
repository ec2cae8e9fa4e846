/*
 * Drives the upload screen over the camera: a photo preview, a looping Lottie loading animation
 * chosen by device orientation, a circular progress view, an error text with a timeout, and a back
 * button. onFinishInflate binds the child views, wires the back click, builds the timeout Runnable
 * and preloads the vertical and horizontal compositions into two cache fields. showLoadingAnim
 * then plays the cached composition, or loads it first. The host drives the rest: handleError
 * shows a message and arms a 3000 ms timeout, onResponseFinish ends an upload, and onPause,
 * onResume, onStop and onDestroy follow its lifecycle. Events go back through
 * UploadBtClickListener, and PatchProxy may hand any call to an installed patch, which then
 * replaces the whole body.
 */
package com.dradenor.parent.activity.camera

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieComposition
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.camera.widget.RotateAnimHelper
import com.dradenor.parent.widget.CircleProgressView
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.adx.report.EventLogUtils

/**
 * The view fields stay null until onFinishInflate runs; because every access uses ?., the public
 * methods leave those views untouched until then.
 */
class FuseUploadLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Per-orientation cache, filled by the preload in initLoadingAnim or by the first on-demand
     * load in showLoadingAnim; once a composition is cached, showLoadingAnim starts it without
     * loading again.
     */
    private var compositionHorizontal: LottieComposition? = null
    private var compositionVertical: LottieComposition? = null
    private var mCancelUpload: ImageView? = null
    private var mErrorView: TextView? = null
    /**
     * Calls onWaitAlertTimeout. handleError posts it on mErrorView and removeWaitAlertCallback
     * cancels it, so both sides must use this same instance.
     */
    private var mFinishRunnable: Runnable? = null
    private var mLoadingImageView: SecureLottieAnimationView? = null
    internal var mUploadImage: ImageView? = null
    private var mUploadProgress: CircleProgressView? = null
    /**
     * Holds the last angle passed to showLoadingAnim, stored even when that angle selects no
     * animation.
     */
    private var currentOrientation = 0
    internal var uploadBtClickListener: UploadBtClickListener? = null

    /**
     * onBackClick follows a logged click on the cancel button, and onWaitAlertTimeout follows an
     * error from handleError that stayed up for 3000 ms without being cancelled.
     */
    interface UploadBtClickListener {
        fun onBackClick()
        fun onWaitAlertTimeout()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_upload_photo, this, true)
    }

    private fun initListener() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19629,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click goes through backClickAction, which logs the event before calling the
        // listener.
        mCancelUpload?.setOnClickListener { view -> backClickAction(this, view) }
    }

    private fun initLoadingAnim() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19630,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            // Preloads both compositions so that a later showLoadingAnim can start at once; these
            // callbacks only cache the result and do not start playback.
            val secureLottieAnimationView = mLoadingImageView
            if (secureLottieAnimationView != null) {
                secureLottieAnimationView.loadCompositionFromAsset(
                    "anim/upload/vertical/data.json",
                    { composition -> storeVerticalComposition(this, composition) }
                )
            }
            val secureLottieAnimationView2 = mLoadingImageView
            if (secureLottieAnimationView2 != null) {
                secureLottieAnimationView2.loadCompositionFromAsset(
                    "anim/upload/horizontal/data.json",
                    { composition -> storeHorizontalComposition(this, composition) }
                )
            }
        }
    }

    private fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19628,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The casts require layout_upload_photo to hold these ids with these view types; a missing
        // id gives null, and casting null to a non-null type throws.
        mLoadingImageView = findViewById<View>(R.id.upload_loading) as SecureLottieAnimationView
        mUploadProgress = findViewById<View>(R.id.circle_progress) as CircleProgressView
        mErrorView = findViewById<View>(R.id.error_text) as TextView
        mCancelUpload = findViewById<View>(R.id.upload_cancel) as ImageView
        val imageView = mCancelUpload
        if (imageView != null) {
            imageView.setImageResource(R.drawable.icon_back_white)
        }
        mUploadImage = findViewById<View>(R.id.upload_img) as ImageView
        val imageView2 = mUploadImage
        // The preview image starts disabled.
        if (imageView2 != null) {
            imageView2.setEnabled(false)
        }
    }

    private fun initWaitAlert() {
        // The Runnable is created once here, because removeCallbacks only matches the exact
        // instance that was posted.
        mFinishRunnable = Runnable { waitAlertTimeout(this) }
    }

    private fun removeWaitAlertCallback() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19640,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mErrorView?.removeCallbacks(mFinishRunnable)
    }

    fun setPhotoImage(bitmap: Bitmap?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(bitmap),
                this,
                changeQuickRedirect,
                false,
                19636,
                arrayOf<Class<*>?>(Bitmap::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val imageView = mUploadImage
        // A null bitmap hides the preview and leaves the old
        // image in place.
        imageView?.setVisibility(if (bitmap == null) View.GONE else View.VISIBLE)
        if (bitmap != null) {
            // CENTER_CROP fills the preview and crops whatever part of the photo overflows it.
            imageView?.setScaleType(ImageView.ScaleType.CENTER_CROP)
            imageView?.setImageBitmap(bitmap)
        }
    }

    private fun startLoadingAnim(
        lottieAnimationView: SecureLottieAnimationView?, composition: LottieComposition,
        imagePath: String
    ) {
        // Runs only when no patch takes the call and the view exists; with a null view nothing
        // happens.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(lottieAnimationView, composition, imagePath),
                this,
                changeQuickRedirect,
                false,
                19634,
                arrayOf<Class<*>?>(
                    SecureLottieAnimationView::class.java,
                    LottieComposition::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported && lottieAnimationView != null
        ) {
            lottieAnimationView.useHardwareAcceleration(true)
            // Lottie's -1 repeat count (INFINITE) and repeat mode 1 (RESTART) make the loading
            // animation loop from its start until it is paused.
            lottieAnimationView.setRepeatCount(-1)
            lottieAnimationView.setRepeatMode(1)
            lottieAnimationView.setComposition(composition)
            lottieAnimationView.setImageAssetsFolder(imagePath)
            // When the view is already animating, a repeat call only swaps the composition and the
            // image folder, without calling playAnimation again.
            if (!lottieAnimationView.isAnimating) {
                lottieAnimationView.playAnimation()
            }
        }
    }

    private fun stopLoadingAnim() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19635,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Pauses both views rather than cancelling them, so onResume's resumeAnimation can
        // continue the Lottie loop.
        val it = mLoadingImageView
        if (it != null) {
            it.pauseAnimation()
        }
        val it2 = mUploadProgress
        if (it2 != null) {
            it2.pauseAnimation()
        }
    }

    /**
     * Teardown: pauses both animations, cancels any pending timeout and hides the error text.
     * compositionVertical is dropped, so a later vertical showLoadingAnim loads it from assets
     * again.
     */
    fun onDestroy() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19644, arrayOf<Class<*>?>(), Void.TYPE)
                .isSupported
        ) {
            stopLoadingAnim()
            compositionVertical = null
            mErrorView?.removeCallbacks(mFinishRunnable)
            mErrorView?.setVisibility(View.GONE)
            removeWaitAlertCallback()
        }
    }

    public override fun onFinishInflate() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19627,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            // Order matters: initView fills the fields that the three steps after it read; if a
            // patch takes this call, even super.onFinishInflate is skipped.
            super.onFinishInflate()
            initView()
            initListener()
            initWaitAlert()
            initLoadingAnim()
        }
    }

    /**
     * Pauses only the Lottie view; the progress view keeps its state.
     */
    fun onPause() {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19643,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            val it = mLoadingImageView
            if (it != null) {
                it.pauseAnimation()
            }
        }
    }

    /**
     * Ends an upload: cancels the timeout, pauses both animations and hides the error. On success
     * the progress view is reset; on failure it keeps its last state.
     */
    fun onResponseFinish(success: Boolean) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>((if (success) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                19641,
                arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            removeWaitAlertCallback()
            stopLoadingAnim()
            mErrorView?.setVisibility(View.GONE)
            if (success) {
                mUploadProgress?.resetProgress()
            }
        }
    }

    fun onResume() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19642, arrayOf<Class<*>?>(), Void.TYPE)
                .isSupported
        ) {
            val it = mLoadingImageView
            if (it != null) {
                it.resumeAnimation()
            }
        }
    }

    fun onStop() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 19645, arrayOf<Class<*>?>(), Void.TYPE)
                .isSupported
        ) {
            stopLoadingAnim()
            mErrorView?.removeCallbacks(mFinishRunnable)
            mErrorView?.setVisibility(View.GONE)
            removeWaitAlertCallback()
        }
    }

    fun rotation(i: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(i),
                this,
                changeQuickRedirect,
                false,
                19637,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Passes the progress view and the angle in degrees to RotateAnimHelper; the Lottie view
        // and the preview are not rotated.
        RotateAnimHelper.animateRotation(mUploadProgress, i.toFloat())
    }

    fun showLoadingAnim(i: Int = 0) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(i),
                this,
                changeQuickRedirect,
                false,
                19631,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        currentOrientation = i
        // Upright angles (0, 180) use the vertical animation and sideways angles (90, 270) the
        // horizontal one. For example, i = 270 takes the second branch, while i = 45 only updates
        // currentOrientation and shows nothing.
        if (i == 0 || i == 180) {
            val it = compositionVertical
            if (it != null) {
                startLoadingAnim(
                    mLoadingImageView, it, "anim/upload/vertical/images"
                )
                return
            }
            // Nothing cached yet: the composition loads now, and the callback caches it and starts
            // playback, or does nothing if the load yields null.
            mLoadingImageView?.loadCompositionFromAsset(
                "anim/upload/vertical/data.json",
                { composition -> showVerticalLoadingAnim(this, composition) }
            )
        } else if (i == 90 || i == 270) {
            val it2 = compositionHorizontal
            if (it2 != null) {
                startLoadingAnim(
                    mLoadingImageView, it2, "anim/upload/horizontal/images"
                )
                return
            }
            mLoadingImageView?.loadCompositionFromAsset(
                "anim/upload/horizontal/data.json",
                { composition -> showHorizontalLoadingAnim(this, composition) }
            )
        }
    }

    /**
     * With z true (the default), mFinishRunnable fires after 3000 ms unless onResponseFinish,
     * onStop or onDestroy cancels it first; with z false, the message stays up with no timeout.
     */
    internal fun handleError(tips: String, z: Boolean = true) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(tips, (if (z) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                19638,
                arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        mErrorView?.setText(tips)
        mErrorView?.setVisibility(View.VISIBLE)
        if (z) {
            mErrorView?.postDelayed(mFinishRunnable, 3000)
        }
    }

    fun showProgressAnim() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                19633,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            val it = mUploadProgress
            if (it != null) {
                // Animates the progress view from 0 to 90; any Throwable raised here is caught, so
                // the upload flow carries on.
                it.playAnimation(0f, 90f)
            }
        } catch (th: Throwable) {
            // a failing progress animation is ignored
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        private fun waitAlertTimeout(fuseUploadLayout: FuseUploadLayout) {
            // Static helpers receive the layout as a parameter, so their patch check passes null
            // as the instance and true as the static flag.
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(fuseUploadLayout),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    19647,
                    arrayOf<Class<*>?>(FuseUploadLayout::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                fuseUploadLayout.uploadBtClickListener?.onWaitAlertTimeout()
            }
        }

        @JvmStatic
        private fun storeVerticalComposition(
            fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?
        ) {
            // A plain cache setter with no patch check; a null composition overwrites any cached
            // value.
            fuseUploadLayout.compositionVertical = lottieComposition
        }

        /** The preloaded vertical animation arrives (LambdaDispatcher's kind 6). */
        @JvmStatic
        fun assignVerticalComposition(fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?) {
            // Public entry that forwards to the private setter, so callers outside this class can
            // fill the vertical cache.
            storeVerticalComposition(fuseUploadLayout, lottieComposition)
        }

        /** The preloaded horizontal animation arrives (app.dispatch.CallbackAdapter's kind). */
        @JvmStatic
        fun assignHorizontalComposition(fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?) {
            // Public entry that forwards to the private setter for the horizontal cache.
            storeHorizontalComposition(fuseUploadLayout, lottieComposition)
        }

        /** The vertical animation loaded on demand starts (androidx.room.n's kind 5). */
        @JvmStatic
        fun dispatchVerticalAnim(fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?) {
            // Public entry to the on-demand vertical path, which caches the composition and starts
            // playback.
            showVerticalLoadingAnim(fuseUploadLayout, lottieComposition)
        }

        @JvmStatic
        private fun storeHorizontalComposition(
            fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?
        ) {
            fuseUploadLayout.compositionHorizontal = lottieComposition
        }

        @JvmStatic
        private fun showVerticalLoadingAnim(
            fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(fuseUploadLayout, lottieComposition),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    19648,
                    arrayOf<Class<*>?>(
                        FuseUploadLayout::class.java, LottieComposition::class.java
                    ),
                    Unit::class.java
                ).isSupported
            ) return
            // A null composition is ignored: nothing is cached and nothing plays.
            if (lottieComposition != null) {
                fuseUploadLayout.compositionVertical = lottieComposition
                fuseUploadLayout.startLoadingAnim(
                    fuseUploadLayout.mLoadingImageView,
                    lottieComposition,
                    "anim/upload/vertical/images"
                )
            }
        }

        @JvmStatic
        private fun showHorizontalLoadingAnim(
            fuseUploadLayout: FuseUploadLayout, lottieComposition: LottieComposition?
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(fuseUploadLayout, lottieComposition),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    19649,
                    arrayOf<Class<*>?>(
                        FuseUploadLayout::class.java, LottieComposition::class.java
                    ),
                    Unit::class.java
                ).isSupported
            ) return
            // Same rule as the vertical path: a null composition is neither cached nor played.
            if (lottieComposition != null) {
                fuseUploadLayout.compositionHorizontal = lottieComposition
                fuseUploadLayout.startLoadingAnim(
                    fuseUploadLayout.mLoadingImageView,
                    lottieComposition,
                    "anim/upload/horizontal/images"
                )
            }
        }

        @JvmStatic
        private fun backClickAction(fuseUploadLayout: FuseUploadLayout, view: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(fuseUploadLayout, view),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    19646,
                    arrayOf<Class<*>?>(
                        FuseUploadLayout::class.java, View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) return
            // The event is logged before the listener runs, and is logged even when no listener is
            // set.
            EventLogUtils.logParams("CAMERA_UPLOAD_PAGE_BACK_CLICK")
            fuseUploadLayout.uploadBtClickListener?.onBackClick()
        }
    }
}
