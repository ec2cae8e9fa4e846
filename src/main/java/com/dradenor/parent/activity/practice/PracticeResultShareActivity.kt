/*
 * Shows a practice result image saved at a given path and lets the user share it to WeChat friends
 * or timeline, QQ, Qzone or DingTalk. onCreate reads the intent extras first, then decodes the
 * image off the main thread and scales it to the screen width, then wires the buttons. Each click
 * starts one share channel with its own listener or callback, then logs a click event tagged with
 * isAllRight, moduleId and moduleIdFrom. Before sharing, the button's view id is passed to
 * ShareHelper2 as the share origin, and trackShareRank reports a success under the same origin
 * tag.
 */
package com.dradenor.parent.activity.practice

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import util.ActivityHook
import app.prefs.BitmapUtils
import app.prefs.DeviceUtils2
import app.adx.report.EventLogUtils
import app.share.DingShareHelper
import app.share.ShareHelper
import app.share.ShareHelper2
import app.share.WxShareHelper
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.StateLinearLayout
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.DensityUtils
import core.AppContextHolder

/**
 * Describe：练习结果分享页
 */
class PracticeResultShareActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /** The share listeners' success report (their ids are the share buttons' numeric ids). */
        @JvmStatic
        fun trackShareRank(activity: PracticeResultShareActivity, type: Int) {
            // Forwards to the internal member so outside callers holding only the activity can
            // report a success.
            activity.trackShareRank(type)
        }

        /**
         * 跳转action
         */
        @JvmStatic
        fun createIntent(context: Context, filePath: String) = Intent(context, PracticeResultShareActivity::class.java).apply {
            // This overload leaves the tracking extras unset, so initData falls back to "" and 0
            // for them.
            putExtra("filePath", filePath)
        }

        /**
         * 跳转action
         * @isAllRight  是否全对
         */
        @JvmStatic
        fun createIntent(context: Context, filePath: String, isAllRight: String, moduleId: String, moduleIdFrom: Int) = Intent(context, PracticeResultShareActivity::class.java).apply {
            putExtra("filePath", filePath)
            putExtra("isAllRight", isAllRight)
            putExtra("moduleId", moduleId)
            putExtra("moduleIdFrom", moduleIdFrom)
        }
    }

    init {
        ActivityHook.onConstruct()
    }

    /**
     * Each view is looked up lazily on first access, so none of these may be read before
     * setContentView in onCreate.
     */
    private val shareImageView: SecureImageView by lazyFindActivityView(R.id.practice_result_share_img)

    private val cancelView: TextView by lazyFindActivityView(R.id.practice_result_cancel)

    private val shareSessionView: StateLinearLayout by lazyFindActivityView(R.id.practice_result_session)

    private val shareTimelineView: StateLinearLayout by lazyFindActivityView(R.id.practice_result_timeline)

    private val saveImageView: StateLinearLayout by lazyFindActivityView(R.id.practice_result_qq)

    private val saveFileView: StateLinearLayout by lazyFindActivityView(R.id.practice_result_qzone)

    private val shareFriendView: StateLinearLayout by lazyFindActivityView(R.id.practice_result_share_dd)

    /*分享图片的路径*/
    private var filePath: String = ""
    /**
     * These three are only read as event-log parameters and keep these defaults when the extras
     * are missing.
     */
    private var moduleIdFrom = 0
    private var moduleId = ""
    private var isAllRight = ""

    override fun onBackPressed() {
        finish()
        // This runs after finish() and gives no enter animation to the screen underneath while
        // this one plays the bottom-out exit animation.
        overridePendingTransition(0, R.anim.activity_bottom_out_anim)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.practice_result_cancel -> {
                // Logging still runs after this call, because finish() only schedules the close.
                onBackPressed()
                EventLogUtils.logParams("PRACTICE_RESULT_SHARE_CANCEL_CLICK", "isAllRight:", isAllRight, "moduleId", moduleId, "moduleId_from", moduleIdFrom.toString())
            }
            R.id.practice_result_session -> {
                shareToFriend()
                EventLogUtils.logParams("KS_N8_7_2", "isAllRight:", isAllRight, "moduleId", moduleId, "moduleId_from", moduleIdFrom.toString())
            }
            R.id.practice_result_timeline -> {
                shareToTimeLine()
                EventLogUtils.logParams("KS_N8_8_2", "isAllRight:", isAllRight, "moduleId", moduleId, "moduleId_from", moduleIdFrom.toString())
            }
            // The view bound to this id is saveImageView, so its click runs the QQ share.
            R.id.practice_result_qq -> {
                shareToQQ()
                EventLogUtils.logParams("KS_N8_9_2", "isAllRight:", isAllRight, "moduleId", moduleId, "moduleId_from", moduleIdFrom.toString())
            }
            // The view bound to this id is saveFileView, so its click runs the Qzone share.
            R.id.practice_result_qzone -> {
                shareToQzone()
                EventLogUtils.logParams("KS_N8_10_2", "isAllRight:", isAllRight, "moduleId", moduleId, "moduleId_from", moduleIdFrom.toString())
            }
            R.id.practice_result_share_dd -> {
                shareToDingTalk()
                EventLogUtils.logParams("PRACTICE_RESULT_SHARE_DD", "isAllRight:", isAllRight, "moduleId", moduleId, "moduleId_from", moduleIdFrom.toString())
            }
        }
    }

    /**
     * 统计分享埋点
     */
    private fun trackShare(viewId: Int) {
        ShareHelper2.setOriginAndShare(viewId, ShareHelper2.ShareType.SHARE, "Native_Share_Practice_Rank")
    }

    internal fun trackShareRank(type: Int) {
        // Unlike trackShare, this passes the numeric type straight through with two empty strings
        // and the same origin tag.
        ShareHelper2.reportShareSuccessWithOrigin(type, "", "", "Native_Share_Practice_Rank")
    }

    /**
     * 钉钉
     */
    private fun shareToDingTalk() {
        trackShare(R.id.practice_result_share_dd)
        // A new helper is built for each share, and its callback is attached before the share call
        // so it is already set when the result arrives.
        DingShareHelper().also {
            it.setCallback(PracticeResultShareCallback(this))
        }.shareImageFile(this, DingShareHelper.ShareTarget.FRIEND, File(filePath))
    }

    /**
     * QQ空间
     */
    private fun shareToQzone() {
        trackShare(R.id.practice_result_qzone)
        val file = File(filePath)
        ShareHelper.shareImageToQZone(this, PracticeResultQzoneShareListener(this), file)
    }

    /**
     * 微信好友
     */
    private fun shareToFriend() {
        trackShare(R.id.practice_result_session)
        WxShareHelper().also {
            it.setShareListener(PracticeResultMomentsShareListener(this))
        }.shareImageFile(this, WxShareHelper.ShareScene.SESSION, File(filePath))
    }

    /**
     * 朋友圈
     */
    private fun shareToTimeLine() {
        trackShare(R.id.practice_result_timeline)
        WxShareHelper().also {
            it.setShareListener(PracticeResultWechatShareListener(this))
        }.shareImageFile(this, WxShareHelper.ShareScene.TIMELINE, File(filePath))
    }

    /**
     * qq分享
     */
    private fun shareToQQ() {
        trackShare(R.id.practice_result_qq)
        val file = File(filePath)
        ShareHelper.shareImageToQQ(this, PracticeResultQqShareListener(this), file)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_result_share)

        // The order matters: initView decodes from filePath, so initData must set it first.
        initData()
        initView()
        bindEvent()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        intent?.let {
            filePath = it.getStringExtra("filePath") ?: ""
            isAllRight = it.getStringExtra("isAllRight") ?: ""
            moduleId = it.getStringExtra("moduleId") ?: ""
            moduleIdFrom = it.getIntExtra("moduleIdFrom", 0)
        }
    }

    /**
     * 初始化
     */
    private fun initView() {
        // lifecycleScope cancels this coroutine if the activity is destroyed, so a late decode
        // does not touch dead views.
        lifecycleScope.launch(Dispatchers.IO) {
            val options = BitmapFactory.Options().apply {
                // A sample size of 1 decodes the file at full resolution.
                inSampleSize = 1
            }
            val shareImage = BitmapUtils.decodeFile(filePath, options, 3)
            withContext(Dispatchers.Main) {
                if (shareImage != null) {
                    // The display width minus 64dp: on a 1080px-wide screen at density 3, 64dp is
                    // 192px, giving 888px.
                    val width = DeviceUtils2.getDisplayMetrics(this@PracticeResultShareActivity).widthPixels - DensityUtils.dp2px(AppContextHolder.appContext, 64)
                    // Integer math keeps the image's aspect ratio; for example, a 750x1334 bitmap
                    // at width 888 gets height 888*1334/750 = 1579.
                    val height = width * shareImage.height / shareImage.width

                    val params: ViewGroup.LayoutParams = shareImageView.layoutParams
                    // Only the height is changed, and the width is left to the layout.
                    params.height = height
                    shareImageView.layoutParams = params
                    shareImageView.setImageBitmap(shareImage)
                } else {
                    // When decoding returns null, the screen closes through the same back path and
                    // exit animation.
                    ToastUtils.showToast("图片加载失败")
                    onBackPressed()
                }
            }
        }
    }

    private fun bindEvent() {
        cancelView.setOnClickListener(this)
        shareSessionView.setOnClickListener(this)
        shareTimelineView.setOnClickListener(this)
        saveImageView.setOnClickListener(this)
        saveFileView.setOnClickListener(this)
        // All six share and cancel views route to the single onClick, which dispatches on the view
        // id.
        shareFriendView.setOnClickListener(this)
    }
}
