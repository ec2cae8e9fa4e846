/*
 * Shows an image passed in as a Base64 string on the same share-sheet layout and shares it through
 * the same helpers. initView decodes the image into bitmap and reads activityId; each share tap
 * writes bitmap to a cache file named iconFileName, or reuses an existing file of that name when
 * no bitmap exists. Every share tap logs an event with activityId and a share-type code, and
 * nothing is returned to the caller.
 */
package com.dradenor.parent.activity.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.RecommendIconCache
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.StateLinearLayout
import app.adx.report.EventLogUtils
import app.share.DingShareHelper
import app.share.ShareHelper
import app.share.WxShareHelper
import java.io.File

class ShareArithmeticBookActivity : BaseActivity(), View.OnClickListener {

    private val shareImageView by lazyFindActivityView<ImageView>(R.id.iv_image)
    private val sessionButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_session)
    private val timelineButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_timeline)
    private val qqButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_qq)
    private val qzoneButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_qzone)
    private val friendButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_friend)
    private val closeButton by lazyFindActivityView<TextView>(R.id.iv_close)

    /**
     * Empty when the launch intent has no activity id; the empty value is still sent in the share
     * events.
     */
    private var activityId: String = ""

    /**
     * Fixed name, so every share overwrites the same cache file.
     */
    private val iconFileName = "newer_task_icon"

    /**
     * Stays null when no Base64 string was passed or decoding threw.
     */
    private var bitmap: Bitmap? = null

    /**
     * Colours the status bar to match the pop-up background.
     */
    override fun getCustomStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.color_pop_bg)
    }

    /**
     * With a bitmap, a fresh file is written on every call; without one, an earlier file of the
     * same name is looked up, which may not exist, in which case the tap does nothing but log.
     */
    private fun getImageFile(): File {
        return bitmap?.let { RecommendIconCache.saveBitmap(it, iconFileName) } ?: RecommendIconCache.getIconFile(iconFileName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_recommend_friends)
        initView()
        initUI()
    }

    private fun initView() {
        // A missing extra becomes the empty string, which skips decoding.
        val imageBase64 = intent.getStringExtra(INPUT_IMAGE_BASE64) ?: ""
        if (!TextUtils.isEmpty(imageBase64)) {
            // Any exception from decoding or display is swallowed, leaving the image view at its
            // layout default.
            kotlin.runCatching {
                bitmap = com.dradenor.parent.utils.ImageUtil.base64ToBitmap(imageBase64)
                shareImageView.setImageBitmap(bitmap)
            }
        }

        activityId = intent.getStringExtra(INPUT_ACTIVITY_ID) ?: ""
    }

    private fun initUI() {
        sessionButton.setOnClickListener(this)
        timelineButton.setOnClickListener(this)
        qqButton.setOnClickListener(this)
        qzoneButton.setOnClickListener(this)
        friendButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    /**
     * The share event is logged after the existence check, so it fires even when no file exists
     * and nothing is shared. Share-type codes match the other sheet: session 1, timeline 2, friend
     * 3, QQ 4, QZone 5.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_session -> {
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    WxShareHelper().shareImageData(this, WxShareHelper.ShareScene.SESSION, shareImage)
                    finish()
                }
                //分享到微信
                EventLogUtils.logParams("NEWER_TASK_ACTIVITY_SHARE","activityId",activityId,"shareType","1")
            }
            R.id.tv_timeline -> {
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    WxShareHelper().shareImageData(this, WxShareHelper.ShareScene.TIMELINE, shareImage)
                    finish()
                }
                //分享到朋友圈
                EventLogUtils.logParams("NEWER_TASK_ACTIVITY_SHARE","activityId",activityId,"shareType","2")
            }
            R.id.tv_qq -> {
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    ShareHelper.shareImageToQQ(this, shareListener, shareImage)
                    finish()
                }
                //分享到qq
                EventLogUtils.logParams("NEWER_TASK_ACTIVITY_SHARE","activityId",activityId,"shareType","4")
            }
            R.id.tv_qzone -> {
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    ShareHelper.shareImageToQZone(this, shareListener, shareImage)
                    finish()
                }
                //分享到qq空间
                EventLogUtils.logParams("NEWER_TASK_ACTIVITY_SHARE","activityId",activityId,"shareType","5")
            }
            R.id.tv_friend -> {
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    DingShareHelper().shareImageFile(this, DingShareHelper.ShareTarget.FRIEND, shareImage)
                    finish()
                }
                //分享到钉钉
                EventLogUtils.logParams("NEWER_TASK_ACTIVITY_SHARE","activityId",activityId,"shareType","3")
            }
            // Closing logs no event.
            R.id.iv_close -> {
                finish()
            }
        }
    }

    /**
     * Used by the QQ and QZone shares; shows the success string or the error message.
     */
    private val shareListener = object : ShareHelper.PlatformActionListener() {
        override fun onComplete() {
            ToastUtils.showToast(resources.getString(R.string.share_success_tip))
        }

        override fun onError(errorMessage: String) {
            ToastUtils.showToast(errorMessage)
        }

        override fun onCancel() {

        }
    }

    /**
     * Exits with the bottom slide-out and no enter animation for the page underneath.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dialog_fragment_bottom_slide_out)
    }

    companion object IntentLauncher {

        const val INPUT_IMAGE_BASE64 = "INPUT_IMAGE_BASE64"
        const val INPUT_ACTIVITY_ID: String = "INPUT_ACTIVITY_ID"

        /**
         * The whole image travels in the intent as a Base64 string, decoded again in initView.
         */
        fun createIntent(context: Context, imgBase64: String, activityId: String): Intent {
            return Intent(context, ShareArithmeticBookActivity::class.java).apply {
                putExtra(INPUT_IMAGE_BASE64, imgBase64)
                putExtra(INPUT_ACTIVITY_ID, activityId)
            }
        }
    }
}
