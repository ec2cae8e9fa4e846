package com.dradenor.parent.activity.upload

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.photograph.PhotographActionRunnable
import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager
import com.dradenor.parent.activity.search.wrong.CalreVanSession
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity
import com.dradenor.parent.common.handler.LifecycleHandler
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.PhotoConstants
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.PhotoRotationUtils
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.ui.dialog.UploadPreDrawListener
import com.airbnb.lottie.LottieComposition

class WrongQuestionUploadActivity : TitleActivity(), View.OnClickListener {

    companion object IntentFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun createIntent(context: Context, path: String, width: Int, blurImageMin: Int, from: Int, degree: Int): Intent {
            // Every method starts with this check: when a patch reports it handles the call, the
            // patch's result stands in for the whole body and the method returns early.
            val result = PatchProxy.proxy(arrayOf<Any?>(context, path, width, blurImageMin, from, degree), this, changeQuickRedirect, false, 25559, arrayOf<Class<*>>(Context::class.java, String::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java), Intent::class.java)
            if (result.isSupported) {
                return result.result as Intent
            }
            // These extra keys must match the ones initIntent reads.
            return Intent(context, WrongQuestionUploadActivity::class.java).apply {
                putExtra("INPUT_IMAGE_PATH", path)
                putExtra("INPUT_IMAGE_WIDTH", width)
                putExtra("INPUT_IMAGE_BLUR_MIN", blurImageMin)
                putExtra("INPUT_IMG_FROM", from)
                putExtra("INPUT_IMG_DEGREE", degree)
            }
        }
    }

    val touchImage by lazyFindActivityView<TouchImageView>(R.id.search_session_upload_image)
    val lottieView by lazyFindActivityView<SecureLottieAnimationView>(R.id.upload_animation_view)
    val tipText by lazyFindActivityView<TextView>(R.id.upload_tip_text)
    private val closeButton by lazyFindActivityView<ImageView>(R.id.upload_tip_close_button)
    private val placeholderImage by lazyFindActivityView<ImageView>(R.id.upload_animation_back_img)

    var imgFrom: Int = 0
    var imgDegree: Int = 0
    var imageRotation: Int = 0
    var animComposition: LottieComposition? = null

    var waitAlert: Handler? = null

    val hideTipTask = PhotographActionRunnable(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 25532, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Without an intent there are no extras to read, so the screen closes at once.
        if (intent == null) {
            finish()
            return
        }
        initIntent()
        initViews()
    }

    private fun initIntent() {
        intent.let {
            it.getStringExtra("INPUT_IMAGE_PATH")
            // A missing source defaults to 1 and a missing degree to 0.
            imgFrom = it.getIntExtra("INPUT_IMG_FROM", 1)
            imgDegree = it.getIntExtra("INPUT_IMG_DEGREE", 0)
            it.getIntExtra("INPUT_IMAGE_WIDTH", PhotoConstants.FUSE_PHOTO_WIDTH)
            it.getIntExtra("INPUT_IMAGE_BLUR_MIN", 0)
        }
    }

    private fun initViews() {
        setContentView(R.layout.activity_wrong_search_upload)
        // Both navigation buttons are hidden, so leaving the screen goes through the close button,
        // a result or the timeout.
        setLeftButtonVisible(false)
        setRightButtonVisible(false)
        initWaitAlert()
        initImageView()
        initAnimationView()
    }

    private fun initWaitAlert() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25534, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        waitAlert = object : LifecycleHandler(this) {
            private val activity = this@WrongQuestionUploadActivity

            override fun handleMessage(msg: Message) {
                if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 25561, arrayOf<Class<*>>(Message::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.handleMessage(msg)
                when (msg.what) {
                    // slow network: show a hint, then time out after another 6 seconds
                    0 -> {
                        activity.showTipAndNavigate("网络不佳，请再等一会")
                        Message.obtain().also {
                            // The follow-up message is what fires the timeout, 6000 ms after the
                            // slow-network hint. cancelWaitMessages removes both kinds, so a
                            // result that arrives in time stops the timeout.
                            it.what = 1
                            activity.waitAlert?.sendMessageDelayed(it, 6000)
                        }
                    }

                    // Passing true sends the timeout down the navigation path: the result page
                    // opens with a null search result and this screen finishes.
                    1 -> activity.showTipAndNavigate("响应超时", true)
                }
            }
        }
    }

    private fun initImageView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25533, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Rotation comes from the input degree. The animation is rotated by the same amount so
        // that it lines up with the displayed photo.
        imageRotation = PhotoRotationUtils.getPhotoRotation(this, imgDegree)
        touchImage.apply {
            setDoubleClickDisable(true)
            setIsZoomDisabled(true)
            // The image is display-only: zoom, double-click and touch input are all turned off.
            isEnabled = false
            viewTreeObserver.addOnPreDrawListener(UploadPreDrawListener(this@WrongQuestionUploadActivity))
        }
        // A rotation of 0 leaves the view at its layout default.
        if (imageRotation != 0) {
            lottieView.rotation = imageRotation.toFloat()
        }

        closeButton.setOnClickListener(this)
    }

    private fun initAnimationView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25535, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        lottieView?.loadCompositionFromAsset("anim/upload/vertical/data.json") { androidx.room.g(this, 6)(it) }
    }

    /**
     * Shows [tip] (or hides the tip view when it is empty), then either opens the result page
     * or schedules the tip to be hidden after 3 seconds.
     */
    fun showTipAndNavigate(tip: String?, isSearchDidNavigateSreen: Boolean = false, isSearchNeedNavigateSreen: Boolean = false) {
        if (PatchProxy.proxy(arrayOf<Any?>(tip, (if (isSearchDidNavigateSreen) 1 else 0).toByte(), (if (isSearchNeedNavigateSreen) 1 else 0).toByte()), this, changeQuickRedirect, false, 25536, arrayOf<Class<*>>(String::class.java, Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(tip)) {
            tipText.text = tip
            tipText.visibility = View.VISIBLE
        } else {
            tipText.visibility = View.GONE
        }
        if (isSearchDidNavigateSreen) {
            // The result page always gets the camera photo file path, not the path passed in
            // through the intent.
            val imagePath = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA).absolutePath
            // Extras from the intent are passed on so that the result page sees the same rotation
            // and source.
            startActivity(WrongBookCalreVanResultActivity.createIntent(this, imagePath, imgDegree, null, imgFrom))
            finish()
            return
        }
        if (isSearchNeedNavigateSreen) {
            // The tip is hidden 3000 ms later. onDestroy removes this callback so it cannot run
            // after the screen is gone.
            tipText.postDelayed(hideTipTask, 3000L)
        }
    }

    fun handleSearchResult() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25544, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // With no session state, nothing happens. With a state that has neither a result nor an
        // error, nothing happens either, and the wait messages keep running.
        val state = CalreVanSession.instance.state ?: return
        val searchResult = state.searchResult
        when {
            searchResult != null -> {
                placeholderImage.visibility = View.GONE
                onSearchSuccess(searchResult)
            }

            else -> state.error?.let { onSearchError(it) }
        }
    }

    fun refreshSearchState() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25540, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val state = CalreVanSession.instance.state
    }

    fun onSearchSuccess(searchResult: ParentNotebookPicCalreVan?) {
        if (PatchProxy.proxy(arrayOf<Any?>(searchResult), this, changeQuickRedirect, false, 25545, arrayOf<Class<*>>(ParentNotebookPicCalreVan::class.java), Void.TYPE).isSupported) {
            return
        }
        cancelWaitMessages()
        pauseLottieAnimation()
        tipText.visibility = View.GONE
        // The result page gets the result only when merge is non-null and non-empty. A null
        // result, null merge or empty merge falls through to the empty-tip navigation below.
        if (searchResult?.merge?.isEmpty() == false) {
            val imagePath = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CAMERA).absolutePath
            startActivity(WrongBookCalreVanResultActivity.createIntent(this, imagePath, imgDegree, searchResult, imgFrom))
            finish()
            return
        }
        // The empty tip hides the tip view, and true opens the result page with a null result
        // before this screen finishes.
        showTipAndNavigate("", true)
    }

    fun onSearchError(error: NetError) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 25546, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        cancelWaitMessages()
        pauseLottieAnimation()
        tipText.visibility = View.GONE
        // An error is handled the same way as an empty result: the result page opens without data.
        showTipAndNavigate("", true)
    }

    fun cancelWaitMessages() {
        // Both message kinds are removed so that neither the hint nor the timeout can fire after a
        // result, an error or destroy.
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25547, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            waitAlert?.removeMessages(0)
            waitAlert?.removeMessages(1)
        }
    }

    override fun onClick(v: View?) {
        // Only the close button finishes the screen; clicks from other views are ignored.
        if (!PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 25548, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported && v?.id == R.id.upload_tip_close_button) {
            finish()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25552, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // The pending hide task is removed here so it never touches the views after destroy.
        tipText?.removeCallbacks(hideTipTask)
        cancelWaitMessages()
        CalreVanSession.instance.let {
            // cancel the pending search request and drop its cached state
            if (!PatchProxy.proxy(arrayOf<Any?>(), it, CalreVanSession.changeQuickRedirect, false, 24889, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                // Cancelling the request stops a late response from arriving for a finished
                // screen. Clearing cachedState keeps the next session from reading this one's
                // state.
                it.request?.cancel()
                it.cachedState = null
            }
        }
        val cachedBitmap = FuseSingleDataManager.instance.cachedData?.bitmap
        // This recycles the shared cached bitmap. After this, nothing may draw it through
        // FuseSingleDataManager.
        BitmapUtil.recycleBitmap(cachedBitmap)
    }

    fun setupLottieAnimation(view: SecureLottieAnimationView?, composition: LottieComposition?) {
        // A null view also returns early, so this can be called with a view that may be null.
        if (PatchProxy.proxy(arrayOf<Any?>(view, composition, "anim/upload/vertical/images"), this, changeQuickRedirect, false, 25550, arrayOf<Class<*>>(SecureLottieAnimationView::class.java, LottieComposition::class.java, String::class.java), Void.TYPE).isSupported || view == null) {
            return
        }
        view.applyComposition(composition)
    }

    private fun SecureLottieAnimationView.applyComposition(composition: LottieComposition?) {
        useHardwareAcceleration(true)
        // The animation loops from the start until pauseLottieAnimation is called on a result or
        // an error.
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        composition?.let { setComposition(it) }
        imageAssetsFolder = "anim/upload/vertical/images"

        // This check keeps a running animation from restarting when the composition is applied
        // again.
        if (!isAnimating) {
            playAnimation()
        }
    }

    fun pauseLottieAnimation() {
        if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25551, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            lottieView?.pauseAnimation()
        }
    }
}
