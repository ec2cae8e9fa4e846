/*
 * Shows a photographed page full-screen with the recognised words drawn as tappable bubbles over
 * the image, and a result card at the top. A caller builds the Intent with createIntent, which
 * leaves the image bytes and any ready result in companion fields; onCreate takes them, clears
 * those fields, decodes the bitmap and then branches on INPUT_SOURCE_TYPE. Type 1 already carries
 * a result and calls populateResult at once. Types 2 and 3 show a waiting dialog and send a
 * request with callback objects built on this activity. The bitmap belongs to this activity and is
 * recycled when it is replaced or destroyed.
 */
package com.homework.translate.word

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.share.ClickDispatcher
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import com.homework.translate.R
import com.homework.translate.TranslateRequests
import com.homework.translate.base.BaseBubble
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.dradenor.parent.whole.widget.SearchResultTouchImageView
import dimenUtils.DensityUtils
import analytics.Analytics
import android.view.WindowManager
import com.baidu.homework.common.utils.StatusBarUtil
import app.dialog.ToastUtil
import app.translate.card.TranslateAdCard
import app.feedback3.BitmapRotator
import translateutil.BubbleHelper
import com.homework.translate.utils.TranslatePerformanceMonitors
import app.feedback3.Base64Util
import app.prefs.StatusBarUtils
import com.meituan.robust.ChangeQuickRedirect

import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.min

/**
 * 单词翻译结果页
 */
class TranslateWordActivity : ZybBaseActivity() {

    private var titleView: TextView? = null
    @JvmField
    var imageView: SearchResultTouchImageView? = null
    /**
     * Attached to imageView and given a BubbleClickListener in onCreate, and made visible only in
     * populateResult.
     */
    @JvmField
    var decorContainer: ImageDecorTranslateContainer? = null

    /**
     * Both helpers are built on first access and hold this activity.
     */
    private val bubbleHelperLazy = lazy {
        BubbleHelper(
            this
        )
    }
    val bubbleHelper: BubbleHelper by bubbleHelperLazy
    private val presenterLazy = lazy {
        TranslateAdCard(
            this
        )
    }
    private val presenter: TranslateAdCard by presenterLazy
    @JvmField
    var isBubbleLoaded = false
    @JvmField
    var wordDetailView: WordDetailView? = null
    /**
     * Computed at construction. At density 3 with a 2000 px screen: toolbar 144, so
     * maxImageHeightPx is 1856.
     */
    private val toolbarHeight = DensityUtils.dp2px(48f)
    private val screenHeight = DensityUtils.getDisplayMetrics().heightPixels
    private val maxImageHeightPx = screenHeight - toolbarHeight
    @JvmField
    val viewCache = LinkedHashMap<String, Boolean>()
    private val listener = ActivityCallback(this, 0)
    private var modes: IntArray? = null
    @JvmField
    var searchTag = 0
    @JvmField
    var referer: String? = null
    @JvmField
    var imageBytes: ByteArray? = null
    @JvmField
    var resultBean: TranslateResultBean? = null
    /**
     * These fixed languages are sent only by the type 2 submit request.
     */
    @JvmField
    val fromLanguage = "en"
    @JvmField
    val toLanguage = "zh"
    /**
     * Stays empty unless no static result was handed over and INPUT_SID was given.
     */
    private var sid = ""
    /**
     * Stays 0 until onCreate reads the extra; onBackPressed and populateResult compare it with 1
     * and 2.
     */
    private var sourceType = 0
    private var bitmap: Bitmap? = null
    /**
     * Rebuilt from the result on every populateResult call.
     */
    @JvmField
    val bubbles = ArrayList<TranslateBubble>()

    fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Fits the bitmap to the view, then centres it vertically when the scaled height is below the
     * space under the toolbar.
     */
    private fun showBitmap(bitmap: Bitmap) {
        val imageView = imageView ?: return
        imageView.setCenterRegion(RectF(0f, 0f, DensityUtils.getDisplayMetrics().widthPixels.toFloat(), 0f))
        imageView.showBitmapCenterCropForMany(bitmap, 0, 5f)
        imageView.setOffTopHeight(0)
        // Example: height 1000 at minScale 1.08 gives 1080, which is under 1856, so the image
        // moves down by 388 and the top offset is 388.
        val imageHeight = bitmap.height * imageView.minScale
        if (imageHeight < maxImageHeightPx) {
            val i = (maxImageHeightPx - imageHeight) / 2
            imageView.translate(0f, i)
            imageView.setOffTopHeight((maxImageHeightPx - imageHeight).toInt() / 2)
        }
    }

    /**
     * Rebuilds the bubbles from the result's words, applies any server rotation to the bitmap,
     * redraws, records timing by source type and shows the top card.
     */
    fun populateResult() {
        bubbles.clear()
        val retArray = resultBean?.translateBean?.words?.ret_array
        if (retArray != null && !retArray.isEmpty()) {
            val count = retArray.size
            for (i in 0 until count) {
                val text = retArray[i]!!.word
                val coord = retArray[i]!!.coord
                // bubbleType holds the word's index in ret_array.
                val bubble = TranslateBubble(0)
                bubble.bubbleType = i
                bubble.text = text
                // The word's box is a quadrilateral traced top-left, top-right, bottom-right,
                // bottom-left.
                val path = Path().apply {
                    moveTo(coord.tlX.toFloat(), coord.tlY.toFloat())
                    lineTo(coord.trX.toFloat(), coord.trY.toFloat())
                    lineTo(coord.drX.toFloat(), coord.drY.toFloat())
                    lineTo(coord.dlX.toFloat(), coord.dlY.toFloat())
                    close()
                }
                bubble.path = path
                // The exact bounds are written into bubble.bounds, which the next lines read.
                path.computeBounds(bubble.bounds, true)
                val bounds = bubble.bounds
                val left = bounds.left
                bubble.offsetX = left
                bubble.arrowOffset = bounds.top
                bubble.offsetY = bounds.top
                bubble.arrowWidth = bounds.bottom
                bubble.arrowHeight = bounds.right
                bubbles.add(bubble)
            }
        }
        // A missing or zero angle leaves the bitmap as it is.
        val rotateAngle = resultBean?.rotateAngle?.toInt() ?: 0
        if (bitmap != null && rotateAngle > 0) {
            // The view drops its bitmap first, so it never draws the one recycled below.
            imageView!!.showBitmapCenterCropForMany(null as Bitmap?, 0, 5f)
            val bitmapAfter = BitmapRotator.rotateBitmap(bitmap!!, rotateAngle)
            // The old bitmap is recycled only when the rotator returned a different object.
            if (bitmap != bitmapAfter) {
                bitmap!!.recycle()
                bitmap = bitmapAfter
            }
        }
        bitmap?.let { showBitmap(it) }
        decorContainer?.visibility = View.VISIBLE
        listener.callback(intArrayOf(0, 1, 0))
        imageView?.invalidate()
        // Limits the bottom offset to the smaller of the free height and the scaled image height,
        // e.g. min(1856, 1080) = 1080.
        var maxHeight = screenHeight - toolbarHeight
        bitmap?.let {
            maxHeight = min(maxHeight, (it.height * imageView!!.minScale).toInt())
        }
        imageView?.setOffBottomHeight(maxHeight)
        // Each timing event is sent once; its start time is then reset to 0. Type 3 sends none.
        if (sourceType != 1) {
            if (sourceType == 2) {
                val dt = System.currentTimeMillis()
                TranslatePerformanceMonitors.doMonitorEvent(
                    "translate_result_jump_words",
                    TranslatePerformanceMonitors.translateResultJumpWordsT1Start,
                    dt,
                    1
                )
                TranslatePerformanceMonitors.translateResultJumpWordsT1Start = 0L
            }
        } else {
            val dt = System.currentTimeMillis()
            TranslatePerformanceMonitors.doMonitorEvent(
                "translate_words",
                TranslatePerformanceMonitors.translateWordsT3Start,
                dt,
                3
            )
            TranslatePerformanceMonitors.translateWordsT3Start = 0L
        }
        // The card is given the ViewStub from the layout to place itself in.
        presenter.showCard(resultBean, findViewById<View>(R.id.topLayoutVs) as ViewStub)
    }

    /**
     * Type 1 goes back to search through TranslateService with the saved referer, modes and tag.
     * Other types just finish.
     */
    override fun onBackPressed() {
        if (sourceType != 1) {
            finish()
        } else {
            (androidx.collection.a_2.h(TranslateService::class.java) as TranslateService).backToSearch(this, true, referer, modes, searchTag)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // The full-screen flag is set before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The companion fields are read and cleared, so each handed-over value is taken by one
        // launch only.
        imageBytes = sImageDataArray
        sImageDataArray = null
        searchTag = getIntent().getIntExtra("INPUT_SEARCH_TAG", 0)
        modes = getIntent().getIntArrayExtra("INPUT_SEARCH_MODES")
        referer = getIntent().getStringExtra("INPUT_REFERER")
        var resultBean = sResultBean
        sResultBean = null
        if (resultBean != null) {
            this.resultBean = resultBean
        } else {
            getIntent().getStringExtra("INPUT_TRANS_PID")
            val sid = getIntent().getStringExtra("INPUT_SID")
            this.sid = sid ?: ""
        }
        // Called only after the handed-over data is read.
        super.onCreate(bundle)
        setContentView(R.layout.trans_activity_word_result)
        // Without image bytes there is nothing to show, so the activity closes before any view
        // setup.
        if (imageBytes == null) {
            finish()
            return
        }
        // In immersive mode the top bar is moved down by the status bar height.
        if (StatusBarUtils.isImmersive(this)) {
            var toolbar = findViewById<View>(R.id.cl_height_layout) as ConstraintLayout
            var toplay = toolbar.getLayoutParams() as ConstraintLayout.LayoutParams
            toplay.topMargin = StatusBarUtil.getStatusBarHeight(this)
            toolbar.setLayoutParams(toplay)
        }
        titleView = findViewById(R.id.titleView)
        // the translate service is only looked up here
        androidx.collection.a_2.h(TranslateService::class.java)
        titleView?.setOnClickListener(ClickDispatcher(this, 3))
        findViewById<ImageView>(R.id.backView)?.setOnClickListener { onBackPressed() }
        imageView = findViewById(R.id.contentImage)
        imageView?.setDoubleClickDisable(false)
        decorContainer = findViewById(R.id.image_decor_container)
        decorContainer?.setClick(BubbleClickListener(this))
        imageView?.setImageDectorContainer(decorContainer)
        val bytes = imageBytes
        if (bytes != null) {
            // An OutOfMemoryError while decoding shows a toast and finishes the activity.
            try {
                bitmap = BitmapFactory.decodeByteArray(
                    bytes,
                    0,
                    bytes.size
                )
            } catch (th: OutOfMemoryError) {
                ToastUtil.show("内存不足图片加载失败")
                finish()
            }
        }
        bitmap?.let {
            showBitmap(it)
        }
        // A missing extra counts as type 1, which expects a result handed over through
        // sResultBean.
        sourceType = getIntent().getIntExtra("INPUT_SOURCE_TYPE", 1)
        when (sourceType) {
            1 -> {
                populateResult()
            }
            // Sends the image as Base64 with the referer, the fixed languages and the sid.
            2 -> {
                getDialogUtil().showWaitingDialog(this, "加载中...")
                val encodedImage = Base64Util.encode(imageBytes)
                val input = Search_submit_pictranslate.Input.buildInput(
                    encodedImage,
                    referer,
                    fromLanguage,
                    toLanguage,
                    8,
                    sid,
                    1
                )
                TranslateRequests.submitPictranslate(
                    this,
                    input,
                    imageBytes!!,
                    PicTranslateCallback(this)
                )
            }
            // Sends the sid together with the raw image bytes.
            3 -> {
                getDialogUtil().showWaitingDialog(this, "加载中...")
                TranslateRequests.browsePictranslate(
                    this,
                    sid,
                    8,
                    imageBytes!!,
                    PictureTranslateCallback(this)
                )
            }
        }
        // Uses the local resultBean, which is null for types 2 and 3, so mSid and serveset are
        // logged as null there.
        Analytics.logEvent(
            "F54_013",
            100,
            "mSid",
            resultBean?.sid,
            "serveset",
            resultBean?.logExt
        )
    }

    /**
     * Sends F54_015 only when the result has no words; a missing sid or logExt is sent as an empty
     * string.
     */
    private fun logEmptyResultOf(activity: TranslateWordActivity) {
        val retArray = activity.resultBean?.translateBean?.words?.ret_array
        if (retArray == null || retArray.isEmpty()) {
            val str = activity.resultBean?.sid ?: ""
            Analytics.logEvent(
                "F54_015", 100, "mSid", str,
                "serveset", activity.resultBean?.logExt ?: ""
            )
        }
    }

    /**
     * Recycles the bitmap and nulls it so it is not used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewCache.clear()
        if (bitmap != null) {
            bitmap!!.recycle()
        }
        bitmap = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** Logs the empty-result event of the activity's result (see logEmptyResultOf). */
        @JvmStatic
        fun logEmptyResult(activity: TranslateWordActivity) {
            activity.logEmptyResultOf(activity)
        }

        /**
         * These companion fields carry the image and result to the next onCreate instead of the
         * Intent extras.
         */
        private var sImageDataArray: ByteArray? = null

        private var sResultBean: TranslateResultBean? = null

        /**
         * Starts type 1 with a ready result; the result and image go into the companion fields,
         * the rest into extras.
         */
        fun createIntent(
            context: Context?,
            response: TranslateResultBean,
            imageArray: ByteArray?,
            modes: IntArray?,
            tag: Int,
            referer: String?
        ): Intent {
            val intent = Intent(context, TranslateWordActivity::class.java)
            sImageDataArray = imageArray
            intent.putExtra("INPUT_SEARCH_TAG", tag)
            intent.putExtra("INPUT_SEARCH_MODES", modes)
            sResultBean = response
            intent.putExtra("INPUT_REFERER", referer)
            intent.putExtra("INPUT_SOURCE_TYPE", 1)
            return intent
        }

        /**
         * Starts type 2, which submits the image for translation in onCreate.
         */
        fun createIntent(
            context: Context?,
            imageArray: ByteArray?,
            modes: IntArray?,
            tag: Int,
            referer: String?,
            transPid: String?,
            sid: String?
        ): Intent {
            val intent = Intent(context, TranslateWordActivity::class.java)
            sImageDataArray = imageArray
            // Cleared so that a result left by an earlier launch is not picked up.
            sResultBean = null
            intent.putExtra("INPUT_SEARCH_TAG", tag)
            intent.putExtra("INPUT_SEARCH_MODES", modes)
            intent.putExtra("INPUT_REFERER", referer)
            intent.putExtra("INPUT_TRANS_PID", transPid)
            intent.putExtra("INPUT_SID", sid)
            intent.putExtra("INPUT_SOURCE_TYPE", 2)
            return intent
        }
    }
}
