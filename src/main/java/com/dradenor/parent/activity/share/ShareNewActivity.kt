/*
 * Shows a share poster for the current user and sends it as an image to one of five share
 * channels. The header uses the user's avatar, and the top image, label and text depend on the
 * allRight extra. The photo comes from the companion's shareBitmap when it is set and not
 * recycled; otherwise LoadBitmapCoroutine loads it on the IO dispatcher. The photo is scaled to
 * the photo view's width with rounded corners. A channel tap reports the channel, draws
 * contentFrame into a bitmap, writes it to a file named shareName, then passes that file to the
 * channel's share utility along with a callback object that receives this activity.
 */
package com.dradenor.parent.activity.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.share.DingShareHelper
import com.dradenor.parent.base.BaseApplication
import app.prefs.FileNameUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.ext.lazyFindActivityView
import app.adx.report.EventLogUtils
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.parent.utils.RoundCornerUtil
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.share.QQShareUtils
import app.share.ShareHelper2
import com.dradenor.parent.utils.share.WxShareUtil
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.StateLinearLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareNewActivity : TitleActivity(), View.OnClickListener {
    companion object {
        // Preview image set through setShareBitmap
        private var shareBitmap: Bitmap? = null

        /**
         * Stores the bitmap in the companion, so it outlives any single activity instance and is
         * read by loadImage. Passing null makes the next launch take the IO loading path.
         */
        fun setShareBitmap(bitmap: Bitmap?) {
            shareBitmap = bitmap
        }

        /**
         * Puts only the path and allRight extras on the intent. When the activity is started
         * through this intent, readIntentExtras finds no newUser or firstShare extras and falls
         * back to false for both.
         */
        @JvmStatic
        fun createIntent(context: Context, path: String, allRight: Boolean = false): Intent {
            return Intent(context, ShareNewActivity::class.java).apply {
                putExtra(INPUT_PATH, path)
                putExtra(INPUT_ALL_RIGHT, allRight)
            }
        }

        /**
         * Scales shareBitmap to the photo view's width and keeps its aspect ratio. For example, a
         * 720 px view and a 1080x1440 bitmap give a scale of 0.667 and a 720x960 result, which
         * then gets 6 dp rounded corners. Callers post this to the view so it runs after layout
         * has given the view a width.
         */
        private fun showScaledPhoto(activity: ShareNewActivity) {
            val viewWidth = activity.photoView().width
            // A zero width would make the scale division below infinite, so empty bitmaps are
            // skipped.
            if (shareBitmap!!.width <= 0 || shareBitmap!!.height <= 0) return
            try {
                val scale = viewWidth.toFloat() / shareBitmap!!.width
                val matrix = Matrix().apply { postScale(scale, scale) }
                val bitmap = Bitmap.createBitmap(shareBitmap!!, 0, 0, shareBitmap!!.width, shareBitmap!!.height, matrix, true)
                if (bitmap == null || bitmap.isRecycled) return
                val rounded = RoundCornerUtil.toRoundCorner(bitmap, com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 6f))
                activity.photoView().setImageBitmap(rounded)
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }

        /**
         * Does the same scaling and 6 dp corner rounding as showScaledPhoto, but works on the
         * bitmap the loader returned instead of the companion field.
         */
        private fun showBitmap(activity: ShareNewActivity, sourceBitmap: Bitmap) {
            val viewWidth = activity.photoView().width
            if (sourceBitmap.width <= 0 || sourceBitmap.height <= 0) return
            try {
                val scale = viewWidth.toFloat() / sourceBitmap.width
                val matrix = Matrix().apply { postScale(scale, scale) }
                val bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
                if (bitmap == null || bitmap.isRecycled) return
                val rounded = RoundCornerUtil.toRoundCorner(bitmap, com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 6f))
                activity.photoView().setImageBitmap(rounded)
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }

        /**
         * Intent extra keys; readIntentExtras reads all four of them.
         */
        private const val INPUT_PATH = "INPUT_PATH"
        private const val INPUT_ALL_RIGHT = "INPUT_ALL_RIGHT"
        private const val INPUT_NEW_USER = "INPUT_NEW_USER"
        private const val INPUT_FIRST_SHARE = "INPUT_FIRST_SHARE"
    }

    /**
     * Internal rather than private, so other classes in the module that receive this activity can
     * reach it. It is empty when the intent carries no path.
     */
    internal var inputPath = ""
    private var allRight = false
    private var newUser = true
    private var firstShare = true
    /**
     * Created once per activity instance, so every channel shared from this screen writes a file
     * under the same name.
     */
    private var shareName = FileNameUtils.createFileName()
    /**
     * The view properties below are first used in bindContent and later, all of which run after
     * setContentView in onCreate.
     */
    private val userTitleIcon: NoDecorAvatarView by lazyFindActivityView(R.id.user_title_icon)
    private val cancelButton: TextView by lazyFindActivityView(R.id.common_share_cancel_button)
    private val contentFrame: ConstraintLayout by lazyFindActivityView(R.id.fl_share_content)
    private val queryTopImage: ImageView by lazyFindActivityView(R.id.share_query_info_top)
    private val queryTopLabelImage: ImageView by lazyFindActivityView(R.id.share_query_info_top_label)
    private val queryTextLabel: TextView by lazyFindActivityView(R.id.share_query_info_text)
    private val queryBottomImage: ImageView by lazyFindActivityView(R.id.share_query_info_bottom)
    private val photoIcon: ImageView by lazyFindActivityView(R.id.photo_icon)
    private val wechatFriendsButton: StateLinearLayout by lazyFindActivityView(R.id.common_share_ll_wechat_friends)
    private val wechatCircleButton: StateLinearLayout by lazyFindActivityView(R.id.common_share_ll_wechat_circle)
    private val qqFriendButton: StateLinearLayout by lazyFindActivityView(R.id.common_share_ll_qq_friend)
    private val qqZoneButton: StateLinearLayout by lazyFindActivityView(R.id.common_share_ll_qq_zone)
    private val dingTalkButton: StateLinearLayout by lazyFindActivityView(R.id.common_share_ll_dd)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the layout fails to inflate, the activity finishes and returns before any view lookup
        // runs.
        try { setContentView(R.layout.activity_new_share) } catch (e: Exception) { finish(); return }
        hideTitleBar(false)
        // Must run before bindContent, because allRight decides which images and text bindContent
        // shows.
        readIntentExtras()
        bindContent()
        bindClickListeners()
        // Runs last. Both branches dismiss the waiting dialog once the photo source is known.
        loadImage()
    }

    private fun readIntentExtras() {
        intent?.let {
            // A missing path becomes an empty string rather than null.
            inputPath = it.getStringExtra(INPUT_PATH).orEmpty()
            allRight = it.getBooleanExtra(INPUT_ALL_RIGHT, false)
            newUser = it.getBooleanExtra(INPUT_NEW_USER, false)
            firstShare = it.getBooleanExtra(INPUT_FIRST_SHARE, false)
        }
    }

    private fun bindContent() {
        findViewById<ImageView>(R.id.share_all_right_bg_iv).setBackgroundResource(R.drawable.share_all_right_bg)
        val userInfo = UserManager.getInstance().getUser()
        // Falls back to the default icon when there is no user or the avatar URL is null or empty.
        if (userInfo != null && !userInfo.avatar.isNullOrEmpty()) {
            avatarView().bind(ImageUrlUtils.getImageUrl(userInfo.avatar))
        } else {
            avatarView().setImageResource(R.drawable.title_icon_normal)
        }
        if (allRight) {
            queryTopView().setImageResource(R.drawable.share_all_right_top)
            queryTextView().text = getString(R.string.search_share_right_tip)
            // Label sized 165x19 dp with 185 dp of horizontal margin. The early return keeps the
            // default branch below from overwriting these views.
            setTopLabel(R.drawable.share_all_right_top_label, com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 165f), com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 19f), com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 185f))
            queryBottomView().setImageResource(R.drawable.share_all_right_bottom)
            return
        }
        queryTopView().setImageResource(R.drawable.share_error_new_first_top)
        // Label sized 233x48 dp with 160 dp of margin. The text is cleared so no tip shows in this
        // state.
        setTopLabel(R.drawable.share_error_new_first_top_label, com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 233f), com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 48f), com.baidu.homework.common.ui.util.DensityUtils.dp2px(BaseApplication.getApplication(), 160f))
        queryTextView().text = ""
        queryBottomView().setImageResource(R.drawable.share_all_right_bottom)
    }

    // Scales the label down when it is wider than the screen minus the margin
    private fun setTopLabel(resId: Int, targetWidth: Int, height: Int, horizontalMargin: Int) {
        val bitmap = app.prefs.BitmapUtils.decodeResource(this, resId)
        val screenWidth = ScreenUtil.getScreenWidth(this)
        // Example at density 3 on a 1080 px screen: the 160 dp margin is 480 px, leaving 600 px. A
        // decoded label wider than 600 px is decoded at 600 px wide and 600*144/699 = 123 px high
        // (233 dp is 699 px, 48 dp is 144 px), which keeps the target ratio. Multiplying before
        // dividing keeps integer precision.
        if (bitmap.width > screenWidth - horizontalMargin) {
            val realWidth = screenWidth - horizontalMargin
            queryTopLabelView().setImageBitmap(app.prefs.BitmapUtils.decodeResourceScaled(this, resId, realWidth, realWidth * height / targetWidth))
        } else {
            queryTopLabelView().setImageResource(resId)
        }
    }

    /**
     * All six views share this activity as listener, and onClick tells them apart by id.
     */
    private fun bindClickListeners() {
        cancelView().setOnClickListener(this)
        wechatFriendsView().setOnClickListener(this)
        wechatCircleView().setOnClickListener(this)
        qqFriendView().setOnClickListener(this)
        qqZoneView().setOnClickListener(this)
        dingTalkView().setOnClickListener(this)
    }

    private fun loadImage() {
        // Fast path: a bitmap that was handed in needs no IO load.
        if (shareBitmap != null && !shareBitmap!!.isRecycled) {
            getDialogUtil().dismissWaitingDialog()
            photoView().post { showScaledPhoto(this@ShareNewActivity) }
            return
        }
        lifecycleScope.launch {
            // The loader runs on the IO dispatcher. Execution then resumes in lifecycleScope on
            // the main thread, so the view calls below are main-thread calls, and the whole
            // coroutine is cancelled if the activity is destroyed.
            val loadedBitmap = withContext(Dispatchers.IO, LoadBitmapCoroutine(this@ShareNewActivity))
            getDialogUtil().dismissWaitingDialog()
            // A null or recycled result shows a failure toast and leaves the photo view empty.
            if (loadedBitmap == null || loadedBitmap.isRecycled) { ToastUtils.showToast(getString(R.string.common_share_weixin_fail)); return@launch }
            // Posting defers scaling until the photo view has been measured.
            photoView().post { showBitmap(this@ShareNewActivity, loadedBitmap) }
        }
    }

    override fun themeColor(): Int? = ContextCompat.getColor(this, R.color.main_color)

    /**
     * Dispatches by view id. A null view or an unknown id falls through with no action.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Logs the back-click event before closing, because onBackPressed finishes the
            // activity.
            R.id.common_share_cancel_button -> { EventLogUtils.logParams("PHOTO_SHARE_BACK_CLICK"); onBackPressed() }
            R.id.common_share_ll_wechat_friends -> shareWechatFriends()
            R.id.common_share_ll_wechat_circle -> shareWechatCircle()
            R.id.common_share_ll_qq_friend -> shareQqFriend()
            R.id.common_share_ll_qq_zone -> shareQqZone()
            R.id.common_share_ll_dd -> shareDingTalk()
        }
    }

    /**
     * Finishes without calling super and replaces the exit transition with
     * progressive_activity_out and no enter animation.
     */
    override fun onBackPressed() { finish(); overridePendingTransition(0, R.anim.progressive_activity_out) }

    private fun avatarView(): NoDecorAvatarView = userTitleIcon
    private fun cancelView(): TextView = cancelButton
    private fun contentView(): ConstraintLayout = contentFrame
    private fun queryTopView(): ImageView = queryTopImage
    private fun queryTopLabelView(): ImageView = queryTopLabelImage
    private fun queryTextView(): TextView = queryTextLabel
    private fun queryBottomView(): ImageView = queryBottomImage
    internal fun photoView(): ImageView = photoIcon
    private fun wechatFriendsView(): StateLinearLayout = wechatFriendsButton
    private fun wechatCircleView(): StateLinearLayout = wechatCircleButton
    private fun qqFriendView(): StateLinearLayout = qqFriendButton
    private fun qqZoneView(): StateLinearLayout = qqZoneButton
    private fun dingTalkView(): StateLinearLayout = dingTalkButton

    /**
     * Snapshots the poster exactly as laid out on screen. Returns null before layout, when the
     * frame has no size. RGB_565 uses 2 bytes per pixel and has no alpha, so a 1080x1920 frame
     * takes about 4.1 MB.
     */
    private fun contentBitmap(): Bitmap? {
        if (contentView().width <= 0 || contentView().height <= 0) return null
        val bitmap = Bitmap.createBitmap(contentView().width, contentView().height, Bitmap.Config.RGB_565)
        contentView().draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Every channel follows the same order: show the waiting dialog, report the channel, snapshot
     * the poster, write the file, then share. Each failure path dismisses the dialog before
     * showing its toast.
     */
    private fun shareWechatFriends() {
        getDialogUtil().showWaitingDialog(this, "正在加载...")
        reportShareChannel(R.id.common_share_ll_wechat_friends)
        val contentBitmap = contentBitmap()
        if (contentBitmap == null) { getDialogUtil().dismissWaitingDialog(); ToastUtils.showToast("加载失败"); return }
        // File writing reports back through this callback, which dismisses the dialog whether or
        // not a file was produced.
        com.dradenor.parent.utils.BitmapUtils.createFileFromBitmap(this, contentBitmap, shareName) { file ->
            getDialogUtil().dismissWaitingDialog()
            if (file == null) { ToastUtils.showToast("加载失败"); return@createFileFromBitmap }
            WxShareUtil().apply {
                // The listener is set before sending, so any status the share utility reports
                // reaches WechatFriendsShareCallback.
                setOnShareStatusListener(WechatFriendsShareCallback(this@ShareNewActivity))
                sendImgToWx(this@ShareNewActivity, WxShareUtil.ShareType.SESSION, file)
            }
        }
    }

    private fun shareWechatCircle() {
        getDialogUtil().showWaitingDialog(this, "正在加载...")
        reportShareChannel(R.id.common_share_ll_wechat_circle)
        val contentBitmap = contentBitmap()
        if (contentBitmap == null) { getDialogUtil().dismissWaitingDialog(); ToastUtils.showToast("加载失败"); return }
        com.dradenor.parent.utils.BitmapUtils.createFileFromBitmap(this, contentBitmap, shareName) { file ->
            getDialogUtil().dismissWaitingDialog()
            if (file == null) { ToastUtils.showToast("加载失败"); return@createFileFromBitmap }
            WxShareUtil().apply {
                setOnShareStatusListener(WechatCircleShareCallback(this@ShareNewActivity))
                // Same flow as shareWechatFriends, but sends to the TIMELINE target instead of
                // SESSION.
                sendImgToWx(this@ShareNewActivity, WxShareUtil.ShareType.TIMELINE, file)
            }
        }
    }

    private fun shareQqFriend() {
        getDialogUtil().showWaitingDialog(this, "正在加载...")
        reportShareChannel(R.id.common_share_ll_qq_friend)
        val contentBitmap = contentBitmap()
        if (contentBitmap == null) { getDialogUtil().dismissWaitingDialog(); ToastUtils.showToast("加载失败"); return }
        com.dradenor.parent.utils.BitmapUtils.createFileFromBitmap(this, contentBitmap, shareName) { file ->
            getDialogUtil().dismissWaitingDialog()
            if (file == null) { ToastUtils.showToast("加载失败"); return@createFileFromBitmap }
            // Hands the image file to QQShareUtils, with QqShareListener receiving the outcome.
            QQShareUtils.shareImgToQQ(this@ShareNewActivity, file, QqShareListener(this@ShareNewActivity))
        }
    }

    private fun shareQqZone() {
        // This channel and DingTalk show a different waiting message from the other three, but the
        // flow is the same.
        getDialogUtil().showWaitingDialog(this, "正在加载海报...")
        reportShareChannel(R.id.common_share_ll_qq_zone)
        val contentBitmap = contentBitmap()
        if (contentBitmap == null) { getDialogUtil().dismissWaitingDialog(); ToastUtils.showToast("加载失败"); return }
        com.dradenor.parent.utils.BitmapUtils.createFileFromBitmap(this, contentBitmap, shareName) { file ->
            getDialogUtil().dismissWaitingDialog()
            if (file == null) { ToastUtils.showToast("加载失败"); return@createFileFromBitmap }
            // Sends the file to the Qzone target instead of the QQ friend target.
            QQShareUtils.shareImgToQzone(this@ShareNewActivity, file, QzoneShareListener(this@ShareNewActivity))
        }
    }

    private fun shareDingTalk() {
        getDialogUtil().showWaitingDialog(this, "正在加载海报...")
        reportShareChannel(R.id.common_share_ll_dd)
        val contentBitmap = contentBitmap()
        if (contentBitmap == null) { getDialogUtil().dismissWaitingDialog(); ToastUtils.showToast("加载失败"); return }
        com.dradenor.parent.utils.BitmapUtils.createFileFromBitmap(this, contentBitmap, shareName) { file ->
            getDialogUtil().dismissWaitingDialog()
            if (file == null) { ToastUtils.showToast("加载失败"); return@createFileFromBitmap }
            DingShareHelper().apply {
                // The callback is assigned before shareImageFile so that the share result reaches
                // DingTalkShareCallback.
                callback = DingTalkShareCallback(this@ShareNewActivity)
                shareImageFile(this@ShareNewActivity, DingShareHelper.ShareTarget.FRIEND, file)
            }
        }
    }

    /**
     * Uses the button's view id as the channel code and tags it with the same origin string that
     * reportShare uses.
     */
    private fun reportShareChannel(code: Int) {
        ShareHelper2.setOriginAndShare(code, ShareHelper2.ShareType.SHARE, "Native_Share_Search_Result")
    }

    /**
     * Reports success for a channel code with empty extra fields. It is internal, so other classes
     * in the module can call it, such as those given this activity.
     */
    internal fun reportShare(code: Int) {
        ShareHelper2.reportShareSuccessWithOrigin(code, "", "", "Native_Share_Search_Result")
    }
}
