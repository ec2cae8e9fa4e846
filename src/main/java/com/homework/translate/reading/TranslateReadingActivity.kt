/*
 * Shows a photographed page or a textbook page full screen and overlays one numbered marker for
 * each translated text block. createIntent parks the image bytes and translation result in static
 * fields, which onCreate and initData then take and clear. The activity must therefore be launched
 * through createIntent. loadImage either decodes and rotates the local bytes or loads the textbook
 * picture from the network with Glide. showBitmap places the bitmap, calcBubbles turns each
 * block's corners into a bubble, and refreshImageView redraws. initView must run before initData,
 * because the data steps write into views that initView looks up.
 */
package com.homework.translate.reading

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics
import app.feedback3.ActivityUtil
import app.feedback3.BitmapRotator
import app.prefs.StatusBarUtils
import com.dradenor.parent.utils.NetImgUtil
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.activity.search.translate.paragraph.draw.TranslateReadBubble
import com.homework.translate.base.BaseBubble
import com.homework.translate.model.BlockListIem
import com.homework.translate.model.SentionListItm
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.reading.draw.ImageDecorTranslateReadContainer
import com.homework.translate.reading.widget.TranslateReadingView
import com.dradenor.parent.whole.widget.SearchResultTouchImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.web.actions.CallbackDispatcher
import dimenUtils.DensityUtils
import ui.reading.ImageLoadCallback
import ui.reading.ReadingClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.homework.translate.R
import toast.ToastHelper

class TranslateReadingActivity : ZybBaseActivity(), View.OnClickListener {

    var readingView: TranslateReadingView? = null
    private var bitmap: Bitmap? = null
    /**
     * Rebuilt on every calcBubbles call, with one bubble per block in list order, so bubble i
     * always matches blockItems[i].
     */
    val bubbles = arrayListOf<BaseBubble>()
    private val readingCallback = CallbackDispatcher(this, 1)

    private val presenter: ReadingGuideHelper by lazy { ReadingGuideHelper() }

    /**
     * Copied from translateResult in initData, and left empty when there is no result or no sid.
     */
    @JvmField
    var sid: String = ""
    private var transFrom: String? = null
    @JvmField
    var logExt: String = ""
    private var isTextbook = false
    private var imageBytes: ByteArray? = null
    private var translateResult: TranslateResultBean? = null

    /**
     * Filled from relatedBook in textbook mode and from translateBean otherwise, so these lists
     * follow whichever page is displayed.
     */
    var blockItems: List<BlockListIem>? = null
    var sentionItems: List<SentionListItm>? = null
    var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports the call as supported, the body is skipped entirely; every method
        // below starts with the same guard.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 5580, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        
        // The bytes are taken once and the static slot is cleared, so the companion stops holding
        // the array; an activity started without createIntent sees null here.
        imageBytes = pendingImageBytes
        pendingImageBytes = null

        super.onCreate(savedInstanceState)
        setContentView(R.layout.translate_activity_reading_guide)

        intent.getStringExtra("INPUT_REFERER")

        // initView must come first, since initData writes into readingView and reaches imageView
        // through loadImage and showBitmap.
        initView()
        initData()
    }

    fun isFullScreenMode(): Boolean {
        return true
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5581, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // In immersive mode the top bar is pushed down by the status bar height so that it does
        // not sit under the status bar.
        if (StatusBarUtils.isImmersive(this)) {
            val contentLayout = findViewById<ConstraintLayout>(R.id.cl_translate_paragraph_top)
            val layoutParams = contentLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
            contentLayout.layoutParams = layoutParams
        }

        val backBtn = findViewById<AppCompatImageView>(R.id.iv_back)
        backBtn?.setOnClickListener(this)
        reportLog("FJT_006")

        // This container is also handed to imageView below, and to the guide in calcBubbles.
        imageDecorContainer = findViewById(R.id.image_decor_container)
        imageDecorContainer?.setClick(
            ReadingClickListener(
                this
            )
        )
        imageView = findViewById(R.id.touch_image_view)
        imageView?.apply {
            setDoubleClickDisable(false)
            setOffTopHeight(0)
            // fMaxBottomOffset is the screen height minus 180dp; for example, 2340px at density 3
            // gives 2340 - 540 = 1800px.
            setOffBottomHeight(fMaxBottomOffset)
            setImageDectorContainer(imageDecorContainer)
            setRecycle(false)
        }
        readingView = findViewById(R.id.readingView)
    }

    private fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5582, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // Only a non-null pending result is adopted, but the static slot is cleared either way, so
        // a stale result cannot leak into a later launch.
        if (pendingResult != null) {
            translateResult = pendingResult
        }
        pendingResult = null
        sid = translateResult?.sid ?: ""
        // A missing extra counts as false, which selects the local-bytes path.
        isTextbook = intent.getBooleanExtra("INPUT_IS_TEXTBOOK", false)
        if (isTextbook) {
            val relatedBook = translateResult?.translateBean?.relatedBook
            blockItems = relatedBook?.block?.ret_array
            sentionItems = relatedBook?.sention?.ret_array
        } else {
            blockItems = translateResult?.translateBean?.block?.ret_array
            sentionItems = translateResult?.translateBean?.sention?.ret_array
        }

        logExt = translateResult?.logExt ?: ""
        transFrom = translateResult?.translateBean?.transFrom
        translateResult?.translateBean?.transTo

        loadImage(isTextbook)

        readingView?.sid = sid
        readingView?.logExt = logExt
        readingView?.transFrom = transFrom
        readingView?.isTextbook = isTextbook
    }

    private fun loadImage(isTextbook: Boolean) {
        if (PatchProxy.proxy(arrayOf(isTextbook), this, changeQuickRedirect, false, 5583, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        // In textbook mode a missing or empty URL returns early, with no waiting dialog and no
        // bitmap shown.
        if (isTextbook) {
            val picUrl =
                translateResult?.translateBean?.relatedBook?.picture?.url ?: return
            if (picUrl.isEmpty()) {
                return
            }
            getDialogUtil().showWaitingDialog(this, null, "加载中...", true, true, null)
            // ImageLoadCallback is a raw DrawableTarget in Java; the load hands it the Bitmap
            Glide.with(this).asBitmap().load(
                NetImgUtil.getBigPic(
                    picUrl
                )
            ).into(ImageLoadCallback(this) as Target<Bitmap>)
        } else {
            // When there are no bytes, bitmap stays null and showBitmap returns at once, so no
            // bubbles are built.
            val fileBytes = imageBytes
            if (fileBytes != null) {
                try {
                    bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size)
                } catch (e: OutOfMemoryError) {
                    ToastHelper.showToast("内存不足图片加载失败")
                    finish()
                    return
                }

                // The angle is truncated to an Int and only positive values rotate, so 90.0
                // becomes 90 while 0 or negative angles keep the original bitmap.
                var rotateAngle = 0
                translateResult?.let { rotateAngle = it.rotateAngle.toInt() }
                
                bitmap?.let { bmp ->
                    // Rotate bitmap if needed
                    val currentBitmap = bmp
                    if (currentBitmap != null && rotateAngle > 0) {
                        val rotatedBitmap = BitmapRotator.rotateBitmap(currentBitmap, rotateAngle)
                        // The original is recycled only when the rotator returned a new bitmap;
                        // recycling a bitmap that was returned unchanged would leave nothing
                        // usable to show.
                        if (currentBitmap != rotatedBitmap) {
                            currentBitmap.recycle()
                            bitmap = rotatedBitmap
                        }
                    }
                }
            }

            showBitmap(bitmap)
        }
    }

    var imageDecorContainer: ImageDecorTranslateReadContainer? = null
    var imageView: SearchResultTouchImageView? = null

    /**
     * Returns before calcBubbles on a null bitmap, so bubbles stay as they were.
     */
    fun showBitmap(bitmap: Bitmap?) {
        if (PatchProxy.proxy(arrayOf(bitmap), this, changeQuickRedirect, false, 5587, arrayOf(Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
        if (bitmap == null) {
            return
        }
        imageView?.apply {
            // The center region spans the full screen width with zero height.
            val rectF = RectF(
                0f,
                0f,
                DensityUtils.getDisplayMetrics().widthPixels.toFloat(),
                0f
            )
            setCenterRegion(rectF)
            showBitmapCenterCropForMany(bitmap, 0, 5f)
            setOffTopHeight(0)
            // When the bitmap at minimum scale is under 10px tall, the view is moved back to the
            // origin; for example, a height of 200 at minScale 0.04 gives 8.
            if (bitmap.height * minScale < 10) {
                translate(0f, 0f)
                setOffTopHeight(0)
            }
        }
        
        calcBubbles()
    }

    private fun calcBubbles() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5584, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        // Clearing first keeps repeated calls from stacking duplicate bubbles.
        bubbles.clear()
        blockItems?.let { items ->
            if (items.isEmpty()) {
                return@let
            }
            // Each block's four corners, in the order top-left, top-right, bottom-right,
            // bottom-left, are joined into a closed quadrilateral path.
            for ((index, item) in items.withIndex()) {
                    val coord = item.coord
                    val tlX = coord.tlX.toFloat()
                    val tlY = coord.tlY.toFloat()
                    val trX = coord.trX.toFloat()
                    val trY = coord.trY.toFloat()
                    val drX = coord.drX.toFloat()
                    val drY = coord.drY.toFloat()
                    val dlX = coord.dlX.toFloat()
                    val dlY = coord.dlY.toFloat()


                    val bubble = TranslateReadBubble(0)
                    // Labels are 1-based while index stays 0-based, so the first block shows "1"
                    // with index 0.
                    bubble.text = (index + 1).toString()
                    bubble.index = index
                    val path = Path()
                    path.moveTo(tlX, tlY)
                    path.lineTo(trX, trY)
                    path.lineTo(drX, drY)
                    path.lineTo(dlX, dlY)
                    path.close()
                    bubble.path = path

                    // With exact set to true, bounds receives the tight box around the
                    // quadrilateral; corners (10,20), (110,20), (110,60), (10,60) give 10, 20,
                    // 110, 60.
                    path.computeBounds(bubble.bounds, true)
                    // The offset is the center of the bounds; in the example above it is (60, 40).
                    bubble.offsetX = bubble.bounds.centerX()
                    bubble.offsetY = bubble.bounds.centerY()

                    // These fields store raw bounds edges: with the example box, arrowOffset = 20
                    // (top), arrowWidth = 60 (bottom) and arrowHeight = 110 (right).
                    bubble.arrowOffset = bubble.bounds.top
                    bubble.arrowWidth = bubble.bounds.bottom
                    bubble.arrowHeight = bubble.bounds.right

                    bubbles.add(bubble)
            }

            // The guide is positioned from the first bubble's bottom and right edges; the empty
            // check above ensures bubbles[0] exists.
            presenter.guide(
                this,
                bubbles[0].arrowWidth,
                bubbles[0].arrowHeight,
                findViewById(R.id.ll_guide_content),
                imageDecorContainer
            )
            // FJT_001 is logged only when there is at least one block.
            reportLog("FJT_001")
        }

        // The refresh runs whether or not any bubbles were built.
        refreshImageView()
    }

    private fun refreshImageView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5586, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        readingCallback.callback(intArrayOf(0, 1, 0))
        imageView?.invalidate()
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 5590, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // Only the back button is handled; any other view is ignored.
        when (v?.id) {
            R.id.iv_back -> {
                reportLog("FJT_007")
                finish()
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5589, arrayOf(), Void.TYPE).isSupported) {
            return
        }

        super.onDestroy()
        // Only the reference is dropped here; the bitmap is not recycled.
        bitmap = null
    }

    fun reportLog(logCode: String) {
        if (PatchProxy.proxy(arrayOf(logCode), this, changeQuickRedirect, false, 5588, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }

        // sid and logExt are read fresh from translateResult rather than from the fields of the
        // same name.
        val sid = translateResult?.sid ?: ""
        val logExt = translateResult?.logExt ?: ""
        // The select value is "0" in textbook mode and "1" otherwise.
        val index1 = if (isTextbook) {
            0
        } else {
            1
        }
        Analytics.logEvent(
            logCode, 100,
            "mSid", sid,
            "serveset", logExt,
            "select", index1.toString()
        )
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Computed once, when the companion object is first initialized, from the display metrics
         * at that moment.
         */
        private val fMaxBottomOffset: Int = DensityUtils.getDisplayMetrics().heightPixels - DensityUtils.dp2px(180f)


        /**
         * The bytes and result travel through these static fields rather than through intent
         * extras; a later createIntent call overwrites whatever is still pending.
         */
        private var pendingImageBytes: ByteArray? = null
        private var pendingResult: TranslateResultBean? = null

        /**
         * 建造intent的方法
         **/
        fun createIntent(context: Context, imageBytes: ByteArray?, isTextbook: Boolean?, result: TranslateResultBean?, referer: String?): Intent {
            val proxyResult = PatchProxy.proxy(arrayOf(context, imageBytes, isTextbook, result, referer), this, changeQuickRedirect, false, 5594, arrayOf(Context::class.java, ByteArray::class.java, Boolean::class.javaObjectType, TranslateResultBean::class.java, String::class.java), Intent::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as Intent
            }
            val intent = Intent(context, TranslateReadingActivity::class.java)
            // These slots must be filled before the activity starts, because onCreate and initData
            // read them once and then clear them.
            pendingImageBytes = imageBytes
            pendingResult = result
            intent.putExtra("INPUT_IS_TEXTBOOK", isTextbook)
            // The referer is read in onCreate, but its value is not used.
            intent.putExtra("INPUT_REFERER", referer)
            return intent
        }
    }
}
