/*
 * Shows a success card with a right-answer count taken from the launching intent, opens a share
 * panel once the user is logged in, and shares a bitmap snapshot of the card to one of five
 * channels. onCreate reads the count, fills the tip text and routes every button to onClick, which
 * dispatches by view id. showSharePanel animates the panel in and schedules captureBitmap, and
 * doShare relies on shareBitmap being set, capturing once more if it is not. Each method first
 * calls PatchProxy.proxy and, when the result reports isSupported, returns early or returns that
 * result instead of running its own body. Login uses request code 3322 and resumes in
 * onActivityResult.
 */
package com.dradenor.calrevan.share

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.utils.BitmapUtils
import com.dradenor.calrevan.utils.ImageUtils2
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.widget.StateLinearLayout
import com.dradenor.parent.ext.lazyFindActivityView

import display.DensityUtils
import app.prefs.FileNameUtils
import com.baidu.homework.common.utils.UriUtils
import app.search.ui.CalreVanHelper
import app.net.errors.StatsLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File

class DayFirstAutoShareActivity : BaseLibActivity(), View.OnClickListener {
    /**
     * Snapshot of captureLayout. Only captureBitmap assigns it, and captureBitmap does nothing
     * while it is non-null, so the first successful capture is kept for the life of the activity.
     */
    var shareBitmap: Bitmap? = null
    /**
     * Assigned only by saveImageToLocal's IO coroutine; doShare does not use it.
     */
    var shareFile: File? = null
    /**
     * Stays 0 until onCreate reads the intent extra, which also falls back to 0 when the extra is
     * missing.
     */
    var rightQuestionCount: Int = 0
    /**
     * Generated once per activity instance and passed to saveBitmapAsFile in doShare, so every
     * share from this screen uses the same name.
     */
    val shareName: String = FileNameUtils.createFileName()
    /**
     * Delegated view properties bound to ids in fuse_activity_day_first_check_success; onCreate
     * first touches them only after setContentView has succeeded.
     */
    val panelToggleButton: TextView by lazyFindActivityView(this, R.id.panel_toggle_button)
    val panelView: View by lazyFindActivityView(this, R.id.panel_view)
    val backButton: View by lazyFindActivityView(this, R.id.back_button)
    val loginLayout: FrameLayout by lazyFindActivityView(this, R.id.btn_login)
    val tipText: TextView by lazyFindActivityView(this, R.id.tip_text)
    val captureLayout: ConstraintLayout by lazyFindActivityView(this, R.id.capture_layout)
    val wechatFriendButton: StateLinearLayout by lazyFindActivityView(this, R.id.wechat_friend_button)
    val wechatCircleButton: StateLinearLayout by lazyFindActivityView(this, R.id.wechat_circle_button)
    val qqFriendButton: StateLinearLayout by lazyFindActivityView(this, R.id.qq_friend_button)
    val qqZoneButton: StateLinearLayout by lazyFindActivityView(this, R.id.qq_zone_button)
    val ddShareButton: StateLinearLayout by lazyFindActivityView(this, R.id.dd_share_button)
    val marginPx: Int = DensityUtils.dp2px(60.0f)
    @JvmField val animatorListener: DayFirstShareListener
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in the class, including the static createIntent.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Builds an explicit intent that stores the count under INPUT_SHARE_RIGHT_QUESTION_COUNT,
         * the key onCreate reads; for example, createIntent(ctx, 7) leads to a tip text formatted
         * with 7.
         */
        @JvmStatic
        fun createIntent(context: Context, rightQuestionCount: Int): Intent {
            // The count is boxed for the argument array, while Integer.TYPE describes the
            // parameter as a primitive int, matching the signature (Context, int).
            val proxy = PatchProxy.proxy(
                arrayOf(
                    context,
                    Integer.valueOf(
                        rightQuestionCount
                    )
                ), this, changeQuickRedirect, false, 15924, arrayOf(
                    Context::class.java,
                    Integer.TYPE
                ), Intent::class.java
            )
            // When supported, the proxy's result replaces the intent built below.
            if (proxy.isSupported) {
                return proxy.result as Intent
            }
            val intent = Intent(context, DayFirstAutoShareActivity::class.java)
            intent.putExtra("INPUT_SHARE_RIGHT_QUESTION_COUNT", rightQuestionCount)
            return intent
        }
    }

    init {
        DensityUtils.dp2px(128.0f)
        animatorListener = DayFirstShareListener()
    }

    override fun getStatusBarColor(): Int? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            15904,
            arrayOfNulls(0),
            Integer::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Int?
        }
        // Resolves the colour from resources through ContextCompat, so the status bar matches the
        // community background colour.
        return ContextCompat.getColor(this, R.color.fuse_bgColorCommunity)
    }

    /**
     * Reached from the login button when the user is already logged in, and from onActivityResult
     * after a successful login.
     */
    fun showSharePanel() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15908,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        StatsLogger.log("KS_N20_15_2")
        // If account is null, the callback is skipped and the panel still opens.
        CalreVanHelper.account?.onSharePanelShown()
        // This null is used only when panelView's params are not MarginLayoutParams; in that case
        // the animation block is skipped, the panel's visibility is left unchanged, and the
        // capture below is still scheduled.
        var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15911,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            val layoutParams = panelView.layoutParams
            val marginLayoutParams2 =
                if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else marginLayoutParams
            if (marginLayoutParams2 != null) {
                // The 0→1 value animator drives BottomSlideOutUpdater with the panel's margin
                // params for 300 ms, while the alpha animator fades 0→1 in 100 ms; playTogether
                // starts both at once, so the panel is fully opaque a third of the way through the
                // slide.
                val animatorSet = AnimatorSet()
                val ofFloat = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                ofFloat.addUpdateListener(BottomSlideOutUpdater(marginLayoutParams2, this))
                ofFloat.setDuration(300L)
                val ofFloat2 =
                    ObjectAnimator.ofFloat(panelView, "alpha", *floatArrayOf(0.0f, 1.0f))
                ofFloat2.setDuration(100L)
                animatorSet.playTogether(ofFloat, ofFloat2)
                // Alpha is set to 0 before the panel is made VISIBLE, so it cannot show at full
                // opacity before the first animation frame.
                panelView.setAlpha(0.0f)
                panelView.setVisibility(View.VISIBLE)
                animatorSet.start()
            }
        }
        // Posted 100 ms after the animations start, so the share card is captured once the panel
        // has begun appearing and the card is laid out.
        tipText.postDelayed({ captureBitmap() }, 100L)
    }

    /**
     * Renders captureLayout at its current width and height into an ARGB_8888 bitmap. Once
     * shareBitmap is set, later calls do nothing. If createBitmap returns null, shareBitmap stays
     * null, and the next call tries again.
     */
    fun captureBitmap() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15913,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported && this.shareBitmap == null
        ) {
            val createBitmap = ImageUtils2.createBitmap(
                captureLayout.width,
                captureLayout.height,
                Bitmap.Config.ARGB_8888
            )
            if (createBitmap != null) {
                this.shareBitmap = createBitmap
                // Clearing to 0 makes every pixel fully transparent, so areas the layout does not
                // paint stay transparent in the snapshot.
                createBitmap.eraseColor(0)
                // Drawing happens on the calling thread and uses the view's current layout, which
                // is why callers wait for layout (the 100 ms post) or call it from click handlers.
                captureLayout.draw(Canvas(createBitmap))
            }
        }
    }

    // Writes the captured bitmap as a JPEG into the image directory and registers it with the gallery.
    fun saveImageToLocal() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15910,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The capture runs before the switch to Dispatchers.IO because it draws the view
        // hierarchy; the coroutine only reads the resulting bitmap.
        captureBitmap()
        lifecycleScope.launch(Dispatchers.IO) {
            // If the image directory does not exist, nothing is written and shareFile keeps its
            // previous value.
            val directory = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE)
            if (directory.exists()) {
                try {
                    // Each call creates a new name, which differs from the shareName used by
                    // doShare.
                    shareFile = File(directory, FileNameUtils.createFileName())
                } catch (e: Exception) {
                }
                val file = shareFile
                if (file != null) {
                    val bitmap = shareBitmap
                    // Gallery registration happens only when saveBitmap reports success for a
                    // non-null bitmap.
                    if (bitmap != null &&
                        app.prefs.BitmapUtils.saveBitmap(bitmap, file, 90)
                    ) {
                        try {
                            // The image is inserted with an empty description; a Throwable from
                            // this call or from the broadcast is caught, so the written file
                            // remains even if registration fails.
                            MediaStore.Images.Media.insertImage(
                                contentResolver,
                                shareBitmap,
                                shareFile?.name,
                                ""
                            )
                            // The scan broadcast carries the file's URI so the media scanner
                            // indexes that file.
                            sendBroadcast(
                                Intent(
                                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    UriUtils.fromFile(shareFile)
                                )
                            )
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }

    /**
     * All five channels take the same path. With a bitmap present, it is saved under shareName,
     * tied to this activity's lifecycle, and the resulting file is handed to ShareDispatchFunction
     * together with 0, this activity and the channel. For example, doShare(WX_FRIEND) before the
     * card is captured captures it and then calls doShare(WX_FRIEND, true); if the bitmap is still
     * null, that call shows a toast, so there are at most two attempts.
     */
    fun doShare(channel: ShareFile, isRetry: Boolean = false) {
        // isRetry is passed as a byte, 1 or 0, and its parameter type is described as
        // Boolean.TYPE.
        if (PatchProxy.proxy(
                arrayOf(channel, (if (isRetry) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                15914,
                arrayOf(
                    ShareFile::class.java,
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The when has no else branch, so any other ShareFile value produces no action.
        when (channel) {
            ShareFile.WX_FRIEND,
            ShareFile.WX_CIRCLE,
            ShareFile.QQ_FRIEND,
            ShareFile.QQ_ZONE,
            ShareFile.DD_SHARE -> if (this.shareBitmap != null) {
                BitmapUtils.saveBitmapAsFile(
                    this.lifecycle,
                    this.shareBitmap!!,
                    this.shareName,
                    { file -> ShareDispatchFunction(0, this, channel).invoke(file) }
                )
            } else if (isRetry) {
                // Reached only on the second attempt, which ends the recursion.
                ToastUtils.showToast("加载失败")
            } else {
                // Capture once more and retry; the second failure only shows a toast.
                captureBitmap()
                doShare(channel, true)
            }
        }
    }

    /**
     * Only requestCode 3322, the code that onClick passes to requireLogin, is handled. The panel
     * opens only if the provider now reports a login; otherwise nothing happens, and the user can
     * tap the login button again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!PatchProxy.proxy(
                arrayOf(
                    Integer.valueOf(
                        requestCode
                    ), Integer.valueOf(resultCode), data
                ), this, changeQuickRedirect, false, 15916, arrayOf(
                    Integer.TYPE,
                    Integer.TYPE,
                    Intent::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            // super runs first, so the base class still sees every result.
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 3322) {
                val createCookieProvider = CalreVanHelper.account?.createCookieProvider()
                if (createCookieProvider != null && createCookieProvider.isLogin()) {
                    showSharePanel()
                }
            }
        }
    }

    /**
     * Finishes without calling super, then replaces the default transition with no enter animation
     * and a fuse_fade_out exit; overridePendingTransition must follow finish() to affect this
     * close.
     */
    override fun onBackPressed() {
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15906,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            finish()
            overridePendingTransition(0, R.anim.fuse_fade_out)
        }
    }

    /**
     * Matches the view id against each button in turn, and each branch returns; a null view or an
     * unlisted id does nothing.
     */
    override fun onClick(view: View?) {
        if (!PatchProxy.proxy(
                arrayOf(view),
                this,
                changeQuickRedirect,
                false,
                15905,
                arrayOf(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // Set only when the panel's params are MarginLayoutParams; otherwise the hide
            // animation is skipped, and the panel stays as it is.
            var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
            val valueOf = view?.id
            if (valueOf != null && valueOf == R.id.back_button) {
                onBackPressed()
                return
            }
            // The toggle button only runs the hide animation: BottomSlideInUpdater over 300 ms
            // with alpha 1→0 in 100 ms. The panel is opened again only through the login path.
            if (valueOf != null && valueOf == R.id.panel_toggle_button) {
                // If either of the two proxy checks is supported, the hide is skipped.
                if (PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        15907,
                        arrayOfNulls(0),
                        Void.TYPE
                    ).isSupported || PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        15912,
                        arrayOfNulls(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                val layoutParams = panelView.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = layoutParams
                }
                if (marginLayoutParams != null) {
                    val animatorSet = AnimatorSet()
                    val ofFloat = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                    ofFloat.addUpdateListener(BottomSlideInUpdater(marginLayoutParams, this))
                    ofFloat.setDuration(300L)
                    val ofFloat2 = ObjectAnimator.ofFloat(
                        this.panelView,
                        "alpha",
                        *floatArrayOf(1.0f, 0.0f)
                    )
                    ofFloat2.setDuration(100L)
                    animatorSet.playTogether(ofFloat, ofFloat2)
                    // The listener is attached to the set, so it fires once, after both animators
                    // finish, which is after the 300 ms slide.
                    animatorSet.addListener(HideViewOnEndListener(this))
                    animatorSet.start()
                }
                return
            }
            // When logged in, the panel opens directly; otherwise requireLogin is started with
            // 3322, and the result comes back in onActivityResult. If account is null, the
            // provider is null, the ?. call is skipped, and the tap has no effect.
            if (valueOf != null && valueOf == R.id.btn_login) {
                val createCookieProvider = CalreVanHelper.account?.createCookieProvider()
                if (createCookieProvider != null && createCookieProvider.isLogin()) {
                    showSharePanel()
                    return
                } else {
                    createCookieProvider?.requireLogin(this, 3322)
                    return
                }
            }
            // Each share button logs KS_N20_18_1 with pageStatus 0 and a shareChannel of 1 to 5,
            // in the order wechat friend, wechat circle, qq friend, qq zone and dd, before calling
            // doShare.
            if (valueOf != null && valueOf == R.id.wechat_friend_button) {
                StatsLogger.log("KS_N20_18_1", "pageStatus", "0", "shareChannel", "1")
                doShare(ShareFile.WX_FRIEND)
                return
            }
            if (valueOf != null && valueOf == R.id.wechat_circle_button) {
                StatsLogger.log("KS_N20_18_1", "pageStatus", "0", "shareChannel", "2")
                doShare(ShareFile.WX_CIRCLE)
                return
            }
            if (valueOf != null && valueOf == R.id.qq_friend_button) {
                StatsLogger.log("KS_N20_18_1", "pageStatus", "0", "shareChannel", "3")
                doShare(ShareFile.QQ_FRIEND)
                return
            }
            if (valueOf != null && valueOf == R.id.qq_zone_button) {
                StatsLogger.log("KS_N20_18_1", "pageStatus", "0", "shareChannel", "4")
                doShare(ShareFile.QQ_ZONE)
                return
            }
            if (valueOf != null && valueOf == R.id.dd_share_button) {
                StatsLogger.log("KS_N20_18_1", "pageStatus", "0", "shareChannel", "5")
                doShare(ShareFile.DD_SHARE)
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                15899,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        // Fullscreen is requested before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // If inflation throws, the activity finishes and returns before any view property is
        // touched, so the setup below never runs without a layout.
        try {
            setContentView(R.layout.fuse_activity_day_first_check_success)
        } catch (e: Exception) {
            finish()
            return
        }
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15900,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            // A missing extra yields 0, the same default the field already holds.
            intent?.let {
                rightQuestionCount = it.getIntExtra(
                    "INPUT_SHARE_RIGHT_QUESTION_COUNT",
                    0
                )
            }
        }
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15901,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            // Gives the card a minimum height equal to the display width in pixels; on a
            // 1080-px-wide screen the minimum is 1080 px, which bounds the height of the later
            // snapshot.
            captureLayout.setMinHeight(DensityUtils.getDisplayMetrics(this).widthPixels)
            if (!PatchProxy.proxy(
                    arrayOfNulls(0),
                    this,
                    changeQuickRedirect,
                    false,
                    15902,
                    arrayOfNulls(0),
                    Void.TYPE
                ).isSupported
            ) {
                // The count is formatted into the tip string before any capture, so the shared
                // bitmap shows it.
                this.tipText.setText(
                    this.getString(
                        R.string.fuse_day_first_share_tip_text,
                        *arrayOf(rightQuestionCount)
                    )
                )
            }
        }
        if (!PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                15903,
                arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            // Eight views route to onClick; captureLayout and tipText are not clickable.
            this.panelToggleButton.setOnClickListener(this)
            this.wechatFriendButton.setOnClickListener(this)
            this.wechatCircleButton.setOnClickListener(this)
            this.qqFriendButton.setOnClickListener(this)
            this.qqZoneButton.setOnClickListener(this)
            this.ddShareButton.setOnClickListener(this)
            this.loginLayout.setOnClickListener(this)
            this.backButton.setOnClickListener(this)
        }
        // Logged only after full setup; the early return on inflation failure skips it.
        StatsLogger.log("KS_N20_15_1")
    }
}
