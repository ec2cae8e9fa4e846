/*
 * Shows a photo being uploaded, with a circular progress indicator, an outline-scan overlay and an
 * error message, and passes back clicks and a delayed wait alert to a host listener. Child views
 * are bound and wired in onFinishInflate. setPhotoImage rotates and scales the bitmap, then gives
 * the same matrix and bitmap to the scan overlay. handleError schedules the wait alert on the
 * error view, and onResponseFinish, onStop and onDestroy cancel it and stop the animations. The
 * host sets uploadBtClickListener.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieComposition as Composition

import com.dradenor.calrevan.R
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.parent.ext.bind
import com.dradenor.parent.widget.OutLineScanView

import com.dradenor.parent.activity.camera.widget.RotateAnimHelper
import app.net.errors.StatsLogger

import dimenUtils.DensityUtils

class FuseUploadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal var mUploadImage: ImageView? = null
    private var mOutLineScanView: OutLineScanView? = null
    private var mFinishRunnable: Runnable? = null
    internal var mCancelUpload: ImageView? = null

    private var mBackgroundView: View? = null
    private var mUploadProgress: CircleProgressView? = null
    private var mUploadBottomBg: View? = null
    private var mErrorView: TextView? = null
    /**
     * Set by the host; while it is null, back clicks and the wait alert do nothing beyond logging.
     */
    internal var uploadBtClickListener: UploadBtClickListener? = null
    private var compositionVertical: Composition? = null
    private var isDemoImg = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fuse_upload, this, true)
    }

    private fun initView() {
        mBackgroundView = bind(R.id.fr_fuse_upload_root)
        mUploadProgress = bind(R.id.view_upload_progress)
        mUploadBottomBg = bind(R.id.ll_upload_bottom_bg)
        mErrorView = bind(R.id.tv_fuse_error_Msg)
        mCancelUpload = bind(R.id.iv_cut_topbar_back)
        mCancelUpload?.setImageResource(R.drawable.icon_home_back_black)
        mUploadImage = bind(R.id.iv_upload_img)
        mOutLineScanView = bind(R.id.os_camere_scan)
        mUploadImage?.isEnabled = false
        // intercepts clicks on the bottom area
        mUploadBottomBg?.setOnClickListener { }
    }

    private fun initListener() {
        // Routed through the companion handleClick so the click is logged before the listener is
        // called.
        mCancelUpload?.setOnClickListener { view -> handleClick(this, view) }
    }

    private fun initWaitAlert() {
        mFinishRunnable = Runnable {
            uploadBtClickListener?.onWaitAlert()
        }
    }

    fun showProgressAnim() {
        // Any exception from the progress view is swallowed, so a failed animation never breaks
        // the upload flow.
        try {
            mUploadProgress?.playAnimation(0f, 90f)
        } catch (e: Throwable) {
        }
    }

    private fun stopLoadingAnim() {
        mUploadProgress?.pauseAnimation()
        mOutLineScanView?.stopAnim()
        mOutLineScanView?.visibility = View.GONE
    }

    fun showLoadingAnim(duration: Int = 0) {
        mOutLineScanView?.visibility = View.VISIBLE
    }

    private fun releaseLoadingAnim() {
        mOutLineScanView?.releaseData()
    }

    fun rotation(degrees: Int) {
        RotateAnimHelper.animateRotation(mUploadProgress, degrees.toFloat())
    }

    /**
     * Binding happens here rather than in init, and it only runs when this layout is itself
     * inflated from XML. If it is built in code, every view field stays null and the null-safe
     * calls do nothing.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initListener()
        initWaitAlert()
    }

    fun setPhotoImage(bitmap: Bitmap?, isDemoImg: Boolean = false, imgRotation: Int = -1, containerView: View) {
        this.isDemoImg = isDemoImg
        visibility = View.VISIBLE
        // A null bitmap hides the image but still makes the layout visible.
        mUploadImage?.visibility = if (bitmap == null) View.GONE else View.VISIBLE
        bitmap?.run {
            if (mUploadImage != null) {
                modifyBitmapSize(this, imgRotation, containerView.measuredHeight)
            }
        }
        mBackgroundView?.setBackgroundColor(Color.parseColor(if (isDemoImg) "#FFFEFA" else "#FFFFFF"))
    }


    /**
     * Requires onFinishInflate to have run first, because mFinishRunnable is only created there.
     */
    internal fun handleError(tips: String, needJump: Boolean = true) {
        mErrorView?.text = tips
        mErrorView?.visibility = View.VISIBLE
        if (needJump) {
            // The alert is posted on mErrorView so that removeCallbacks on the same view can
            // cancel it. It fires onWaitAlert after 3000 ms.
            mErrorView?.postDelayed(mFinishRunnable, 3000)
        }
    }

    fun onStop() {
        stopLoadingAnim()
        mErrorView?.removeCallbacks(mFinishRunnable)
        mErrorView?.visibility = View.GONE
        removeWaitAlertCallback()
    }

    /**
     * Does the same as onStop, and also releases the scan view's data and drops the composition
     * reference.
     */
    fun onDestroy() {
        stopLoadingAnim()
        releaseLoadingAnim()
        compositionVertical = null
        mErrorView?.removeCallbacks(mFinishRunnable)
        mErrorView?.visibility = View.GONE
        removeWaitAlertCallback()
    }

    fun onResponseFinish(isClearAnim: Boolean) {
        removeWaitAlertCallback()
        stopLoadingAnim()
        mErrorView?.visibility = View.GONE
        if (isClearAnim) {
            mUploadProgress?.resetProgress()
        }
    }

    private fun removeWaitAlertCallback() {
        mErrorView?.removeCallbacks(mFinishRunnable)
    }

    /**
     * Example: screen width 1080, container height 1600 and a rotated bitmap of 3000x4000 give
     * 1080/3000 = 0.36 and 1600/4000 = 0.4. The smaller value, 0.36, is taken. A non-demo image
     * adds 0.05 to make 0.41, so the view becomes 1230x1640.
     */
    private fun modifyBitmapSize(src: Bitmap, imgRotation: Int = -1, containerHeight: Int) {
        val matrix = Matrix()
        val newBitmap = rotateBitmap(imgRotation, src)
        val mWidth = newBitmap.width
        val mHeight = newBitmap.height
        if (mHeight <= 0 || mWidth <= 0) {
            return
        }

        // An unmeasured container (height 0 or less) falls back to the screen height minus 132dp.
        val defaultMarginByBottom = ScreenUtils.getScreenHeight() - pageBottomBlackViewHeight
        val measureHeight = if (containerHeight <= 0) defaultMarginByBottom else containerHeight

        var scaleWidth = ScreenUtils.getScreenWidth() / newBitmap.width.toFloat()
        val scaleHeight = measureHeight / newBitmap.height.toFloat()
        scaleWidth = if (scaleWidth > scaleHeight) scaleHeight else scaleWidth
        // A non-demo image is enlarged slightly beyond the fitted size.
        if (!isDemoImg) {
            scaleWidth += 0.05f
        }
        matrix.postScale(scaleWidth, scaleWidth)
        val params = mUploadImage?.layoutParams
        params?.width = (mWidth * scaleWidth).toInt()
        params?.height = (mHeight * scaleWidth).toInt()
        mUploadImage?.layoutParams = params

        mUploadImage?.imageMatrix = matrix
        mUploadImage?.scaleType = ImageView.ScaleType.MATRIX
        mUploadImage?.setImageBitmap(newBitmap)

        // The overlay receives the same matrix and rotated bitmap so that its outline lines up
        // with the displayed image. Failures are printed and ignored.
        mOutLineScanView?.visibility = View.VISIBLE
        try {
            mOutLineScanView?.setMatrix(matrix)
            mOutLineScanView?.setBitmap(newBitmap, true)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun rotateBitmap(imgRotation: Int, bitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        // -1 returns the input bitmap untouched. Codes 3, 6 and 8 map to 180, 90 and 270 degrees,
        // and any other value maps to 0 degrees.
        if (imgRotation == -1) {
            return bitmap
        }
        // imgRotation holds an EXIF orientation value
        val degree = when (imgRotation) {
            3 -> 180
            6 -> 90
            8 -> 270
            else -> 0
        }
        matrix.postRotate(degree.toFloat(), 0.5f, 0.5f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * onWaitAlert comes from the delayed error runnable, and onBackClick comes from the cancel
     * button.
     */
    interface UploadBtClickListener {
        fun onWaitAlert()
        fun onBackClick()
    }

    companion object {
        /**
         * 132dp converted to pixels, used as the bottom margin when the container has no measured
         * height.
         */
        @JvmField
        val pageBottomBlackViewHeight = DensityUtils.dp2px(132f)

        /** The cancel button's click (com.dradenor.camera.view.CameraViewActionListener's kind 4). */
        @JvmStatic
        fun handleClick(layout: FuseUploadLayout, view: View) {
            StatsLogger.log("CAMERA_UPLOAD_PAGE_BACK_CLICK")
            layout.uploadBtClickListener?.onBackClick()
        }
    }
}
