/*
 * Runs a share screen: it reads an image path, pid, share type, version code and sid from its
 * launch Intent, then shows a preview and a badge for the type. For every type except whole-page,
 * it uploads the image for a share check while a waiting dialog is up. onCreate fixes the order
 * initVariables, initDatas, initViews, initListener, loadPreviewImage, because later steps branch
 * on the fields the first one fills. Each share button logs an event, renders contentLayout into a
 * bitmap, saves it under shareName and passes the file to ShareFileCallback for the chosen
 * channel. Every method first asks PatchProxy whether a handler should run instead, through the
 * companion's changeQuickRedirect.
 */
package com.dradenor.calrevan.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.bumptech.glide.Glide
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.R
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.net.model.v1.WelvirexShareCheckv2
import com.dradenor.calrevan.utils.BitmapUtils
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.calrevan.utils.ImageUtils2
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.widget.StateLinearLayout
import com.dradenor.parent.ext.clipRoundCorner
import com.dradenor.parent.ext.lazyFindActivityView
import dialog.CancelClickListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.search.ui.CalreVanHelper
import app.net.errors.StatsLogger
import app.prefs.FileNameUtils
import com.baidu.homework.common.utils.FileUtils

class ShareNewActivity : BaseLibActivity(), View.OnClickListener {

    /**
     * Upload request started in initDatas for the share check, kept so onBackPressed can cancel
     * it. It stays null on the whole-page path, where nothing is uploaded.
     */
    private var pendingRequest: Request<*>? = null

    /**
     * Taken from INPUT_SDK_VC (0 when absent) and only passed into the share check input.
     */
    var sdkVersionCode = 0
    /**
     * Created once per instance, so every share from this screen writes its rendered bitmap under
     * the same file name.
     */
    val shareName: String = FileNameUtils.createFileName()
    /**
     * Local image path from INPUT_PATH: the file uploaded for the share check and the second
     * preview source. An empty value on a non-whole-page type makes initDatas close the screen.
     */
    var imagePath = ""
    /**
     * Pid from INPUT_BUILD_PID, used only to build a preview URL when there is neither a usable
     * cached bitmap nor a local path.
     */
    var buildPid = ""
    /**
     * Chooses the badge, whether the check runs, and the pageStatus sent with every logged event.
     * initVariables replaces it from the intent.
     */
    var shareType = ShareType.TYPE_PART_RIGHT
    /**
     * Taken from INPUT_SID, empty when absent, and only passed into the share check input.
     */
    var sid = ""
    /**
     * These holders are read only through the matching getters below, which go to .value, so no
     * view is fetched before setContentView has run.
     */
    private val backButtonLazy: Lazy<TextView> = lazyFindActivityView(R.id.titlebar_back)
    private val contentLayoutLazy: Lazy<ConstraintLayout> = lazyFindActivityView(R.id.content_layout)
    private val headerImageLazy: Lazy<ImageView> = lazyFindActivityView(R.id.header_image)
    private val typeIconLazy: Lazy<ImageView> = lazyFindActivityView(R.id.right_type_icon)
    private val progressIconLazy: Lazy<ImageView> = lazyFindActivityView(R.id.progress_icon)
    private val previewImageLazy: Lazy<ImageView> = lazyFindActivityView(R.id.preview_image_view)
    private val wxFriendButtonLazy: Lazy<StateLinearLayout> = lazyFindActivityView(R.id.share_wechat_friends)
    private val wxCircleButtonLazy: Lazy<StateLinearLayout> = lazyFindActivityView(R.id.share_wechat_circle)
    private val qqFriendButtonLazy: Lazy<StateLinearLayout> = lazyFindActivityView(R.id.share_qq_friends)
    private val qqZoneButtonLazy: Lazy<StateLinearLayout> = lazyFindActivityView(R.id.share_qq_zone)
    private val ddShareButtonLazy: Lazy<StateLinearLayout> = lazyFindActivityView(R.id.share_dingding)
    private val wholePageViewLazy: Lazy<View> = lazyFindActivityView(R.id.whole_page_view)

    /**
     * A ShareNewListener exposed as a Java field; its callbacks do nothing beyond their own proxy
     * checks.
     */
    @JvmField val shareListener = ShareNewListener()

    /**
     * Returns the d8d8d8 color resource for the status bar unless the proxy supplies a value.
     */
    override fun getStatusBarColor(): Int? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this,
            changeQuickRedirect, false, 15951, arrayOfNulls<Class<*>>(0),
            Int::class.javaObjectType
        )
        return if (proxy.isSupported) {
            proxy.result as Int?
        } else ContextCompat.getColor(
            this, R.color.comm_color_d8d8d8
        )
    }

    private val backButton: TextView
        get() {
            // Like each view getter below, this returns the proxy's view when one is supported and
            // otherwise the lazily found one, so the rest of the class never reads the Lazy
            // holders directly.
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15933,
                arrayOfNulls<Class<*>>(0),
                TextView::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as TextView
            } else backButtonLazy.value
        }
    private val contentLayout: ConstraintLayout
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15934,
                arrayOfNulls<Class<*>>(0),
                ConstraintLayout::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as ConstraintLayout
            } else contentLayoutLazy.value
        }
    private val headerImage: ImageView
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15935,
                arrayOfNulls<Class<*>>(0),
                ImageView::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as ImageView
            } else headerImageLazy.value
        }
    private val typeIcon: ImageView
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15936,
                arrayOfNulls<Class<*>>(0),
                ImageView::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as ImageView
            } else typeIconLazy.value
        }
    private val progressIcon: ImageView
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15937,
                arrayOfNulls<Class<*>>(0),
                ImageView::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as ImageView
            } else progressIconLazy.value
        }
    internal val previewImage: ImageView
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15938,
                arrayOfNulls<Class<*>>(0),
                ImageView::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as ImageView
            } else previewImageLazy.value
        }
    private val wxFriendButton: StateLinearLayout
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15939,
                arrayOfNulls<Class<*>>(0),
                StateLinearLayout::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as StateLinearLayout
            } else wxFriendButtonLazy.value
        }
    private val wxCircleButton: StateLinearLayout
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15940,
                arrayOfNulls<Class<*>>(0),
                StateLinearLayout::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as StateLinearLayout
            } else wxCircleButtonLazy.value
        }
    private val qqFriendButton: StateLinearLayout
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15941,
                arrayOfNulls<Class<*>>(0),
                StateLinearLayout::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as StateLinearLayout
            } else qqFriendButtonLazy.value
        }
    private val qqZoneButton: StateLinearLayout
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15942,
                arrayOfNulls<Class<*>>(0),
                StateLinearLayout::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as StateLinearLayout
            } else qqZoneButtonLazy.value
        }
    private val ddShareButton: StateLinearLayout
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15943,
                arrayOfNulls<Class<*>>(0),
                StateLinearLayout::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as StateLinearLayout
            } else ddShareButtonLazy.value
        }
    internal val wholePageView: View
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15944,
                arrayOfNulls<Class<*>>(0),
                View::class.java
            )
            return if (proxy.isSupported) {
                proxy.result as View
            } else wholePageViewLazy.value
        }

    /** The share check's answer closes the waiting dialog that the check showed, through this. */
    fun intentFactory(): CancelClickListener? = CancelClickListener { getDialogUtil()?.dismissWaitingDialog() }

    // Renders the content layout into a transparent bitmap for sharing
    private fun createBitmapForStrongShare(): Bitmap? {
        val proxy = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this, changeQuickRedirect,
            false, 15954, arrayOfNulls<Class<*>>(0), Bitmap::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bitmap?
        }
        // Sized from the layout's current width and height, so it captures the content only once
        // the layout has been measured. A 1080 by 1920 layout needs 1080*1920*4 = 8,294,400 bytes
        // at ARGB_8888.
        val bitmap = ImageUtils2.createBitmap(contentLayout.width, contentLayout.height, Bitmap.Config.ARGB_8888)
        if (bitmap != null) {
            // Clearing to 0 makes every pixel fully transparent, so any area the layout does not
            // paint stays see-through in the shared image.
            bitmap.eraseColor(0)
            val canvas = Canvas(bitmap)
            contentLayout.draw(canvas)
        }
        // Null is passed straight back when ImageUtils2 yields no bitmap, and shareToChannel then
        // shows a toast instead of sharing.
        return bitmap
    }

    private fun shareToChannel(target: ShareFile) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(target),
                this, changeQuickRedirect, false, 15955, arrayOf<Class<*>>(
                    ShareFile::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val bitmap: Bitmap?
        when (target) {
            // All five channels take one path: render the content, write it to a file named
            // shareName, then hand that file to ShareFileCallback bound to this activity and the
            // target.
            ShareFile.WX_FRIEND, ShareFile.WX_CIRCLE, ShareFile.QQ_FRIEND, ShareFile.QQ_ZONE, ShareFile.DD_SHARE -> {
                bitmap = createBitmapForStrongShare()
                if (bitmap != null) {
                    // BitmapUtils is given this activity's lifecycle along with the bitmap and
                    // name, and the lambda forwards the File it receives to a new
                    // ShareFileCallback.
                    BitmapUtils.saveBitmapAsFile(
                        lifecycle, bitmap, shareName
                    ) { file -> ShareFileCallback(this, target).invoke(file) }
                } else {
                    ToastUtils.showToast("加载失败")
                }
            }
        }
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 15953,
                arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) return
        // The dialog is dismissed and the check cancelled before finishing, so a pending check
        // does not act on a closing screen. Volley does not deliver responses for a cancelled
        // request.
        getDialogUtil()?.dismissWaitingDialog()
        pendingRequest?.cancel()
        finish()
        // Called right after finish: the screen underneath gets no enter animation, and this one
        // fades out.
        overridePendingTransition(0, R.anim.fade_out)
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this, changeQuickRedirect, false, 15952, arrayOf<Class<*>>(
                    View::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // A null view gives a null id here, which matches no branch.
        when (view?.id) {
            R.id.titlebar_back -> {
                StatsLogger.log("PHOTO_SHARE_BACK_CLICK")
                // The title-bar back goes through onBackPressed, so both ways out share the same
                // cleanup.
                onBackPressed()
            }

            // Each share button logs KS_N20_18_1 with the current pageStatus and a shareChannel
            // number, 1 to 5 in the order WX_FRIEND, WX_CIRCLE, QQ_FRIEND, QQ_ZONE, DD_SHARE, then
            // shares to that ShareFile.
            R.id.share_wechat_friends -> {
                // 微信好友
                StatsLogger.log("KS_N20_18_1", "pageStatus", shareType.type.toString(), "shareChannel", "1")
                shareToChannel(ShareFile.WX_FRIEND)
            }

            R.id.share_wechat_circle -> {
                // 微信朋友圈
                StatsLogger.log("KS_N20_18_1", "pageStatus", shareType.type.toString(), "shareChannel", "2")
                shareToChannel(ShareFile.WX_CIRCLE)
            }

            R.id.share_qq_friends -> {
                // QQ好友
                StatsLogger.log("KS_N20_18_1", "pageStatus", shareType.type.toString(), "shareChannel", "3")
                shareToChannel(ShareFile.QQ_FRIEND)
            }

            R.id.share_qq_zone -> {
                // QQ空间
                StatsLogger.log("KS_N20_18_1", "pageStatus", shareType.type.toString(), "shareChannel", "4")
                shareToChannel(ShareFile.QQ_ZONE)
            }

            R.id.share_dingding -> {
                // 钉钉
                StatsLogger.log("KS_N20_18_1", "pageStatus", shareType.type.toString(), "shareChannel", "5")
                shareToChannel(ShareFile.DD_SHARE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this, changeQuickRedirect, false, 15945, arrayOf<Class<*>>(
                    Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        super.onCreate(savedInstanceState)
        // If the layout cannot be inflated, the screen closes at once and no init step runs, since
        // every later step needs its views.
        try {
            setContentView(R.layout.activity_calrevan_share_new)
        } catch (e: Exception) {
            finish()
            return
        }
        // initVariables must come first because initDatas and initViews branch on shareType and
        // imagePath. Listeners are attached once the views are set up, and the preview loads last.
        initVariables()
        initDatas()
        initViews()
        initListener()
        loadPreviewImage()
    }

    private fun initVariables() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 15947, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 获取参数
        val intent = intent
        // A null intent leaves every field at its initial value: TYPE_PART_RIGHT, empty strings
        // and version 0.
        if (intent != null) {
            // Missing string extras become empty strings, which later isEmpty checks treat as
            // absent.
            imagePath = intent.getStringExtra("INPUT_PATH").orEmpty()
            // The default here is the current shareType's own type, so a missing extra keeps
            // TYPE_PART_RIGHT. An unknown number such as 7 also lands on TYPE_PART_RIGHT, while 3
            // gives TYPE_HAVE_PROGRESS.
            shareType = when (intent.getIntExtra("INPUT_SHARE_TYPE", shareType.type)) {
                1 -> ShareType.TYPE_ALL_RIGHT
                2 -> ShareType.TYPE_PART_RIGHT
                3 -> ShareType.TYPE_HAVE_PROGRESS
                4 -> ShareType.TYPE_WHOLE_PAGE
                5 -> ShareType.TYPE_KEEP_ON
                else -> ShareType.TYPE_PART_RIGHT
            }
            buildPid = intent.getStringExtra("INPUT_BUILD_PID").orEmpty()
            sdkVersionCode = intent.getIntExtra("INPUT_SDK_VC", 0)
            sid = intent.getStringExtra("INPUT_SID").orEmpty()
            // Page-view event, logged once per creation with the resolved type.
            StatsLogger.log("KS_N20_17_1", "pageStatus", shareType.type.toString())
        }
    }

    private fun initDatas() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 15946, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Whole-page shares skip the check and only reveal the whole-page view; every other type
        // uploads the image first.
        if (shareType == ShareType.TYPE_WHOLE_PAGE) {
            wholePageView.visibility = View.VISIBLE
        } else {
            // Shown before the path check below. It is closed later by the check's answer or by
            // onBackPressed.
            getDialogUtil().showWaitingDialog(
                this, "正在加载"
            )
            val question = WelvirexShareCheckv2.Input.buildInput(sdkVersionCode, sid)
            val filePath = imagePath
            // With no local image there is nothing to upload, so the screen closes.
            if (filePath.isNullOrEmpty()) {
                finish()
                return
            }
            // The file is read right here in onCreate, and its content goes to NetRequest.upload
            // with the check input. Both callbacks receive this activity so the answer can update
            // it.
            val file = FileUtils.readFile(File(imagePath))
            pendingRequest = NetRequest.upload(
                this,
                question,
                file,
                ShareCheckCallback(this),
                ShareErrorCallback(this)
            )
        }
    }

    private fun initViews() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 15948, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Applied during onCreate, before loadPreviewImage sets any image on this view.
        clipRoundCorner(16, previewImage)
        headerImage.setImageResource(R.drawable.share_top_img)
        // TYPE_ALL_RIGHT is the only branch that leaves progressIcon visible. TYPE_KEEP_ON and any
        // other type fall to else, keeping the layout's own icon and progress state.
        when (shareType) {
            ShareType.TYPE_ALL_RIGHT -> {
                typeIcon.setImageResource(R.drawable.share_type_all_right)
            }

            ShareType.TYPE_PART_RIGHT -> {
                typeIcon.setImageResource(R.drawable.share_type_part_right)
                progressIcon.visibility = View.GONE
            }

            ShareType.TYPE_HAVE_PROGRESS -> {
                typeIcon.setImageResource(R.drawable.share_type_have_progress)
                progressIcon.visibility = View.GONE
            }

            ShareType.TYPE_WHOLE_PAGE -> {
                typeIcon.setImageResource(R.drawable.share_type_wholepage)
                progressIcon.visibility = View.GONE
            }

            else -> {}
        }
        // The returned value is not kept, and nothing is called when there is no account.
        CalreVanHelper.account?.createSessionProvider()
    }

    private fun initListener() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 15949, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // All six controls share this activity as listener, and onClick tells them apart by view
        // id.
        backButton.setOnClickListener(this)
        wxFriendButton.setOnClickListener(this)
        wxCircleButton.setOnClickListener(this)
        qqFriendButton.setOnClickListener(this)
        qqZoneButton.setOnClickListener(this)
        ddShareButton.setOnClickListener(this)
    }

    // Shows the preview from the cached bitmap, the local file or the uploaded pid, in that order
    private fun loadPreviewImage() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 15950, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A cached bitmap is used only if it has not been recycled, and post queues the assignment
        // on the view's message queue.
        val bitmap = shareBitmap
        if (bitmap != null && !bitmap.isRecycled) {
            previewImage.post { previewImage.setImageBitmap(shareBitmap) }
            return
        }
        if (!TextUtils.isEmpty(imagePath)) {
            // lifecycleScope cancels this when the activity is destroyed. Decoding runs on IO and
            // the result is set back on the main thread; decodeFile returns null for an unreadable
            // file, leaving the preview empty.
            lifecycleScope.launch {
                val decoded = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(imagePath) }
                previewImage.setImageBitmap(decoded)
            }
            return
        }
        if (!TextUtils.isEmpty(buildPid)) {
            // Glide.with(this) ties the load to this activity's lifecycle, so it stops when the
            // activity is destroyed.
            val url = ImageUrlUtils.getImageUrl(buildPid)
            Glide.with(this).asBitmap().load(url).into(previewImage)
            return
        }
        // Reached only when the cached bitmap, the path and the pid are all unusable.
        ToastUtils.showToast(getString(R.string.share_pig_error_tip))
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0), this, changeQuickRedirect,
                false, 15956, arrayOfNulls<Class<*>>(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // shareBitmap is static and would otherwise keep the bitmap after this screen is gone. It
        // is dropped, not recycled, and because it is shared, any instance's destroy clears it for
        // all.
        shareBitmap = null
        super.onDestroy()
    }

    companion object {
        /**
         * Null unless assigned; while null, every PatchProxy check in this class falls through to
         * the normal body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The whole-page view, for the share check's answer that fades it in. */
        @JvmStatic
        fun getWholePageViewOf(activity: ShareNewActivity): View = activity.wholePageView

        @JvmField
        var shareBitmap: Bitmap? = null

        /**
         * The extra keys must match those read in initVariables, and the defaults 0 and "" read
         * back the same as missing extras. For example, createIntent(ctx,
         * ShareType.TYPE_WHOLE_PAGE) carries no path or pid, so nothing is uploaded and the
         * preview depends on shareBitmap or else shows the error toast.
         */
        @JvmStatic
        fun createIntent(
            context: Context, shareType: ShareType, sdkVersionCode: Int = 0,
            sid: String = "", shareImgFilePath: String = "", shareImgPid: String = ""
        ): Intent {
            val proxy = PatchProxy.proxy(
                arrayOf(
                    context,
                    shareType,
                    sdkVersionCode,
                    sid,
                    shareImgFilePath,
                    shareImgPid
                ),
                this,
                changeQuickRedirect, false, 15964, arrayOf<Class<*>?>(
                    Context::class.java,
                    ShareType::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java
                ), Intent::class.java
            )
            if (proxy.isSupported) {
                return proxy.result as Intent
            }
            val intent = Intent(context, ShareNewActivity::class.java)
            intent.putExtra("INPUT_PATH", shareImgFilePath)
            intent.putExtra("INPUT_SHARE_TYPE", shareType.type)
            intent.putExtra("INPUT_BUILD_PID", shareImgPid)
            intent.putExtra("INPUT_SDK_VC", sdkVersionCode)
            intent.putExtra("INPUT_SID", sid)
            return intent
        }
    }
}
