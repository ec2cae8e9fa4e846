/*
 * Shows a poster passed in by intent and lets the user save it or share it to several channels.
 * initData reads the PosterBean, fills the image and text views and starts a bitmap loader, and
 * initViews then wires each button to a listener. Each share or save path shows a waiting dialog,
 * snapshots posterLayout into a bitmap and hands it to saveBitmapToFile, whose coroutine passes a
 * File or null to a callback chosen for that channel. The save button checks storage permission
 * first, using an always-deny preference that is marked from onActivityResult.
 */
package com.dradenor.parent.activity.poster

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.net.RecyclingImageView
import com.alrato.api.widget.FunctionClickListener
import com.alrato.ks.IndexVajraAction
import com.homework.alrato.strategy.CallbackDispatcher
import com.dradenor.calrevan.correct.v3.ui.V3CorrectUiClickListener
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.permission.PermissionPreference
import com.dradenor.parent.utils.PermissionChecker
import com.dradenor.parent.utils.PermissionDialogHelper
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.StateLinearLayout
import app.dispatch.CallbackAdapter
import app.dispatch.ClickDispatcher
import app.dispatch.ClickDispatcher2
import java.io.File
import kotlinx.coroutines.launch
import app.prefs.FileNameUtils
import app.prefs.PreferenceHelper
import app.adx.report.EventLogUtils
import app.share.ShareHelper2
import ad.splash.ActivityClickListener

class PosterActivity : TitleActivity() {
    val posterImage by lazyFindActivityView<RecyclingImageView>(R.id.poster_image)
    private val titleView by lazyFindActivityView<TextView>(R.id.poster_title)
    private val subtitleView by lazyFindActivityView<TextView>(R.id.poster_subtitle)
    internal val posterContainer by lazyFindActivityView<ImageView>(R.id.poster_container)
    val posterLayout by lazyFindActivityView<LinearLayout>(R.id.poster_layout)
    private val saveButton by lazyFindActivityView<StateLinearLayout>(R.id.btn_save)
    private val shareButton by lazyFindActivityView<StateLinearLayout>(R.id.btn_share)
    private val wechatButton by lazyFindActivityView<StateLinearLayout>(R.id.btn_wechat)
    private val qqButton by lazyFindActivityView<StateLinearLayout>(R.id.btn_qq)
    private val moreButton by lazyFindActivityView<StateLinearLayout>(R.id.btn_more)
    private val cancelButton by lazyFindActivityView<TextView>(R.id.btn_cancel)
    private val overlayLayout by lazyFindActivityView<FrameLayout>(R.id.overlay_layout)

    /**
     * Generated once per activity instance. The save coroutine names its file with it and returns
     * an existing file unchanged, so repeated saves or shares from one screen reuse the first
     * written image.
     */
    val fileName: String = FileNameUtils.generateFileName()
    /**
     * Null when the intent lacks the extra or holds another type. In that case nothing is bound,
     * no loader starts, shares send a null origin and the save log is skipped.
     */
    private var posterBean: PosterBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_poster_layout)
        hideTitleBar(false)

        // initData runs before initViews, so posterBean is set before any click can read it.
        initData()
        initViews()
    }

    private fun initData() {
        intent?.let {
            posterBean = it.getSerializableExtra("INPUT_POSTERBEAN") as? PosterBean
        }

        posterBean?.let { bean ->
            posterImage.setScaleTypes(
                ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_CROP
            )
            posterImage.bind(
                bean.posterIcon, R.drawable.homework_base_default_ic_lifecounseling,
                R.drawable.homework_base_default_ic_lifecounseling
            )

            // 设置标题和副标题
            titleView.text = bean.posterTitle
            subtitleView.text = bean.posterText

            // Launched in lifecycleScope, so the load is cancelled when the activity is destroyed.
            lifecycleScope.launch(block = PosterBitmapLoader(bean, this))
        }
    }

    private fun initViews() {
        // The buttons run actions 1 to 5 in their order (the next four through their dispatchers).
        saveButton.setOnClickListener { savePosterWithPermission(1) }
        shareButton.setOnClickListener(ClickDispatcher(this, 5))
        wechatButton.setOnClickListener(ClickDispatcher2(this, 6))
        qqButton.setOnClickListener(com.dradenor.calrevan.correct.v3.ui.ClickDispatcher(this, 7))
        moreButton.setOnClickListener(V3CorrectUiClickListener(this, 4))
        cancelButton.setOnClickListener(FunctionClickListener(this, 5))

        posterLayout.setOnClickListener(PosterClickListener())
        overlayLayout.setOnClickListener(ActivityClickListener(this, 9))
    }

    /**
     * 分享到微信好友
     */
    fun shareToWechat() {
        getDialogUtil().showWaitingDialog(this, "正在加载海报...")

        // 设置分享来源
        sharePosterWithChannel(R.id.share_wechat)

        // Captures the layout as drawn at click time, so the shared image holds whatever text and
        // picture have loaded by then.
        val bitmap = createBitmapFromLayout(posterLayout)
        if (bitmap != null) {
            saveBitmapToFile(bitmap, CallbackDispatcher(this, 3))
        } else {
            // With no bitmap there is nothing to save, so the dialog shown above is closed here
            // and the user is told.
            getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("加载海报失败")
        }
    }

    /**
     * 分享到QQ聊天
     */
    fun shareToQq() {
        getDialogUtil().showWaitingDialog(this, "正在加载海报...")

        // 设置分享来源
        sharePosterWithChannel(R.id.share_qq)

        val bitmap = createBitmapFromLayout(posterLayout)
        if (bitmap != null) {
            saveBitmapToFile(bitmap, androidx.room.ActionFunction(this, 4))
        } else {
            getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("加载海报失败")
        }
    }

    /**
     * 分享到朋友圈
     */
    fun shareToMoments() {
        getDialogUtil().showWaitingDialog(this, "正在加载海报...")

        // 设置分享来源
        sharePosterWithChannel(R.id.btn_moments)

        val bitmap = createBitmapFromLayout(posterLayout)
        if (bitmap != null) {
            saveBitmapToFile(bitmap, androidx.room.LambdaDispatcher(this, 10))
        } else {
            getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("加载海报失败")
        }
    }

    /**
     * 分享到微博
     */
    fun shareToWeibo() {
        getDialogUtil().showWaitingDialog(this, "正在加载海报...")

        // 设置分享来源
        sharePosterWithChannel(R.id.btn_weibo)

        val bitmap = createBitmapFromLayout(posterLayout)
        if (bitmap != null) {
            saveBitmapToFile(bitmap, CallbackAdapter(this, 5))
        } else {
            getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("加载海报失败")
        }
    }

    /**
     * 保存到本地
     */
    fun savePosterLocal() {
        getDialogUtil().showWaitingDialog(this, "正在保存海报...")

        val bitmap = createBitmapFromLayout(posterLayout)
        if (bitmap != null) {
            saveBitmapToFile(bitmap, IndexVajraAction(this, 3))
        } else {
            getDialogUtil().dismissWaitingDialog()
            ToastUtils.showToast("保存失败")
        }
    }

    /**
     * 从布局创建Bitmap
     */
    fun createBitmapFromLayout(view: LinearLayout): Bitmap? {
        // Enabling and building the cache renders the view into a bitmap that the view itself
        // holds.
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // drawingCache is null when the view has zero size or is too large, which makes the result
        // null. Otherwise Bitmap.createBitmap copies it, because disabling the cache on the next
        // line discards the cached bitmap.
        val bitmap = view.drawingCache?.let { Bitmap.createBitmap(it) }
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * 保存Bitmap到文件
     */
    fun saveBitmapToFile(
        bitmap: Bitmap, callback: (File?) -> Any?
    ) {
        // PosterSaveTask runs in lifecycleScope with the callback, this activity and the bitmap,
        // and the callback is typed to receive a File or null.
        lifecycleScope.launch(block = PosterSaveTask(callback, this, bitmap))
    }

    /**
     * Maps 1 to Weibo, 2 to QQ, 3 to WeChat, 4 to Moments and 5 to a local save plus a click log.
     * Any other value does nothing, and an exception thrown on any of these paths is swallowed.
     */
    fun handlePosterAction(action: Int) {
        try {
            when (action) {
                1 -> shareToWeibo()
                2 -> shareToQq()
                3 -> shareToWechat()
                4 -> shareToMoments()
                5 -> {
                    savePosterLocal()
                    // The log is written after savePosterLocal returns, so it is sent even when
                    // the bitmap capture fails.
                    posterBean?.let { bean ->
                        EventLogUtils.logParams(
                            "SHARE_SAVE_POSTER_LOCAL_CLICK", "posterId", bean.aId
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * There are three outcomes. If permission is already held, the action runs at once. If the
     * always-deny flag is stored, the always-denied dialog is shown with no callback and the
     * action does not run. Otherwise the rationale dialog is shown, and its granted result goes to
     * PosterToggleFunction along with the same action.
     */
    fun savePosterWithPermission(action: Int) {
        if (PermissionChecker.hasPermissions(this, PermissionDialogHelper.STORAGE_PERMISSIONS)) {
            handlePosterAction(action)
        } else {
            val alwaysDeny = PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)
            if (alwaysDeny) {
                PermissionDialogHelper.showAlwaysDeniedDialog(this, 1, 6, null)
            } else {
                val onResult = PosterToggleFunction(this, action)
                PermissionDialogHelper.showPermissionRationale(this, 1, 6) { granted -> onResult.invoke(granted) }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 存储权限请求返回后，标记被永久拒绝的权限
        if (requestCode == 115) {
            // Marking happens only after request code 115 returns, and savePosterWithPermission
            // reads the always-deny preference on its next call.
            PermissionDialogHelper.markAlwaysDeniedPermissions(this, PermissionDialogHelper.STORAGE_PERMISSIONS)
        }
    }

    fun sharePosterWithChannel(channel: Int) {
        // channel is a view id such as R.id.share_wechat, and the origin is null when no bean was
        // read.
        ShareHelper2.setOriginAndShare(channel, ShareHelper2.ShareType.SHARE, posterBean?.shareOrigin)
    }

    internal fun reportShareSuccess(shareType: Int) {
        // Both middle arguments are sent empty, so only the share type and the bean's origin vary.
        ShareHelper2.reportShareSuccessWithOrigin(shareType, "", "", posterBean?.shareOrigin)
    }

    /** A WeChat share of the poster (app.dispatch.CallbackAdapter's kind 5): only a success is reported. */
    class ShareListener(private val activity: PosterActivity) : app.share.WxShareHelper.ShareListener {
        override fun onSuccess() {
            activity.reportShareSuccess(R.id.share_wechat)
        }

        override fun onFail(errorCode: Int) {
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so that leaving uses slide_out_to_bottom with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    companion object PosterIntentFactory {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun createIntent(
            context: Context,
            posterBean: PosterBean
        ): Intent {
            return Intent(context, PosterActivity::class.java).apply {
                // The key must match the one initData reads, or posterBean stays null.
                putExtra("INPUT_POSTERBEAN", posterBean)
            }
        }
    }
}
