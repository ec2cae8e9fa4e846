/*
 * Runs a camera screen that takes a photo, or takes one from the album or the system camera,
 * uploads it for a search and turns the reply into a follow-up page or an error dialog. initViews
 * wires the views, the blur and a three-step capture animation, and initCameraPreview attaches a
 * CameraPreview, reusing one from CameraViewCache when present. The preview's callbacks drive
 * focus, shutter, flash and capture effects, and onPhotoSaved and onActivityResult call
 * submitPhotoForSearch. That method shows the upload page with a 6-second timeout and hands the
 * photo to FuseSingleDataManager, while requestSearch resends stored bytes directly. Replies
 * arrive through onSearchResponse or invalidateHomeworkResult, and cameraCallback answers dialog
 * buttons, mostly by hiding the upload page and restarting the preview; searchMode, photoRotation,
 * uploadPageShowing and FuseDialogHelper.dialogBlocked carry state between these steps.
 */
package com.dradenor.parent.activity.camera

import com.meituan.robust.ChangeQuickRedirect

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.os.Build
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope

import appcontext.AppContextHolder as AppContext
import blur.ForceBlurController
import com.android.volley.Request
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.homework.alrato.common.tool.ScrollPageRunnable
import com.dradenor.blur.widget.BlurView
import com.dradenor.camera.view.ViewCallbackAdapter
import com.dradenor.calrevan.search.FuseAnimationUpdateListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseFragment
import com.dradenor.parent.activity.camera.widget.CameraGuideLineView
import com.dradenor.parent.activity.camera.widget.CameraPreview
import com.dradenor.parent.activity.camera.widget.CameraEventListener
import com.dradenor.parent.activity.camera.widget.CaptureCallback
import com.dradenor.parent.activity.camera.widget.ControlCallback
import com.dradenor.parent.activity.camera.widget.CameraViewCache
import com.dradenor.parent.activity.camera.widget.FocusListener
import com.dradenor.parent.activity.camera.widget.RotateAnimHelper
import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager
import com.dradenor.parent.activity.search.fuse.FuseSingleModel
import com.dradenor.parent.activity.search.fuse.PaperSubmitActivity
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.ext.lazyFindView
import com.dradenor.parent.utils.CameraConfig
import com.dradenor.parent.utils.dialog.DialogManager
import com.dradenor.parent.utils.FuseTimer
import com.dradenor.parent.utils.MatisseLauncher
import com.dradenor.parent.utils.OrientationSensorMonitor
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.PhotoConstants
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.PhotoRotationUtils
import com.dradenor.parent.utils.photo.SystemCameraActivity
import com.dradenor.parent.widget.SecureImageView

import app.search.error.SearchErrors
import app.adx.report.EventLogUtils
import analytics.Analytics as MonitorLog
import dimenUtils.DensityUtils as DensityUtil
import app.prefs.BitmapUtils
import app.prefs.FileUtils
import app.prefs.PreferenceHelper
import com.baidu.homework.common.utils.ViewUtils

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 拍照 fragment
 */
class FusePhotographFragment : BaseFragment(), FocusListener, CameraEventListener, ControlCallback,
    CaptureCallback, View.OnClickListener {
    /**
     * Views are looked up lazily from the fragment's layout, so none of them may be read before
     * that layout exists; initViews is where they are wired up.
     */
    private val previewContainer by lazyFindView<RelativeLayout>(R.id.fl_preview_container)
    val shutterMask by lazyFindView<FrameLayout>(R.id.fl_container)
    val cameraControlLayout by lazyFindView<CameraControlLayout>(R.id.cc_control_container)
    internal val focusIndicator by lazyFindView<ImageView>(R.id.iv_camera_focus)
    val bottomLayout by lazyFindView<ConstraintLayout>(R.id.bottom_layout)
    private val guideContainer by lazyFindView<View>(R.id.fl_guide_container)
    private val guideImage by lazyFindView<View>(R.id.iv_guide_image)
    private val tipText by lazyFindView<TextView>(R.id.tv_tip)
    internal val takePhotoButton by lazyFindView<SecureImageView>(R.id.siv_take_photo)
    private val topLayout by lazyFindView<ConstraintLayout>(R.id.top_layout)
    private val guideLine by lazyFindView<CameraGuideLineView>(R.id.cgl_guide_line)
    private val uploadLayout by lazyFindView<FuseUploadLayout>(R.id.upload_layout)
    private val helpContainer by lazyFindView<FrameLayout>(R.id.fl_help_container)

    /**
     * The focus indicator's side in pixels, 55 dp converted for the device; the focus callbacks
     * subtract half of it so the indicator is centred on the touch point.
     */
    private val focusSize = DensityUtil.dp2px(AppContext.app, 55)
    /**
     * Posted by onFocusStart with a 300 ms delay and removed again by onFocusEnd, onFocusReset and
     * onDestroy, so a stale hide cannot fire after the indicator is shown again.
     */
    private val hideFocusRunnable = Runnable { onFocusReset() }
    /**
     * The last snapped orientation, which is 0, 90, 180 or 270 once set; -1 means none has been
     * stored, which forces the first reading in handleOrientationChanged to be applied.
     */
    private var lastOrientation: Int = -1

    // 1:拍照 2:相册 3:系统相机
    @JvmField var searchMode = 1
    /**
     * Passed unchanged to PaperSubmitActivity when a reply arrives for photoType 1.
     */
    var extraParam = ""
    // 弹窗回调
    val cameraCallback = object : FuseDialogHelper.DialogCallback {
        override fun onNoAnswer() {
            // With no host activity nothing happens; otherwise an in-app web page opens by its
            // scheme link and the screen returns to live preview behind it.
            val context = hostActivity ?: return
            startActivity(ZybWebActivity.createNoTitleBarIntent(context, "zyb://home/page/identifiableQuestions"))
            showUploadPage("", false)
            cameraPreview?.startPreviewView()
        }

        // The retry dialog's "再试一次" button answers onCancel.
        override fun onCancel() {
            // Resends the stored image bytes through requestSearch without leaving the upload page
            // or taking a new photo.
            requestSearch()
        }

        override fun onConfirm() {
            // The camera is reset before the system settings screen opens; any exception from
            // these steps is swallowed, so a missing settings activity only leaves the reset in
            // place.
            try {
                showUploadPage("", false)
                cameraPreview?.startPreviewView()
                startActivity(Intent("android.settings.SETTINGS"))
            } catch (_: Exception) {
            }
        }

        override fun onRetry() {
            showUploadPage("", false)
            cameraPreview?.startPreviewView()
        }

        // Replays a reply that arrived while dialogs were blocked: an empty response flagged in
        // pendingSearch takes precedence over a stored error in searchResult, and each is cleared
        // once shown.
        fun onShowPending() {
            val context = hostActivity ?: return
            if (pendingSearch) {
                FuseDialogHelper.showNoAnswerDialog(context, this, null)
                pendingSearch = false
                return
            }
            searchResult?.let {
                // invalidateHomeworkResult writes its argument back into searchResult, so the
                // field can only be cleared after the call returns.
                invalidateHomeworkResult(it)
                searchResult = null
            }
        }

        override fun onClose() {
            showUploadPage("", false)
            cameraPreview?.startPreviewView()
        }

        // "确认返回" on the exit dialog: the recognition is left and the camera shows again.
        override fun onDismiss() {
            showUploadPage("", false)
            cameraPreview?.startPreviewView()
        }
    }
    // 待处理的搜索错误
    var searchResult: NetError? = null
    /**
     * Set by onSearchResponse when a reply other than photoType 1 arrives while
     * FuseDialogHelper.dialogBlocked is true; consumed by cameraCallback.onShowPending.
     */
    private var pendingSearch = false
    var cameraPreview: CameraPreview? = null
    /**
     * Loaded once in initViews with fillAfter, so the focus indicator keeps the animation's last
     * frame; it stays null if loading failed, and onFocusEnd then skips the animation.
     */
    private var shutterAnimation: Animation? = null
    /**
     * Snapped device rotation from handleOrientationChanged; it is sent as the upload rotation
     * only in camera mode 1 and is also passed to the dialogs and the paper submit page.
     */
    var photoRotation = 0
    private var sensorHelper: OrientationSensorMonitor? = null
    private var orientationListener: FusePhotographOrientationListener? = null
    /**
     * When true, onRetake switches the flash with changeFlashMode if the camera reports it as off.
     */
    var autoFlashEnabled = false
    /**
     * Makes onFlashToggled start the flash icon's AnimationDrawable only once; refreshFlashMode
     * stops it and clears the flag.
     */
    private var flashIconAnimating = false
    /**
     * True while the upload page is shown; it decides whether back is consumed and whether
     * onResume resets the screen.
     */
    private var uploadPageShowing = false
    var capturing = false
    /**
     * Elapsed-realtime of the last accepted shutter tap, used for the 600 ms double-tap guard in
     * onClick.
     */
    private var lastClickTime = 0L
    var permissionRequested = false
    private val latestImageCallback = androidx.room.i(this, 3)
    /**
     * Bytes resent by requestSearch; filled only by loadImageData from FuseSingleDataManager's
     * search state.
     */
    private var imageData: ByteArray? = null
    /**
     * The upload started by requestSearch; it is cancelled before a new one starts, when the
     * upload page hides and in onDestroy.
     */
    var searchRequest: Request<*>? = null
    /**
     * Created the first time the upload page shows; startTimeout posts a what=1 message to it, and
     * both onSearchResponse and invalidateHomeworkResult remove all its messages.
     */
    var timeoutHandler: SearchTimeoutHandler? = null
    val blurView by lazyFindView<BlurView>(R.id.blur_view)
    /**
     * Holds the three animators in play order for animatorSet.
     */
    private val animatorList = ArrayList<Animator>()
    /**
     * Started by onCaptured; its animators run one after another, 100 + 200 + 100 = 400 ms in
     * total.
     */
    private val animatorSet = AnimatorSet()
    // 渐入动画
    private var fadeInAnimator: ValueAnimator? = null
    private var focusAnimator: ValueAnimator? = null
    // 渐出动画
    private var fadeOutAnimator: ValueAnimator? = null
    internal val previewOverlay by lazyFindView<ViewGroup>(R.id.fl_preview_overlay)
    private val photoBackground by lazyFindView<ImageView>(R.id.photo_background)
    private var blurHelper: ForceBlurController? = null
    var photoType: Int = 0

    /**
     * Hides the indicator and drops its pending hide and running animation; hideFocusRunnable and
     * onPause both end up here.
     */
    override fun onFocusReset() {
        if (focusIndicator != null) {
            focusIndicator.removeCallbacks(hideFocusRunnable)
            focusIndicator.clearAnimation()
            focusIndicator.visibility = View.GONE
        }
    }

    override fun onFocusStart(x: Float, y: Float, isTap: Boolean) {
        if (focusIndicator != null) {
            if (isTap) {
                // An OutOfMemoryError while loading the drawable is only printed, leaving the
                // previous image on the indicator.
                try {
                    focusIndicator.setImageResource(R.drawable.fuse_focus_keep)
                } catch (ex: OutOfMemoryError) {
                    ex.printStackTrace()
                }
            }
            // The hide is posted before the move, so unless onFocusEnd cancels it the indicator
            // vanishes 300 ms later.
            focusIndicator.postDelayed(hideFocusRunnable, 300L)
            val layoutParams = focusIndicator.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = ConstraintSet.PARENT_ID
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID
            // With focusSize 165 px (55 dp at density 3) and a tap at x = 500, the left margin is
            // 500 - 165 / 2 = 500 - 82 = 418, which puts the indicator's centre on the tap.
            layoutParams.leftMargin = x.toInt() - focusSize / 2
            layoutParams.topMargin = y.toInt() - focusSize / 2
            focusIndicator.layoutParams = layoutParams
        }
    }

    override fun onFocusEnd(x: Float, y: Float, isTap: Boolean) {
        if (focusIndicator != null) {
            focusIndicator.setImageResource(R.drawable.fuse_focus)
            val layoutParams = focusIndicator.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = ConstraintSet.PARENT_ID
            layoutParams.leftToLeft = ConstraintSet.PARENT_ID
            layoutParams.leftMargin = x.toInt() - focusSize / 2
            layoutParams.topMargin = y.toInt() - focusSize / 2
            focusIndicator.layoutParams = layoutParams
            focusIndicator.removeCallbacks(hideFocusRunnable)
            focusIndicator.visibility = View.VISIBLE
            focusIndicator.clearAnimation()
            // The animation runs only when initViews managed to load it.
            if (shutterAnimation == null) return
            focusIndicator.startAnimation(shutterAnimation)
        }
    }

    override fun onReset() {
        // Only logs an event; the focus indicator is left as it is.
        EventLogUtils.logParams("CAMERA_FOCUS_FAILED")
    }

    override fun onShutter() {
        // Flashes shutterMask with the shutter animation and gives its end to
        // FragmentAnimationEndListener; a failure to load or start it is ignored, so the capture
        // continues without the effect.
        if (hostActivity == null) return
        try {
            val anim = AnimationUtils.loadAnimation(hostActivity, R.anim.fuse_camera_shutter_anim)
            anim.setAnimationListener(FragmentAnimationEndListener(this))
            shutterMask.visibility = View.VISIBLE
            shutterMask.startAnimation(anim)
        } catch (_: Exception) {

        }
    }

    override fun onRetake() {
        // The shutter button is re-enabled 200 ms after this callback; initViews leaves it
        // disabled until then.
        takePhotoButton.postDelayed({ takePhotoButton.isEnabled = true }, 200L)
        cameraPreview?.let {
            val currentFlashMode = it.currentFlashMode
            // Flash modes are compared by reference, as in onFlashToggled. If auto flash is on but
            // the camera reports off, changeFlashMode switches it and the icon follows the new
            // mode; otherwise the icon only mirrors the current mode.
            if (autoFlashEnabled && currentFlashMode === Camera.Parameters.FLASH_MODE_OFF) {
                it.changeFlashMode()
                updateFlashIcon(it.currentFlashMode)
            } else if (currentFlashMode != null) {
                updateFlashIcon(currentFlashMode)
            }
            // Only warns with a toast; nothing else changes when auto focus is missing.
            if (!it.isDeviceSupportAutoFocus) {
                try {
                    ToastUtils.showToast(getString(R.string.camera_not_support_auto_focus))
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Treats this callback as a camera start failure: the in-app shutter is disabled, the mode
     * picker moves to mode 1 (index 1 if the map has no entry) unless already there, and the
     * system camera opens with request code 105, which onActivityResult turns into a mode 3
     * search.
     */
    override fun onPathChanged(path: String?) {
        takePhotoButton.isEnabled = false
        ToastUtils.showToast("相机启动失败，调用备用相机")
        val activity = hostActivity as? FuseCameraActivity
        if (activity != null && activity.modeId != 1) {
            val index = activity.modeIdToIndex[1]
            activity.getScrollPickView().moveToPoint(index ?: 1, true, false)
        }
        hostActivity?.run {
            val intent = SystemCameraActivity.createCameraIntent(this, BitmapUtil.PhotoSource.CAMERA, 2)
            startActivityForResult(intent, 105)
            EventLogUtils.logParams("CAMERA_FUSE_SYSTEM_OPEN")
        }
        MonitorLog.log("EC_FUSE_PRE_PROCESS", "state", "camera_open_fail", "msgInfo", path ?: "")
    }

    override fun onPhotoSaved(path: String?) {
        hostActivity?.let {
            // Only mode 1 starts a search as soon as the photo is saved; the cast assumes the host
            // is a FuseCameraActivity and throws a ClassCastException otherwise.
            if ((it as FuseCameraActivity).modeId == 1) {
                searchMode = 1
                MonitorLog.log("APM_RT_FUSE_SEARCH_T1", "state", "picture_taken", "monitorId", "${FuseTimer.getOrStartFuseTime()}", "d_time", "${FuseTimer.elapsedSinceFuseStart()}", "type", "2")
                submitPhotoForSearch()
            }
        }
    }

    /**
     * With flash off, an auto toggle starts the flash icon's frame animation once and shows the
     * flash mask, while a manual toggle stops it through refreshFlashMode and hides the mask. With
     * any other mode, or none reported, only refreshFlashMode runs and the mask is left alone.
     */
    override fun onFlashToggled(isAuto: Boolean) {
        val parameters = cameraPreview?.currentFlashMode
        // 闪光灯模式按引用比较
        if (parameters != null && parameters === Camera.Parameters.FLASH_MODE_OFF) {
            if (isAuto) {
                if (!flashIconAnimating) {
                    cameraControlLayout.cameraFlash?.drawable?.let {
                        if (it is AnimationDrawable) {
                            it.start()
                            flashIconAnimating = true
                        }
                    }
                }
            } else {
                refreshFlashMode()
            }
            showFlashMask(isAuto)
        } else {
            refreshFlashMode()
        }
    }

    /**
     * Shows the captured frame under a blur while animatorSet plays. It returns early if any
     * overlay view or blurHelper is missing, which also covers calls before initViews.
     */
    override fun onCaptured(photoType: Int, bitmap: Bitmap?, w: Int, h: Int, sx: Float, sy: Float) {
        if (bitmap != null) {
            if (previewOverlay == null || photoBackground == null || blurView == null || blurHelper == null) return
            val matrix = Matrix()
            matrix.setScale(sx, sy)
            matrix.setRotate(90f)
            var b: Bitmap? = null

            try {
                // retryCount 4 allows attempts at 1, 0.5, 0.25 and 0.125 of the matrix scale; if
                // all four fail, the exception lands below and the original bitmap is shown
                // unscaled.
                b = createScaledBitmap(bitmap, matrix, w, h, 4)
            } catch (e: Exception) {
                b = bitmap
            }
            previewOverlay.visibility = View.VISIBLE
            photoBackground.background = BitmapDrawable(b)
            blurView.visibility = View.VISIBLE
            this.blurHelper?.forceBlur()
            animatorSet.start()
        }
    }

    /**
     * Copies the whole of b through matrix, halving the matrix scale after each OutOfMemoryError
     * and retrying with one try fewer; when no tries remain it throws a plain Exception. The
     * matrix is changed in place, so the caller's matrix ends with the last scale tried.
     */
    @Throws(Exception::class)
    fun createScaledBitmap(b: Bitmap, matrix: Matrix, verticalPadding: Int, horizontalPadding: Int, retryCount: Int): Bitmap {
        var count = retryCount
        val height = b.height
        val width = b.width
        while (count > 0) {
            try {
                // The whole source area is taken, from offset 0, 0 at its full width and height,
                // and the matrix is applied to it.
                return Bitmap.createBitmap(
                    b, 0, 0, width,
                    height, matrix, false
                )
            } catch (e: OutOfMemoryError) {
                // 内存不足时缩小一半再试
                matrix.postScale(0.5f, 0.5f)
                count--
                return createScaledBitmap(b, matrix, verticalPadding / 2, horizontalPadding / 2, count)
            }
        }
        throw Exception()
    }

    override fun onRetry() {
        // onClick calls this when storage is unavailable: a toast and a log entry appear and no
        // photo is taken.
        ToastUtils.showToast(getString(R.string.camera_sdcard_error))
        MonitorLog.log("EC_FUSE_PRE_PROCESS", "state", "sdcard_error")
    }

    override fun getLayoutId(): Int {
        return R.layout.fuse_photograph_fragment
    }

    /**
     * Sets up the focus indicator, the blur, the listeners, the camera preview and the capture
     * animation chain. The shutter is disabled near the end even if updateCameraControls enabled
     * it, so it starts off; onRetake and updateCameraControls turn it on later.
     */
    override fun initViews() {
        if (hostActivity == null) return
        focusIndicator.setImageResource(R.drawable.fuse_focus)
        focusIndicator.layoutParams = ConstraintLayout.LayoutParams(focusSize, focusSize)

        try {
            shutterAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.fuse_single_shutter_anim)
            shutterAnimation?.fillAfter = true
        } catch (ignored: Throwable) {
        }
        val radius: Float = DensityUtil.dp2px(AppContext.app, 2).toFloat()
        // The blur controller must exist before setupWith receives it; the blur radius is 2 dp in
        // pixels.
        this.blurHelper = ForceBlurController(this.blurView, this.previewOverlay)
        blurView.setupWith(this.blurHelper).blurRadius(radius)
        orientationListener = FusePhotographOrientationListener(this, hostActivity)
        cameraControlLayout.controlButtonClickListener = CameraControlListener(this)
        // 上传布局监听
        uploadLayout.uploadBtClickListener = UploadLayoutListener(this)
        takePhotoButton.setOnClickListener(this)
        bottomLayout.setOnClickListener(this)
        // An empty listener makes the help container consume taps, so they do not reach the views
        // beneath it.
        helpContainer.setOnClickListener { }
        initCameraPreview()
        resetShutterIcon()
        updateCameraControls()
        takePhotoButton.isEnabled = false
        // Three animators feed one update listener: 0 to 1000 over 100 ms, a 200 ms hold at 1000,
        // then 1000 back to 0 over 100 ms.
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1000f).apply {
            duration = 100L // 设定渐入时长
        }
        fadeInAnimator?.let { androidx.collection.c.f(it) }
        focusAnimator = ValueAnimator.ofFloat(1000f, 1000f).apply {
            duration = 200L
        }
        focusAnimator?.let { androidx.collection.c.f(it) }
        fadeOutAnimator = ValueAnimator.ofFloat(1000f, 0f).apply {
            duration = 100L
        }
        fadeOutAnimator?.let { androidx.collection.c.f(it) }

        val listener = FuseAnimationUpdateListener(this, 1)
        fadeInAnimator?.addUpdateListener(listener)
        focusAnimator?.addUpdateListener(listener)
        fadeOutAnimator?.addUpdateListener(listener)
        fadeInAnimator?.let { animatorList.add(it) }
        focusAnimator?.let { animatorList.add(it) }
        fadeOutAnimator?.let { animatorList.add(it) }
        animatorSet.playSequentially(animatorList)
        animatorSet.addListener(HideViewsAnimatorListener(this))
    }

    private fun initCameraPreview() {
        // Returns if a preview already exists or there is no host, so only one preview is ever
        // attached.
        if (cameraPreview != null || hostActivity == null) return
        val focusTop = DensityUtil.dp2px(AppContext.app, 15)
        val focusLeft = resources.getDimensionPixelOffset(R.dimen.global_padding)
        val shutterHeight = DensityUtil.dp2px(AppContext.app, 60)
        val model = Build.MODEL // 查看当前设备型号
        // The width cap is twice the screen width, or 1.5 times for one device model matched by
        // Build.MODEL, so a 1080 px screen gives 2160 or 1620.
        val maxWidth: Int =
            if (model != null && model.equals("MI 5s", ignoreCase = true)) {
                (ScreenUtil.getScreenWidth(AppContext.app) * 1.5f).toInt()
            } else {
                ScreenUtil.getScreenWidth(AppContext.app) * 2
            }
        // Set before the preview is created or reused; onResume sets the same value again.
        CameraConfig.orientationMode = 1
        val cachedView = CameraViewCache.getInstance().view
        if (cachedView != null) {
            cameraPreview = cachedView as CameraPreview
        }
        if (cameraPreview == null) {
            cameraPreview = CameraPreview(hostActivity, null, 0, focusTop, focusLeft, shutterHeight)
        }
        cameraPreview?.let {
            // A cached view gets the current activity as context and is detached from any old
            // parent first, because Android lets a view have only one parent and addView would
            // throw otherwise.
            it.replaceContextForView(hostActivity)
            it.setMaxPictureWidth(maxWidth)
            ViewUtils.removeFromParent(it)
            previewContainer.addView(cameraPreview)
            it.setFocusCallback(this)
            it.setPictureTakenCallback(this)
            it.setCameraStatusCallback(this)
            it.setCameraSearchModeCallback(this)
            // The preview saves photos to the camera photo file, the same path that
            // submitPhotoForSearch and onSearchResponse read back.
            it.setPhotoPath(PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA).absolutePath)
        }
    }

    fun handleOrientationChanged(orientation: Int) {
        // Readings of -1 are ignored. A reading counts only if it lies more than 60 degrees,
        // measured the short way round the circle, from the last snapped angle, or if no angle is
        // stored yet. With last 0 and new 350, abs is 350 and the short way is 10, so nothing
        // happens; new 100 gives 100 and passes.
        if (orientation == -1) return
        cameraPreview?.onOrientationChanged(orientation)
        val abs = Math.abs(orientation - lastOrientation)
        if ((if (abs > 180) 360 - abs else abs) > 60 || lastOrientation == -1) {
            // 取最接近的 90 度倍数
            val rotation = (orientation + 45) / 90 * 90 % 360
            photoRotation = rotation
            if (rotation != lastOrientation) {
                lastOrientation = rotation
                val context = hostActivity ?: return
                val degree = PhotoRotationUtils.getPhotoRotation(context, lastOrientation)
                RotateAnimHelper.animateRotation(cameraControlLayout.cameraGallery, degree.toFloat())
                RotateAnimHelper.animateRotation(cameraControlLayout.cameraFlash, degree.toFloat())
                RotateAnimHelper.animateRotation(tipText, degree.toFloat())
                uploadLayout?.rotation(degree)
                // The bottom layout is turned only while visible; a negative degree is set
                // directly, without animation.
                if (bottomLayout != null && bottomLayout.visibility == View.VISIBLE) {
                    if (degree < 0) {
                        bottomLayout.rotation = PhotoRotationUtils.getPhotoRotation(hostActivity, lastOrientation).toFloat()
                        return
                    }
                    RotateAnimHelper.animateRotation(bottomLayout, degree.toFloat())
                }
            }
        }
    }

    /** The tilt the sensor monitor reports turns the controls' rotation with the device on (true) or off. */
    fun refreshRotation(enable: Boolean) {
        // Switches the orientation listener created in initViews; onPause and onResume also turn
        // it off.
        if (enable) orientationListener?.enable() else orientationListener?.disable()
    }

    fun openGallery(requestCode: Int) {
        // If the picker cannot start, a toast asks for storage permission instead. requestCode
        // decides how onActivityResult treats the pick: 101 only copies the image, and 102 copies
        // it and then searches.
        try {
            MatisseLauncher.startMatisseForPhoto(this, requestCode)
            hostActivity.overridePendingTransition(R.anim.gallery_enter, 0)
        } catch (e: Exception) {
            ToastUtils.showToast("请开启SD卡读写权限后重试！")
        }
    }

    internal fun requestGalleryPermission(requestCode: Int) {
        // Does nothing unless the host is a FuseCameraActivity.
        if (hostActivity is FuseCameraActivity) {
            // Opens the album when storage may be read, else asks for it first.
            PhotoPermissionCallback(this, requestCode).callback(null)
        }
    }

    internal fun loadImageData() {
        // With no search state, the previously loaded bytes stay in imageData.
        FuseSingleDataManager.getInstance().searchState?.let {
            imageData = it.imageBytes
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the activities this fragment starts: 101 and 102 come from the photo picker, 105
        // from the system camera opened in onPathChanged, and 1000 from the paper submit page
        // opened in onSearchResponse. A result code of -1 is RESULT_OK and 0 is RESULT_CANCELED.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == -1 && data != null) {
                val uris = MatisseLauncher.getSelectionResult(data)
                if (uris.isNotEmpty()) {
                    val uri = uris[0]
                    // The picked image is copied on the IO dispatcher; for 101 nothing else
                    // follows.
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO, CopyUriToCameraFile(this@FusePhotographFragment, uri))
                    }
                }
            } else if (resultCode == 0) {
                EventLogUtils.logParams("CAMERA_GALLERY_CANCEL_CLICK", "modeId", "2")
            }
            hostActivity?.overridePendingTransition(0, R.anim.fuse_camera_is_mu)
        } else if (requestCode == 102) {
            if (resultCode == -1 && data != null) {
                val uris = MatisseLauncher.getSelectionResult(data)
                if (uris.isNotEmpty()) {
                    val uri = uris[0]
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO, CopyUriToCameraFileOnResult(this@FusePhotographFragment, uri))
                        // The search starts only after the copy returns to the lifecycle scope's
                        // dispatcher, so submitPhotoForSearch reads the copied file.
                        searchMode = 2
                        MonitorLog.log("APM_RT_FUSE_SEARCH_T1", "state", "start", "monitorId", "${FuseTimer.restartFuseTime()}", "d_time", "0", "type", "2", "from", "2")
                        submitPhotoForSearch()
                    }
                }
            } else if (resultCode == 0) {
                EventLogUtils.logParams("CAMERA_GALLERY_CANCEL_CLICK", "modeId", "1")
            }
            hostActivity?.overridePendingTransition(0, R.anim.fuse_camera_is_mu)
        } else if (requestCode == 105) {
            when (resultCode) {
                -1 -> {
                    // System camera results start a search only in modes 0 and 1, always as
                    // searchMode 3, and the timing log restarts only for mode 1. Any other result
                    // code closes the host activity.
                    when (val activity = hostActivity) {
                        is FuseCameraActivity -> {
                            val mode = activity.modeId
                            if (mode == 0 || mode == 1) {
                                if (mode == 1) {
                                    MonitorLog.log("APM_RT_FUSE_SEARCH_T1", "state", "start", "monitorId", "${FuseTimer.restartFuseTime()}", "d_time", "0", "type", "2", "from", "2")
                                }
                                searchMode = 3
                                submitPhotoForSearch()
                            }
                        }
                    }
                    EventLogUtils.logParams("CAMERA_FUSE_SYSTEM_RESULT_OK")
                }
                else -> {
                    EventLogUtils.logParams("CAMERA_FUSE_SYSTEM_RESULT_CANCEL")
                    hostActivity?.finish()
                }
            }
        } else if (requestCode == 1000) {
            // Coming back from the paper submit page restores the controls for the current mode.
            updateCameraControls()
        }
    }

    fun updateCameraControls() {
        // Modes 0 and 1 turn on the tip, guide line, shutter, gallery and flash. Mode 2 turns them
        // all off unless inputFrom is 1; in that case, for any other mode, or without a
        // FuseCameraActivity host, nothing changes.
        val activity = hostActivity as? FuseCameraActivity
        when (activity?.modeId) {
            1 -> {
                setTipVisible(true)
                guideLine.visibility = View.VISIBLE
                takePhotoButton.isEnabled = true
                cameraControlLayout.enableGallery(true)
                cameraControlLayout.enableFlash(true)
            }
            0 -> {
                setTipVisible(true)
                guideLine.visibility = View.VISIBLE
                takePhotoButton.isEnabled = true
                cameraControlLayout.enableGallery(true)
                cameraControlLayout.enableFlash(true)
            }
            2 -> {
                if (activity.inputFrom != 1) {
                    setTipVisible(false)
                    guideLine.visibility = View.GONE
                    takePhotoButton.isEnabled = false
                    cameraControlLayout.enableGallery(false)
                    cameraControlLayout.enableFlash(false)
                    return
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Consumes back only while the upload page is shown, and asks for confirmation first.
        var handled = false
        if (uploadPageShowing) {
            FuseDialogHelper.showExitConfirmDialog(hostActivity, photoRotation, cameraCallback)
            handled = true
        }
        return handled
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bottom_layout -> {
                when (val activity = hostActivity) {
                    is FuseCameraActivity -> activity.hideGuide()
                }
            }
            R.id.siv_take_photo -> {
                hostActivity?.let {
                    val fuseFlag = (it as FuseCameraActivity).modeId
                    // Taps within 600 ms of the last accepted tap are dropped; lastClickTime is
                    // updated only after this guard, so a burst of taps is timed from its first
                    // accepted one.
                    val killerBee = SystemClock.elapsedRealtime() - lastClickTime
                    if (killerBee < 600) {
                        return // 防止多次按下拍照键
                    }
                    when (val activity = hostActivity) {
                        is FuseCameraActivity -> activity.hideGuide()
                        else -> {}
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    // If storage is missing or the check throws, onRetry reports it and no picture
                    // is taken; the click is logged either way.
                    val isSuccess = try {
                        FileUtils.isStorageAvailable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    if (!isSuccess) {
                        onRetry()
                    } else {
                        cameraPreview?.takePicture(true)
                    }
                    val isShowTip = if (tipText.visibility == View.VISIBLE) "1" else "0"
                    EventLogUtils.logParams("CAMERA_PHOTO_CLICK", "modeId", fuseFlag.toString(), "isShowTip", isShowTip)
                    // In mode 1 the search timer restarts on the tap, so the log in onPhotoSaved
                    // measures from here.
                    if (fuseFlag == 1) {
                        MonitorLog.log("APM_RT_FUSE_SEARCH_T1", "state", "start", "monitorId", "${FuseTimer.restartFuseTime()}", "d_time", "0", "type", "2", "from", "1")
                    }
                    return
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases what a search may still hold: pending timeouts, both requests and the temporary
        // file. It also clears the dialog block and the cached camera view, so a later
        // initCameraPreview builds a new preview.
        if (focusIndicator != null) {
            focusIndicator.removeCallbacks(hideFocusRunnable)
            focusIndicator.clearAnimation()
        }
        FuseDialogHelper.dialogBlocked = false
        timeoutHandler?.removeCallbacksAndMessages(null)
        searchRequest?.cancel()
        uploadLayout.onDestroy()
        com.baidu.homework.common.utils.FileUtils.deleteFile(FuseSingleDataManager.getInstance().searchState?.tempFile)
        FuseSingleDataManager.getInstance().request?.cancel()
        CameraViewCache.getInstance().view = null
        super.onDestroy()
    }

    override fun onPause() {
        // The status callback is detached and the flash paused on every pause, but the camera
        // itself is paused only when the activity is finishing or gone; otherwise onResume
        // restarts the preview.
        super.onPause()
        cameraPreview?.let {
            it.setCameraStatusCallback(null)
            it.pauseFlashMode()
        }
        showFlashMask(false)
        onFocusReset()
        orientationListener?.disable()
        sensorHelper?.unregister()
        val isFinishing = hostActivity?.isFinishing ?: true
        if (isFinishing) {
            cameraPreview?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Unless a search is on screen, this resets to the preview state, which also cancels any
        // stale request.
        if (!uploadPageShowing) {
            showUploadPage("", false)
        }
        // The sensor monitor is made once; if its constructor throws it stays null and is tried
        // again on the next resume.
        if (sensorHelper == null) {
            try {
                sensorHelper = OrientationSensorMonitor()
            } catch (_: Exception) {
            }
            sensorHelper?.listener = ViewCallbackAdapter(this)
        }
        sensorHelper?.register()
        // Passing 0 forces an initial snap when no angle is stored, and otherwise acts only if the
        // stored angle is more than 60 degrees from 0, for example 90.
        handleOrientationChanged(0)
        orientationListener?.disable()
        CameraConfig.orientationMode = 1
        val preview = cameraPreview
        // A preview with a valid surface is only reattached and restarted. Otherwise
        // initCameraPreview builds one if none exists and onResume is called on it; if there is
        // still no preview, the host is closed.
        if (preview != null && preview.isSurfaceTextureValid) {
            cameraPreview?.let {
                it.setCameraStatusCallback(this)
                it.resumeFlashMode()
                it.startPreviewView()
            }
        } else {
            initCameraPreview()
            val newPreview = cameraPreview
            if (newPreview != null) {
                newPreview.onResume()
            } else {
                hostActivity?.finish()
            }
        }
        // The latest gallery image is loaded only while permissionRequested is false.
        if (!permissionRequested) {
            MatisseLauncher.loadLatestImage(hostActivity, latestImageCallback)
        }
    }

    fun resetShutterIcon() {
        takePhotoButton.setImageResource(R.drawable.fuse_camera_btn)
    }

    private fun refreshFlashMode() {
        // Acts only when the flash icon animation was started: it sets the icon to the current
        // mode and clears flashIconAnimating.
        if (flashIconAnimating) {
            cameraPreview?.let {
                updateFlashIcon(it.currentFlashMode)
                flashIconAnimating = false
            }
        }
    }

    fun updateFlashIcon(currentFlashMode: String?): Boolean {
        // Frame 1 shows torch mode and frame 0 everything else, including null or empty. The
        // result is true only when the mode is torch and the icon is an AnimationDrawable; torch
        // is compared by reference.
        val isFlash = TextUtils.isEmpty(currentFlashMode).not() && Camera.Parameters.FLASH_MODE_TORCH === currentFlashMode
        val drawable = cameraControlLayout.cameraFlash?.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
            drawable.selectDrawable(if (isFlash) 1 else 0)
            return isFlash
        }
        return false
    }

    /**
     * 设置顶部布局是否显示
     */
    private fun setTopLayoutVisible(isVisible: Boolean) {
        // Hiding uses INVISIBLE rather than GONE, which keeps the top bar's space so the layout
        // does not shift; the flash is paused with it and resumed when it shows again.
        if (isVisible) {
            topLayout.visibility = View.VISIBLE
            cameraPreview?.resumeFlashMode()
            cameraControlLayout.cameraFlash?.post(
                ScrollPageRunnable(this, 4)
            )
        } else {
            topLayout.visibility = View.INVISIBLE
            cameraPreview?.pauseFlashMode()
        }
    }

    /**
     * 显示有无提示
     */
    private fun setTipVisible(isShowTip: Boolean) {
        tipText.visibility = if (isShowTip) View.VISIBLE else View.GONE
    }

    fun showFlashMask(isShow: Boolean) {
        cameraControlLayout.showCameraFlashMask(isShow)
    }

    fun startTimeout() {
        // Posts message 1 to the timeout handler after 6 seconds; nothing is posted until
        // showUploadPage has created the handler.
        val message = Message.obtain()
        message.what = 1
        timeoutHandler?.sendMessageDelayed(message, 6000L)
    }

    internal fun showUploadPage(path: String, isShow: Boolean) {
        // When isShow is true, the upload layout appears and the loading animations and the
        // 6-second timeout start. When it is false, requests and timeouts are cancelled, the
        // temporary file is deleted and the camera controls return. Either way the host activity
        // is told.
        uploadPageShowing = isShow
        if (isShow) { // 展示上传界面
            EventLogUtils.logParams("CAMERA_UPLOAD_PAGE_SHOW")
            refreshFlashMode()
            cameraControlLayout.showCameraFlashMask(false)
            setTopLayoutVisible(false)
            guideLine.visibility = View.INVISIBLE
            uploadLayout.visibility = View.VISIBLE
            // Camera-mode photos show no image here; path is read only for modes 2 and 3.
            if (searchMode == 2 || searchMode == 3) {
                val file = File(path)
                val b = BitmapUtils.decodeFile(file, PhotoConstants.FUSE_PHOTO_WIDTH, PhotoConstants.FUSE_PHOTO_WIDTH)
                uploadLayout.setPhotoImage(b)
            } else {
                uploadLayout.setPhotoImage(null)
            }
            uploadLayout.showLoadingAnim(lastOrientation)
            uploadLayout.showProgressAnim()
            if (timeoutHandler == null) {
                timeoutHandler = SearchTimeoutHandler(this)
            }
            startTimeout()
        } else { // 隐藏上传界面
            searchRequest?.cancel()
            uploadLayout.onStop()
            com.baidu.homework.common.utils.FileUtils.deleteFile(FuseSingleDataManager.getInstance().searchState?.tempFile)
            FuseSingleDataManager.getInstance().request?.cancel()
            timeoutHandler?.removeCallbacksAndMessages(null)
            setTopLayoutVisible(true)
            guideLine.visibility = View.VISIBLE
            uploadLayout.visibility = View.GONE
        }
        val activity = hostActivity
        if (activity is FuseCameraActivity) {
            activity.onUploadPageVisibilityChanged(isShow)
        }
    }

    /**
     * 请求服务端
     */
    internal fun submitPhotoForSearch() {
        // Sets capturing, shows the upload page and logs, then registers SearchResultCallback
        // before handing a FuseSingleModel to FuseSingleDataManager, so the reply has a receiver.
        // Rotation is sent only for camera mode 1; album and system camera photos go with 0. Any
        // exception is only printed.
        val context = hostActivity ?: return
        this.capturing = true
        PhotoRotationUtils.getPhotoRotation(context, photoRotation)
        try {
            val picturePath = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA).absolutePath
            val blurRatio = PreferenceHelper.getInt(CommonPreference.PHOTO_BLUR)
            val mode = if (searchMode == 1) photoRotation else 0
            val t = PhotoConstants.FUSE_PHOTO_WIDTH
            showUploadPage(picturePath, true)
            reportHorizontalPhotos()
            val causes = SearchResultCallback(this)
            val dataManager = FuseSingleDataManager.getInstance()
            dataManager.setSearchCallback(causes)
            t.let {
                val params = FuseSingleModel.create(picturePath, searchMode, mode, it, blurRatio, photoType)
                FuseSingleDataManager.getInstance().search(params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestSearch() {
        // Resends imageData directly through NetRequest.upload after restarting the timeout and
        // loading animations. The ext field is {"analysisPage":1,"humanCorrect":0}, and any
        // earlier retry request is cancelled before the new one is stored.
        startTimeout()
        uploadLayout.showLoadingAnim(lastOrientation)
        uploadLayout.showProgressAnim()
        val json = JSONObject()
        json.put("analysisPage", 1)
        json.put("humanCorrect", 0)
        val ext = json.toString()
        val input = PicCalreVan.Input.buildInput(
            searchMode, photoRotation, 0, "${FuseTimer.getOrStartFuseTime()}", 0, searchSource,
            photoType, ext, "1", "", ScreenUtil.getScreenSize()
        )
        val startTime = System.currentTimeMillis()
        EventLogUtils.logParams("FUSE_PIC_SEARCH_REQUEST_SINGLE", "from", searchMode.toString(), "type", "2")
        MonitorLog.log("APM_RT_FUSE_SEARCH_T1", "state", "post", "monitorId", "${FuseTimer.getOrStartFuseTime()}", "d_time", "${FuseTimer.elapsedSinceFuseStart()}", "type", "2")
        if (hostActivity != null) {
            searchRequest?.cancel()
            searchRequest = com.baidu.homework.common.net.NetRequest.upload(
                hostActivity, input, imageData,
                CalreVanResponseListener(startTime, this), CalreVanErrorListener(this)
            )
        }
    }

    private fun reportHorizontalPhotos() {
        // type is 2 for mode 1 and the mode id otherwise, so modes 0, 1 and 2 give 0, 2 and 2;
        // rotate is the sensor's degree, or 0 without a sensor.
        val factor = sensorHelper?.currentDegree ?: 0F
        val from = searchMode.toString()
        val type = if ((hostActivity as FuseCameraActivity).modeId == 1) 2 else (hostActivity as FuseCameraActivity).modeId
        EventLogUtils.logParams("CAMERA_FUSE_USERS_TAKE_HORIZOMTAL_PHOTOS", "from", from, "type", type.toString(), "rotate", factor.toString())
    }

    internal fun invalidateHomeworkResult(response: NetError?) {
        // Records the error, stops the timeout and the loading state, then picks a dialog. While
        // dialogs are blocked, the error stays in searchResult for cameraCallback.onShowPending.
        // ERROR_1, ERROR_2 and any negative code get the network dialog; everything else,
        // including a null error whose code counts as 0, gets the no-answer dialog with the code.
        searchResult = response
        timeoutHandler?.apply {
            removeCallbacksAndMessages(null)
        }
        uploadLayout.onResponseFinish(true)
        if (FuseDialogHelper.dialogBlocked || hostActivity == null || activity == null) return
        val errorCode = response?.errorCode
        if (errorCode == NetErrorInfo.ERROR_1 || errorCode == NetErrorInfo.ERROR_2) {
            FuseDialogHelper.showNetworkErrorDialog(hostActivity, cameraCallback, errorCode)
            return
        }
        if (errorCode == SearchErrors.PIC_UNRECOGNIZED || errorCode == SearchErrors.PIC_NO_QUESTION
            || errorCode == SearchErrors.PIC_BLURRED
        ) {
            FuseDialogHelper.showNoAnswerDialog(hostActivity, cameraCallback, errorCode)
            return
        }
        if (errorCode == SearchErrors.SEARCH_FAILED || errorCode == SearchErrors.SERVER_ERROR
            || errorCode == SearchErrors.SEARCH_EMPTY || errorCode == SearchErrors.PIC_TOO_LARGE
        ) {
            FuseDialogHelper.showNoAnswerDialog(hostActivity, cameraCallback, errorCode)
            return
        }
        if ((errorCode?.code ?: 0) < 0) {
            FuseDialogHelper.showNetworkErrorDialog(hostActivity, cameraCallback, errorCode)
            return
        }
        FuseDialogHelper.showNoAnswerDialog(hostActivity, cameraCallback, errorCode)
    }

    fun onSearchResponse(content: PicCalreVan?) {
        // Clears the dialog and timeout state first. For photoType 1 it opens PaperSubmitActivity
        // with request code 1000 and marks the upload page hidden without calling showUploadPage,
        // so that method's cleanup does not run here. Other photo types get the no-answer dialog,
        // or it is deferred through pendingSearch while dialogs are blocked.
        FuseDialogHelper.dialog?.dismiss()
        FuseDialogHelper.dialogBlocked = false
        timeoutHandler?.apply {
            removeCallbacksAndMessages(null)
        }
        if (hostActivity == null || activity == null) return
        if (photoType == 1) {
            uploadLayout.onResponseFinish(false)
            val path = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA).absolutePath
            val autoCorrect = (hostActivity as? FuseCameraActivity)?.autoCorrect ?: true
            startActivityForResult(PaperSubmitActivity.createIntent(hostActivity, path, photoRotation, content, searchMode, extraParam, autoCorrect), 1000)
            hostActivity.overridePendingTransition(R.anim.camera_fade_in, R.anim.camera_fade_out)
            uploadPageShowing = false
        } else {
            uploadLayout.onResponseFinish(true)
            if (!FuseDialogHelper.dialogBlocked) {
                FuseDialogHelper.showNoAnswerDialog(hostActivity, cameraCallback, null)
            } else {
                pendingSearch = true
            }
            MonitorLog.log("EC_FUSE_PRE_PROCESS", "state", "response_empty", "from", searchMode.toString(), "mode", "1")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Shared by every instance; requestSearch sends it with each retry upload.
         */
        @JvmField var searchSource: Int = 0

        fun setSearchSource(source: Int) {
            searchSource = source
        }
    }

}
