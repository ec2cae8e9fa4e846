/*
 * Shows a share sheet with a recommendation poster and, when a target button is tapped, shares
 * that image file through WxShareHelper, ShareHelper or DingShareHelper, then closes. The
 * INPUT_FROM extra, read once in onCreate, decides which analytics events fire and how the outcome
 * is reported: a task caller gets a result intent, and an operations caller triggers a finish-task
 * request after a share. imageFile is assigned in initUI and is read only from click handlers, so
 * it is set before any share runs. onCreate also sends a poster-list request whose response goes
 * to PosterPrefetcher.
 */
package com.dradenor.parent.activity.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.graphics.BitmapFactory
import app.prefs.BitmapUtils
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.ParentActivityActivityposterlistV2
import com.dradenor.parent.common.net.model.v1.ParentIncentFinishtask
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.RecommendIconCache
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.StateLinearLayout
import app.share2.PosterPrefetcher
import com.dradenor.parent.activity.classes.SilentErrorListener
import app.adx.report.EventLogUtils
import app.share.DingShareHelper
import app.share.ShareHelper
import app.share.WxShareHelper
import java.io.File

class RecommendFriendsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in initUI from RecommendIconCache and possibly replaced by getImageFile; reading it
     * before initUI throws UninitializedPropertyAccessException.
     */
    private lateinit var imageFile: File
    /**
     * The property's generated getter would have the same JVM signature as the explicit
     * getShareImageView() below, so it is renamed to avoid the clash.
     */
    @get:JvmName("shareImageViewProperty")
    private val shareImageView by lazyFindActivityView<ImageView>(R.id.iv_image)
    private val sessionButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_session)
    private val timelineButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_timeline)
    private val qqButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_qq)
    private val qzoneButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_qzone)
    private val friendButton by lazyFindActivityView<StateLinearLayout>(R.id.tv_friend)
    private val closeButton by lazyFindActivityView<TextView>(R.id.iv_close)

    /**
     * -1 is the value when the extra is absent; it matches none of the INPUT_FROM_* codes, so no
     * caller-specific event is logged and reportShareResult does nothing.
     */
    private var inputFrom = -1

    /**
     * When the cached file is missing, the bundled drawable is decoded and saved, and imageFile is
     * replaced with the saved file, so later taps reuse it instead of decoding again.
     */
    private fun getImageFile(): File {
        // 缓存图片不存在时使用默认图片
        if (!imageFile.exists()) {
            imageFile = RecommendIconCache.saveBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.pic_recommendfriends))
        }
        return imageFile
    }

    private fun getShareImageView(): ImageView {
        return shareImageView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the share sheet shows over the page below it
        if (isTranslucentBackground()) window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
        setContentView(R.layout.activity_share_recommend_friends)
        if (intent != null) {
            inputFrom = intent.getIntExtra(INPUT_FROM, -1)
        }
        initUI()
        sendPosterList()
    }

    private fun initUI() {
        sessionButton.setOnClickListener(this)
        timelineButton.setOnClickListener(this)
        qqButton.setOnClickListener(this)
        qzoneButton.setOnClickListener(this)
        friendButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        imageFile = RecommendIconCache.getIconFile(RecommendIconCache.imageUrl)
        if (imageFile.exists()) {
            try {
                // The decode bounds are twice the app screen size, e.g. a 1080x2340 screen asks
                // for at most 2160x4680; any exception while decoding falls back to the bundled
                // drawable.
                val bitmap = BitmapUtils.decodeSampledFile(
                    imageFile, ScreenUtil.getAppScreenWidth() * 2, ScreenUtil.getAppScreenHeight() * 2)
                getShareImageView().setImageBitmap(bitmap)
            } catch (e: Exception) {
                getShareImageView().setImageResource(R.drawable.pic_recommendfriends)
            }
        } else {
            getShareImageView().setImageResource(R.drawable.pic_recommendfriends)
        }
    }

    /**
     * Each share branch logs the caller's event, resolves the file, and only if it exists shares,
     * reports and finishes; if the file is missing the sheet stays open. Share-type codes passed
     * to reportShareResult: session 1, timeline 2, friend 3, QQ 4, QZone 5, close 0.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_session -> {
                when (inputFrom) {
                    INPUT_FROM_MY_PAGE -> EventLogUtils.logParams("KS_N5_5_2")
                    INPUT_FROM_USE_HELP -> EventLogUtils.logParams("KS_N7_68_2")
                }
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    WxShareHelper().shareImageData(this, WxShareHelper.ShareScene.SESSION, shareImage)
                    reportShareResult(1, 1)
                    finish()
                }
            }
            R.id.tv_timeline -> {
                when (inputFrom) {
                    INPUT_FROM_MY_PAGE -> EventLogUtils.logParams("KS_N5_6_2")
                    INPUT_FROM_USE_HELP -> EventLogUtils.logParams("KS_N7_69_2")
                }
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    WxShareHelper().shareImageData(this, WxShareHelper.ShareScene.TIMELINE, shareImage)
                    reportShareResult(1, 2)
                    finish()
                }
            }
            R.id.tv_qq -> {
                when (inputFrom) {
                    INPUT_FROM_MY_PAGE -> EventLogUtils.logParams("KS_N5_8_2")
                    INPUT_FROM_USE_HELP -> EventLogUtils.logParams("KS_N7_70_2")
                }
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    ShareHelper.shareImageToQQ(this, shareListener, shareImage)
                    reportShareResult(1, 4)
                    finish()
                }
            }
            R.id.tv_qzone -> {
                when (inputFrom) {
                    INPUT_FROM_MY_PAGE -> EventLogUtils.logParams("KS_N5_9_2")
                    INPUT_FROM_USE_HELP -> EventLogUtils.logParams("KS_N7_71_2")
                }
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    ShareHelper.shareImageToQZone(this, shareListener, shareImage)
                    reportShareResult(1, 5)
                    finish()
                }
            }
            // This target logs no caller-specific event, unlike the other four.
            R.id.tv_friend -> {
                val shareImage = getImageFile()
                if (shareImage.exists()) {
                    DingShareHelper().shareImageFile(this, DingShareHelper.ShareTarget.FRIEND, shareImage)
                    reportShareResult(1, 3)
                    finish()
                }
            }
            // Reports status 0, so a task caller still receives RESULT_OK with status 0 and type
            // 0, while an operations caller sends no request.
            R.id.iv_close -> {
                EventLogUtils.logParams("KS_N5_10_2")
                reportShareResult(0, 0)
                finish()
            }
        }
    }

    /**
     * Passed only to the QQ and QZone shares; completion shows the success string and errors show
     * the message they carry.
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

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the view event is logged again whenever the sheet returns to
        // the foreground.
        when (inputFrom) {
            INPUT_FROM_MY_PAGE ->
                EventLogUtils.logParams("KS_N5_4_1")
            INPUT_FROM_USE_HELP ->
                EventLogUtils.logParams("KS_N7_67_1")
        }
    }

    override fun finish() {
        super.finish()
        // No enter animation for the page underneath; the sheet leaves with the bottom slide-out.
        overridePendingTransition(0, R.anim.dialog_fragment_bottom_slide_out)
    }

    fun isTranslucentBackground(): Boolean {
        return true
    }

    /**
     * status is 1 after a share and 0 on close. For a task caller the result carries both values,
     * e.g. timeline gives status 1, type 2. For an operations caller a finish-task request with id
     * "150" is sent only on a share, using the application context so it does not depend on this
     * finishing activity.
     */
    private fun reportShareResult(status: Int, shareType: Int) {
        if (inputFrom == INPUT_FROM_TASK) {
            val intent = Intent()
            intent.putExtra("status", status)
            intent.putExtra("type", shareType)
            setResult(Activity.RESULT_OK, intent)
        } else if (inputFrom == INPUT_FROM_OPER && status != 0) {

            // 成功后触发分享任务
            val input = ParentIncentFinishtask.Input.buildInput("150")
            NetRequest.send(
                AppInitializer2.application, input,
                FinishTaskResponse(), FinishTaskErrorListener()
            )
        }
    }


    /**
     * 请求活动运营位列表
     */
    private fun sendPosterList() {
        val input = ParentActivityActivityposterlistV2.Input.buildInput()
        // The response is handed to PosterPrefetcher and errors to SilentErrorListener.
        NetRequest.send(this, input, PosterPrefetcher(), SilentErrorListener())
    }

    /**
     * Caller codes 6 to 9 select the logging and reporting paths above; any other value, including
     * -1, takes neither.
     */
    companion object IntentLauncher {

        const val INPUT_FROM = "INPUT_FROM"

        const val INPUT_FROM_TASK = 8

        const val INPUT_FROM_MY_PAGE = 6

        const val INPUT_FROM_USE_HELP = 7

        const val INPUT_FROM_OPER = 9


        /**
         * Builds the launch intent; the code passed here becomes inputFrom in onCreate.
         */
        fun createIntent(context: Context, inputFrom: Int): Intent {
            return Intent(context, RecommendFriendsActivity::class.java).apply {
                putExtra(INPUT_FROM, inputFrom)
            }
        }
    }

    /**
     * Listeners for the finish-task request from reportShareResult; neither touches the UI, so
     * they stay valid after the activity has finished.
     */
    private class FinishTaskResponse : NetRequest.ResponseListener<Any?>() {
        override fun onResponse(result: Any?) {
            val _result = result as ParentIncentFinishtask
        }
    }

    private class FinishTaskErrorListener : NetRequest.ErrorListener() {
        override fun onErrorResponse(error: NetError) {

        }
    }
}
