/*
 * Shows the translation of a photographed paragraph: the image in a zoomable view with a
 * decoration overlay, a two-tab switch, a switch between English-to-Chinese and
 * Chinese-to-English, and buttons that open the sentence, word and reading screens. Callers build
 * the launch intent with one of the two companion factories, which park the image bytes and any
 * ready result in static fields. onCreate takes those values out and clears them, so each factory
 * call serves exactly one launch. With a result present, populateResult feeds it to the
 * ImageTranslator and applies the mode; without one, a picture translation request is sent and
 * PictureTranslateCallback receives the reply. Almost every method first offers the call to
 * PatchProxy.proxy and skips its own body when that reports isSupported.
 */
package com.homework.translate.paragraph

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.translate.card.TranslateAdCard
import com.baidu.homework.activity.base.ZybBaseActivity
import com.homework.translate.R
import com.homework.translate.TranslateRequests
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.paragraph.draw.ImageDecorTranslateParagraphContainer
import com.homework.translate.reading.TranslateReadingActivity
import com.homework.translate.router.TranslateService
import com.homework.translate.sentence.TranslateSentenceActivity
import com.homework.translate.sentence.bean.SentenceIntentBuilder
import com.homework.translate.widget.EnglishTranslateTabView
import com.dradenor.parent.whole.widget.SearchResultTouchImageView
import com.homework.translate.word.TranslateWordActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import app.prefs.DeviceUtils2
import app.prefs.StatusBarUtils
import dimenUtils.DensityUtils
import toast.ToastHelper
import app.feedback3.ActivityUtil
import app.feedback3.BitmapRotator
import com.homework.translate.utils.TranslatePerformanceMonitors
import app.feedback3.FeedbackDialog2
import app.feedback3.TranslateMapper
import com.homework.translate.model.TranslateMode
import com.homework.translate.model.EnglishTranslateType as TranslateType
import translate.image.ImageTranslator
import callback.ResultCallback

class TranslateParagraphActivity : ZybBaseActivity(), View.OnClickListener {

    /**
     * Decoded from imageBytes in onCreate. populateResult may replace it with a rotated copy and
     * recycle the old one. onDestroy drops the reference without recycling it.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * 1 from the camera factory, 2 from the other factory, and 1 when the extra is missing. It is
     * handed to the translator as translateStep.
     */
    private var sourceType = 0
    private var searchModes: IntArray? = null
    private var isCamera = false
    private var searchTag = 0
    private var referer: String? = null
    /**
     * Moved here from pendingBytes in onCreate. It is then shared with the translator and with the
     * word and reading screens.
     */
    private var imageBytes: ByteArray? = null
    /**
     * Set in onCreate only when the intent came with a ready result. It is public, so code outside
     * this class can read or replace it.
     */
    var resultBean: TranslateResultBean? = null

    private var readingButton: LinearLayout? = null
    private var sentenceButton: LinearLayout? = null
    private var wordButton: LinearLayout? = null
    private var backButton: AppCompatImageView? = null
    private var modeSwitch: AppCompatImageView? = null
    private var feedbackText: AppCompatTextView? = null
    var imageView: SearchResultTouchImageView? = null
    private var decorContainer: ImageDecorTranslateParagraphContainer? = null
    /**
     * Stays "1" until populateResult finds a textbook result image, then becomes "0". Every
     * reportLog event sends it as the "select" field.
     */
    @JvmField
    var selectFlag = "1"

    private var englishText: AppCompatTextView? = null
    private var chineseText: AppCompatTextView? = null
    private var titleText: AppCompatTextView? = null
    private var splitText: AppCompatTextView? = null
    private var swapIcon: AppCompatImageView? = null

    /**
     * Starts as English-to-Chinese. populateResult switches it only for a result going from "zh"
     * to "en".
     */
    @JvmField
    var translateMode = TranslateMode.ENGLISH_TO_CHINESE

    /**
     * Resolved lazily from the layout, so it must not be touched before setContentView has run in
     * onCreate.
     */
    val tabView: EnglishTranslateTabView by lazy {
        findViewById<EnglishTranslateTabView>(R.id.tab_view)
    }
    private val feedback: FeedbackDialog2 by lazy {
        FeedbackDialog2(this)
    }
    private val adCard: TranslateAdCard by lazy {
        TranslateAdCard(this)
    }
    /**
     * Holds the results and bitmaps for both translation directions. onDestroy clears them.
     */
    val translator: ImageTranslator by lazy {
        ImageTranslator(this)
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val BOTTOM_OFFSET_IN_DP = 180
        /**
         * Computed once, when the companion is initialized, as screen height minus 180 dp. For
         * example, a 2000 px screen at density 3 gives 2000 − 540 = 1460 px, which becomes the
         * image view's bottom offset.
         */
        private val bottomOffset = DensityUtils.screenMetrics().heightPixels - DensityUtils.dp2px(BOTTOM_OFFSET_IN_DP.toFloat())
        /**
         * Hold the bytes and result between a createIntent call and the next onCreate. Because
         * they are static, a second createIntent before that onCreate overwrites them.
         */
        private var pendingBytes: ByteArray? = null
        private var pendingResult: TranslateResultBean? = null

        /**
         * Camera path: it marks the launch as camera and source type 1, and parks the response so
         * onCreate can show it without sending a request.
         */
        fun createIntent(
            context: Context, bytes: ByteArray?, response: TranslateResultBean,
            searchModes: IntArray?, searchTag: Int, referer: String?
        ): Intent {
            // If a replacement accepts the call with these argument types, its Intent is returned
            // and the body below is skipped.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context, bytes, response, searchModes, searchTag, referer), this, changeQuickRedirect, false, 5509,
                arrayOf<Class<*>>(Context::class.java, ByteArray::class.java, TranslateResultBean::class.java, IntArray::class.java, Integer.TYPE, String::class.java),
                Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            val intent = Intent(context, TranslateParagraphActivity::class.java)
            intent.putExtra("INPUT_IS_CAMERA", true)
            pendingBytes = bytes
            intent.putExtra("INPUT_SEARCH_TAG", searchTag)
            intent.putExtra("INPUT_SEARCH_MODES", searchModes)
            pendingResult = response
            intent.putExtra("INPUT_REFERER", referer)
            intent.putExtra("INPUT_SOURCE_TYPE", 1)
            return intent
        }

        /**
         * Non-camera path: it clears any parked result, so onCreate always sends a request keyed
         * by the "INPUT_SEARCH_SID" extra. Source type is 2.
         */
        fun createIntent(
            context: Context, bytes: ByteArray?, searchTag: Int,
            pid: String, sid: String?
        ): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context, bytes, searchTag, pid, sid), this, changeQuickRedirect, false, 5512,
                arrayOf<Class<*>>(Context::class.java, ByteArray::class.java, Integer.TYPE, String::class.java, String::class.java),
                Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            val intent = Intent(context, TranslateParagraphActivity::class.java)
            intent.putExtra("INPUT_IS_CAMERA", false)
            pendingBytes = bytes
            pendingResult = null
            intent.putExtra("INPUT_SEARCH_TAG", searchTag)
            intent.putExtra("INPUT_TRANS_PID", pid)
            intent.putExtra("INPUT_SEARCH_SID", sid)
            intent.putExtra("INPUT_SOURCE_TYPE", 2)
            return intent
        }
    }

    /**
     * Always true; onCreate also sets FLAG_FULLSCREEN on the window itself.
     */
    fun isFullScreen(): Boolean {
        return true
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 5495, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The bytes are moved out of the static field before super.onCreate and the field is
        // nulled, so the companion no longer holds the array.
        imageBytes = pendingBytes
        pendingBytes = null
        super.onCreate(savedInstanceState)
        setContentView(R.layout.translate_activity_translate_paragraph)
        referer = intent.getStringExtra("INPUT_REFERER")
        searchTag = intent.getIntExtra("INPUT_SEARCH_TAG", 0)
        sourceType = intent.getIntExtra("INPUT_SOURCE_TYPE", 1)
        searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES")
        isCamera = intent.getBooleanExtra("INPUT_IS_CAMERA", false)
        // Leaving this block early still lets the pending result below be handled.
        run {
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5496, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                val bytes = imageBytes
                if (bytes != null) {
                    try {
                        sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    } catch (e: OutOfMemoryError) {
                        ToastHelper.showToast("\u5185\u5b58\u4e0d\u8db3\u56fe\u7247\u52a0\u8f7d\u5931\u8d25")
                        finish()
                        return@run
                    }
                }
                // Height cap for the image area: display height minus 132 dp, minus the status bar
                // height as well in immersive mode.
                var availableHeight = DeviceUtils2.getDisplayMetrics(this).heightPixels - DensityUtils.dip2px(this, 132f)
                // In immersive mode the top bar is pushed down by the status bar height so the two
                // do not overlap.
                if (StatusBarUtils.isImmersive(this)) {
                    val container = findViewById<ConstraintLayout>(R.id.cl_translate_paragraph_top)
                    val layoutParams = container.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
                    container.layoutParams = layoutParams
                    availableHeight -= StatusBarUtils.getStatusBarHeight(this)
                }
                englishText = findViewById(R.id.english_text_view)
                chineseText = findViewById(R.id.chinese_text_view)
                titleText = findViewById(R.id.title_text_view)
                splitText = findViewById(R.id.split_text_view)
                decorContainer = findViewById(R.id.decor_container)
                imageView = findViewById(R.id.image_view)
                imageView?.setDoubleClickDisable(false)
                imageView?.setOffTopHeight(0)
                imageView?.setOffBottomHeight(bottomOffset)
                imageView?.setImageDectorContainer(decorContainer)
                imageView?.setRecycle(false)
                translator.imageView = imageView
                swapIcon = findViewById(R.id.change_language_image)
                wordButton = findViewById(R.id.word_button)
                decorContainer?.setCallback(ParagraphCallback(this, 0))
                tabView.leftText.text = "\u8bfe\u672c\u7ffb\u8bd1"
                tabView.rightText.text = "\u5b9e\u65f6\u7ffb\u8bd1"
                tabView.setStatistics(false)
                tabView.setITabClickCallBack(TabClickCallback(this, 0))
                val frameLayout = findViewById<FrameLayout>(R.id.search_translate_fl)
                // Falls back to 508 × 360 when no bitmap was decoded, which gives a ratio of about
                // 1.41.
                val bitmapHeight = sourceBitmap?.height ?: 508
                val bitmapWidth = sourceBitmap?.width ?: 360
                // The image area keeps a height/width ratio of at least 1.2.
                var ratio = bitmapHeight.toFloat() / bitmapWidth
                if (ratio < 1.2f) {
                    ratio = 1.2f
                }
                // The body height is screen width times the ratio, capped at availableHeight. For
                // a 1000 × 1000 bitmap the ratio 1.0 is raised to 1.2, so a 1080 px wide screen
                // gives 1296 px. For a 3000 × 1000 bitmap the ratio is 3, giving 3240 px, which is
                // then cut down to availableHeight.
                var bodyHeight = DeviceUtils2.getDisplayMetrics(this).widthPixels * ratio
                if (bodyHeight > availableHeight.toFloat()) {
                    bodyHeight = availableHeight.toFloat()
                }
                val frameParams = frameLayout.layoutParams as ConstraintLayout.LayoutParams?
                frameParams?.height = bodyHeight.toInt()
                frameLayout.layoutParams = frameParams
                readingButton = findViewById(R.id.reading_button)
                sentenceButton = findViewById(R.id.sentence_button)
                backButton = findViewById(R.id.back_button)
                modeSwitch = findViewById(R.id.mode_switch_button)
                feedbackText = findViewById(R.id.feedback_text)
                androidx.collection.a_2.h(TranslateService::class.java)
                readingButton?.setOnClickListener(this)
                wordButton?.setOnClickListener(this)
                sentenceButton?.setOnClickListener(this)
                backButton?.setOnClickListener(this)
                modeSwitch?.setOnClickListener(this)
                feedbackText?.setOnClickListener(this)
                // The reading button is made visible only when TranslateMapper.isEnabled();
                // otherwise it keeps the visibility set in the layout.
                if (TranslateMapper.isEnabled()) {
                    readingButton?.visibility = View.VISIBLE
                }
            }
        }
        // The parked result is taken once and cleared, so a recreated activity finds null and goes
        // down the request branch.
        val result = pendingResult
        pendingResult = null
        var sid = ""
        var logExt = ""
        if (result != null) {
            resultBean = result
            populateResult()
            sid = resultBean?.sid ?: ""
            logExt = resultBean?.logExt ?: ""
        } else {
            // No ready result: a waiting dialog is shown and a picture translation request is sent
            // with the sid extra and type 7. An empty array is sent when there are no bytes.
            if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5499, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                getDialogUtil().showWaitingDialog(this, "\u52a0\u8f7d\u4e2d...")
                val tid = intent.getStringExtra("INPUT_SEARCH_SID")
                val tBytes = imageBytes
                val callback = PictureTranslateCallback(this)
                TranslateRequests.browsePictranslate(this, tid ?: "", 7, tBytes ?: ByteArray(0), callback)
            }
            // On this branch the sid for the log comes from the extra, and logExt stays empty.
            sid = intent.getStringExtra("INPUT_SEARCH_SID") ?: ""
        }
        Analytics.log("F52_011", 100, "mSid", sid, "serveset", logExt)
    }

    /**
     * Two proxy checks are made. If only the inner one is replaced, the rotation and ad card steps
     * below still run.
     */
    fun populateResult() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5497, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5498, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            if (resultBean?.translateBean?.transFrom == "zh" && resultBean?.translateBean?.transTo == "en") {
                translateMode = TranslateMode.CHINESE_TO_ENGLISH
            }
            // All translator inputs are set before setTranslateResult and translateOrLoad, which
            // work from them.
            translator.sourceTag = referer
            translator.translateMode = translateMode
            translator.imageType = searchTag
            translator.translateStep = sourceType
            translator.regions = searchModes
            translator.imageBytes = imageBytes
            translator.setTranslateResult(resultBean)
            var url: String?
            if (translator.hasResultImage(translateMode)) {
                val transImage = resultBean?.translateBean?.relatedBook?.transImage
                url = transImage?.url
                // Inline image data takes precedence over the url.
                val imageData = transImage?.imageData
                if (imageData != null && imageData.length > 0) {
                    url = resultBean?.translateBean?.relatedBook?.transImage?.imageData
                }
                ToastHelper.showToast("\u5df2\u4e3a\u60a8\u627e\u5230\u8bfe\u672c\u6807\u51c6\u7ffb\u8bd1\u7ed3\u679c")
                reportLog("F52_014")
                selectFlag = "0"
            } else {
                // Otherwise the plain translation image is used. url stays null when the result
                // has no image at all.
                val transImage = resultBean?.translateBean?.transImage
                url = transImage?.url
                val imageData = transImage?.imageData
                if (imageData != null && imageData.length > 0) {
                    url = resultBean?.translateBean?.transImage?.imageData
                }
            }
            // Either a url or the inline image data string is passed here, whichever was chosen
            // above.
            translator.translateOrLoad(translateMode, url, null)
            applyMode(translateMode)
            if (readingButton?.visibility == View.VISIBLE) {
                reportLog("F52_019")
            }
        }
        // Only a positive angle triggers rotation. The old bitmap is recycled only when the
        // rotator returns a different object; for example, with 90 and a new copy, the original is
        // recycled and replaced.
        val angle = resultBean?.rotateAngle?.toInt() ?: 0
        val bitmap = sourceBitmap
        if (bitmap != null && angle > 0) {
            val rotated = BitmapRotator.rotateBitmap(bitmap, angle)
            if (sourceBitmap != rotated) {
                sourceBitmap?.recycle()
                sourceBitmap = rotated
            }
        }
        // The ad card is shown for every result, using the ad_root stub.
        adCard.showCard(resultBean, findViewById<ViewStub>(R.id.ad_root))
    }

    /**
     * Every event carries sid, logExt and selectFlag, with empty strings when there is no result
     * yet.
     */
    fun reportLog(logId: String) {
        if (PatchProxy.proxy(arrayOf(logId), this, changeQuickRedirect, false, 5503, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val sid = resultBean?.sid ?: ""
        val logExt = resultBean?.logExt ?: ""
        Analytics.log(logId, 100, "mSid", sid, "serveset", logExt, "select", selectFlag)
    }

    /**
     * Applies the labels, swap icon and title color for a mode. Any mode other than the two
     * handled here changes nothing.
     */
    fun applyMode(mode: TranslateMode) {
        if (PatchProxy.proxy(arrayOf(mode), this, changeQuickRedirect, false, 5501, arrayOf<Class<*>>(TranslateMode::class.java), Void.TYPE).isSupported) {
            return
        }
        when (mode) {
            TranslateMode.ENGLISH_TO_CHINESE -> {
                // In English-to-Chinese, the tab view is shown only when a textbook image exists;
                // otherwise its visibility is left as it was.
                if (translator.hasResultImage(mode)) {
                    tabView.visibility = View.VISIBLE
                    reportLog("F52_015")
                }
                splitText?.text = "\u5206\u53e5\u7cbe\u8bb2"
                englishText?.text = "\u82f1\u8bed"
                chineseText?.text = "\u4e2d\u6587"
                swapIcon?.setImageDrawable(resources.getDrawable(R.drawable.translate_ic_translate_swap_normal))
                titleText?.setTextColor(Color.parseColor("#FFFFFF"))
            }
            TranslateMode.CHINESE_TO_ENGLISH -> {
                tabView.visibility = View.GONE
                englishText?.text = "\u4e2d\u6587"
                chineseText?.text = "\u82f1\u8bed"
                splitText?.text = "\u5206\u53e5\u7ffb\u8bd1"
                swapIcon?.setImageDrawable(resources.getDrawable(R.drawable.translate_ic_translate_swap_select))
                // White with alpha 0x3D, so the title is dimmed in this mode.
                titleText?.setTextColor(Color.parseColor("#3DFFFFFF"))
            }
            else -> {}
        }
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5500, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // A camera launch hands off to translator.sendToService(true) instead of finishing here.
        // Other launches simply finish.
        if (isCamera) {
            translator.sendToService(true)
        } else {
            finish()
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 5502, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        when (v?.id) {
            R.id.feedback_text -> {
                feedback.setFeedbackSourceIndex(resultBean?.logExt ?: "")
                feedback.setServeSet("0")
                feedback.setSid(resultBean?.sid ?: "")
                feedback.showFeedbackDialog(TranslateType.TAKE_PICTURE_TRANSLATE)
                reportLog("F52_004")
            }
            R.id.back_button -> {
                reportLog("F52_005")
                onBackPressed()
            }
            R.id.mode_switch_button -> {
                // Only the matching switch call is made with a callback. translateMode itself is
                // not changed in this method.
                when (translateMode) {
                    TranslateMode.ENGLISH_TO_CHINESE -> {
                        reportLog("F52_006")
                        translator.switchToChineseToEnglish(EnglishSourceCallback(this, 0) as ResultCallback<Int>)
                    }
                    TranslateMode.CHINESE_TO_ENGLISH -> {
                        reportLog("F52_003")
                        translator.switchToEnglishToChinese(ChineseSourceCallback(this) as ResultCallback<Int>)
                    }
                    else -> {}
                }
            }
            R.id.sentence_button -> {
                // Textbook sentences are used only when a result image exists and the tab is on
                // TAKE_PICTURE_TRANSLATE. Otherwise the plain sentences are used.
                val hasImage = translator.hasResultImage(translateMode) && tabView.getEnglishTranslateType() === TranslateType.TAKE_PICTURE_TRANSLATE
                val sention = if (hasImage) {
                    translator.getResult(translateMode)?.translateBean?.relatedBook?.sention
                } else {
                    translator.getResult(translateMode)?.translateBean?.sention
                }
                // Returns without logging or a message when there is no translateBean or the
                // sentence array is empty.
                if (translator.getResult(translateMode)?.translateBean == null || sention?.ret_array == null || sention.ret_array.isEmpty()) {
                    return
                }
                reportLog("F52_010")
                val builder = SentenceIntentBuilder()
                builder.sid = translator.getResult(translateMode)?.sid
                builder.logExt = translator.getResult(translateMode)?.logExt
                builder.isTextbook = hasImage
                builder.sention = sention
                // A referer of "10" maps to from "3"; every other referer, including null, maps to
                // "1".
                if (referer == "10") {
                    builder.from = "3"
                } else {
                    builder.from = "1"
                }
                builder.transFrom = translator.getResult(translateMode)?.translateBean?.transFrom
                startActivity(TranslateSentenceActivity.launcher.createIntent(this, builder))
            }
            R.id.word_button -> {
                reportLog("F52_008")
                // The event is logged before this check, so taps in Chinese-to-English mode are
                // counted even though only a message is shown.
                if (translateMode != TranslateMode.ENGLISH_TO_CHINESE) {
                    ToastHelper.showToast("\u53d6\u8bcd\u4ec5\u652f\u6301\u82f1\u6587")
                    return
                }
                // The click time is stored so the word screen's load time can be measured from it.
                TranslatePerformanceMonitors.translateResultJumpWordsT1Start = System.currentTimeMillis()
                val bytes = imageBytes
                val modes = searchModes
                val tag = searchTag
                val pid = resultBean?.picture?.pid
                val sid = resultBean?.sid
                startActivity(TranslateWordActivity.createIntent(this, bytes, modes, tag, "9", pid, sid))
            }
            R.id.reading_button -> {
                // Uses the same textbook test as the sentence button, so both screens agree on
                // whether the textbook result is shown.
                val isBook = translator.hasResultImage(translateMode) && tabView.getEnglishTranslateType() === TranslateType.TAKE_PICTURE_TRANSLATE
                val intent = TranslateReadingActivity.createIntent(this, imageBytes, isBook, translator.getResult(translateMode), referer)
                startActivity(intent)
                reportLog("F52_020")
            }
            else -> {}
        }
    }

    protected override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5504, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The translator is created lazily, so if it was never used, touching it here creates it
        // only to clear it.
        super.onDestroy()
        sourceBitmap = null
        translator.let { t ->
            t.enToCnBitmap = null
            t.cnToEnBitmap = null
            t.enToCnResult = null
            t.cnToEnResult = null
            t.imageBytes = null
        }
    }
}
