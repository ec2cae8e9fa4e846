/*
 * Shows a photo of handwritten work, searches for it, and presents the outcome in a bottom sheet
 * laid over the image. The image bytes reach the activity through a static field that createIntent
 * fills and onCreate empties, while intent extras carry the guide flag, search modes, referer and
 * an optional sid. onCreate wires the views into lazily built helpers, decodes and positions the
 * bitmap, and starts a coroutine collector. onStart runs fetchResult once, which shows the scan
 * animation and asks the view model to search by sid or by image bytes. showResult and
 * updateStatusIcon render outcomes, and onDestroy releases the web views the pager adapter holds.
 */
package com.homework.handwriting

import ads.AdActionInvoker
import ad.AdContainer
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.room.DispatchFunction0
import app.AppContextHolder
import app.util2.RedirectStub
import callback.ResultCallback
import com.baidu.homework.activity.base.ZybBaseActivity
import com.alrato.api.widget.FunctionClickListener
import com.alrato.api.widget.ItemClickListener
import com.homework.alrato.common.tool.AdStrategySupplier
import com.homework.alrato.flow.tool.DispatchFunction
import com.meituan.robust.ChangeQuickRedirect
import com.homework.handwriting.bubble.ImageDecorFuseContainer
import com.homework.handwriting.helper.SearchResultSheetHelper
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.router.HandwritingServiceRouter
import com.homework.handwriting.viewmodel.HandwritingViewModel
import com.homework.handwriting.widget.HCustomCoordinatorLayout
import com.homework.handwriting.widget.NestedHybridWebView
import com.syronix.widget.CacheHybridWebView
import com.brivolix.framework.view.touch.TouchImageView
import com.baidu.homework.common.ui.util.ScreenUtil
import kotlinx.coroutines.launch
import ad.splash.ActivityClickListener
import ad.splash.AdShowCallback
import handwriting.share.BubbleState
import handwriting.share.HandwritingSharePanel
import handwriting.share.ResultActionListener
import handwriting.share.ScanViewHolder
import util.DensityUtils
import analytics.Analytics
import android.view.ViewGroup
import app.prefs.StatusBarUtils
import logger.TaskRunnable
import toast.ToastHelper
import java.lang.ref.WeakReference

class HandwritingSearchActivity : ZybBaseActivity() {
    /**
     * Sizes here are computed once, when the class loads, and shared by every instance along with
     * the image handoff buffer and the sheet position that callbacks report.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** The bottom panel's events move the result sheet's bottom margin (HandwritingSearchCallback). */
        @JvmStatic
        fun applyBottomMargin(activity: HandwritingSearchActivity, show: Boolean, margin: Int) =
            activity.setCoordinatorBottomMargin(show, margin)

        /**
         * Carries the image from createIntent to onCreate so the bytes never go into the Intent;
         * onCreate reads it and sets it back to null, so the most recent createIntent call decides
         * which image the next created activity gets.
         */
        @JvmField
        var pendingImageBytes: ByteArray? = null

        init {
            // Queried once up front; the value is not kept here.
            StatusBarUtils.getStatusBarHeight(AppContextHolder.context)
        }

        @JvmField
        val screenHeight: Int = ScreenUtil.getScreenHeight()
        @JvmField
        val bottomBarHeight: Int = DensityUtils.dp2px(68f)
        @JvmField
        val topAreaHeight: Int = DensityUtils.dp2px(174f)

        /**
         * Space left for the image above the sheet: two thirds of the screen minus the top area
         * and bottom bar. With a 2400 px screen at density 3 it is 1600 - 522 - 204 = 874 px, and
         * on a short screen it can go negative. It is used both as the image's bottom offset and
         * as the collapsed sheet offset.
         */
        @JvmField
        val bottomOffset: Int =
            (screenHeight * 2 / 3) - topAreaHeight - bottomBarHeight

        fun defaultSheetOffset(): Int = bottomOffset

        /** Top of the result sheet on the screen, as the sheet last reported it while moving. */
        @JvmField
        var mBottomSheetPosition: Int = screenHeight

        /**
         * Camera-style launch: the bytes are stored when the Intent is built, not when it is
         * started, and `from` goes under INPUT_IS_CAMERA, which onBackPressed compares against
         * zero.
         */
        fun createIntent(
            context: Context?,
            bytes: ByteArray?,
            from: Int,
            isGuide: Boolean,
            referer: String,
            searchModes: IntArray?
        ): Intent {
            return Intent(context, HandwritingSearchActivity::class.java).apply {
                pendingImageBytes = bytes
                putExtra("INPUT_REFERER", referer)
                putExtra("INPUT_IS_GUIDE", isGuide)
                putExtra("INPUT_SEARCH_MODES", searchModes)
                putExtra("INPUT_IS_CAMERA", from)
            }
        }

        /**
         * History launch: it supplies sid and pid and a fixed "wc_history" referer, and leaves
         * INPUT_IS_CAMERA unset, so cameraMode stays -1 and back simply finishes.
         */
        fun createIntent(
            context: Context?,
            bytes: ByteArray?,
            sid: String?,
            pid: String?
        ): Intent {
            return Intent(context, HandwritingSearchActivity::class.java).apply {
                pendingImageBytes = bytes
                putExtra("INPUT_SID", sid)
                putExtra("INPUT_PID", pid)
                putExtra("INPUT_REFERER", "wc_history")
            }
        }
    }

    var imageBytes: ByteArray? = null
    var isGuide = false
    /**
     * Stays -1 unless the camera overload supplied a value; onBackPressed branches on whether it
     * is at least 0.
     */
    var cameraMode: Int = -1
    var searchModes: IntArray? = null
    var sid: String = ""
    /**
     * Set only when a non-empty sid arrived, and it selects the search-by-sid path in fetchResult.
     */
    var hasSid = false
    var referer: String = "camera"

    var resultPanel: RelativeLayout? = null
    var searchPanelView: View? = null
    @JvmField
    var imageView: TouchImageView? = null
    var overlayLayout: FrameLayout? = null
    var resultContainer: LinearLayout? = null
    var hintLayout: ConstraintLayout? = null
    var disposable: RedirectStub? = null
    var backButton: AppCompatImageView? = null
    var coordinatorLayout: HCustomCoordinatorLayout? = null
    /**
     * Starts as an empty result rather than null, so logStatistics called before any search
     * finishes still reads its fields as blanks.
     */
    var result: HandwritingResult? = HandwritingResult()
    /**
     * Makes onStart fetch only once per activity instance, not on every return to the foreground.
     */
    var hasLoaded = false
    var pendingFlag = false
    var sourceBitmap: Bitmap? = null
    @JvmField
    var decorContainer: ImageDecorFuseContainer? = null

    /** Raised while a tapped bubble is shown in the result sheet (HandwritingActionCallback). */
    @JvmField
    var selectingBubble = false
    var statusImage: ImageView? = null

    /**
     * Each helper is built by its factory on first access through the matching getter below, and
     * the getter casts the value; a factory yielding another type would fail with
     * ClassCastException at that first access.
     */
    val scanHelperLazy = lazy(ServiceFactory(0))
    val imageHelperLazy = lazy(DispatchFunction(this, 1))
    val resultHelperLazy = lazy(DispatchFunction0(this, 6))
    val pagerHelperLazy = lazy(AdShowCallback(this, 3))
    val bottomSheetHelperLazy = lazy { HandwritingSharePanel(this) }
    val requestHolderLazy = lazy(AdStrategySupplier(1))
    val viewModelLazy = lazy(AdActionInvoker(this, 2))

    fun getPagerHelper(): SearchResultSheetHelper = pagerHelperLazy.value as SearchResultSheetHelper

    fun getImageHelper(): BubbleState = imageHelperLazy.value as BubbleState

    fun getResultHelper(): ResultActionListener = resultHelperLazy.value as ResultActionListener

    fun getBottomSheetHelper(): HandwritingSharePanel = bottomSheetHelperLazy.value as HandwritingSharePanel

    fun getRequestHolder(): AdContainer? = requestHolderLazy.value as AdContainer?

    fun getScanHelper(): ScanViewHolder = scanHelperLazy.value as ScanViewHolder

    fun getViewModel(): HandwritingViewModel = viewModelLazy.value as HandwritingViewModel

    /**
     * Order matters here: the helpers are initialised against views found in the layout, and the
     * bitmap is decoded only after the scan helper exists, because showImage hands the bitmap to
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fullscreen is requested before super.onCreate and setContentView, so the window is
        // already fullscreen when the content is laid out.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)

        // Taking the bytes and clearing the static field keeps the companion from holding the
        // image after this activity has it.
        imageBytes = pendingImageBytes
        pendingImageBytes = null

        if (imageBytes == null) {
            finish()
        } else {
            isGuide = intent.getBooleanExtra("INPUT_IS_GUIDE", false)
            cameraMode = intent.getIntExtra("INPUT_IS_CAMERA", -1)
            searchModes = intent.getIntArrayExtra("INPUT_SEARCH_MODES")
            // A missing sid becomes an empty string, and only a non-empty one turns hasSid on;
            // likewise a missing or empty referer falls back to "camera".
            sid = intent.getStringExtra("INPUT_SID") ?: ""
            if (sid.length > 0) hasSid = true
            referer = intent.getStringExtra("INPUT_REFERER") ?: "camera"
            if (referer.length == 0) referer = "camera"
        }

        setContentView(R.layout.c0_)
        setSwapBackEnabled(false)

        // The window is fullscreen, so the title bar is pushed down by the status bar height to
        // keep it out from under the status bar.
        val titleBar = findViewById<View?>(R.id.viewTitleOrOperation) as ConstraintLayout
        val titleBarParams = titleBar.layoutParams as RelativeLayout.LayoutParams
        titleBarParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        titleBar.layoutParams = titleBarParams

        searchPanelView = findViewById<View?>(R.id.btnSreenShot)
        statusImage = findViewById<View?>(R.id.ivClose) as ImageView?

        backButton = findViewById(R.id.viewTopPadding)
        backButton?.setOnClickListener(FunctionClickListener(this, 2))

        imageView = findViewById<View?>(R.id.llLoading) as TouchImageView?
        imageView?.setDoubleClickDisable(false)
        // Tells the zoomable image that bottomOffset pixels at the bottom are taken by the sheet.
        imageView?.setOffBottomHeight(bottomOffset)

        resultPanel = findViewById<View?>(R.id.btnSp) as RelativeLayout?
        decorContainer = findViewById<View?>(R.id.ll_loading) as ImageDecorFuseContainer?
        resultContainer = findViewById<View?>(R.id.btnLongScreen) as LinearLayout?

        hintLayout = findViewById<View?>(R.id.flLoading) as ConstraintLayout?
        hintLayout?.setOnClickListener(ActivityClickListener(this, 4))

        overlayLayout = findViewById<View?>(R.id.btnAlbum) as FrameLayout?
        coordinatorLayout = findViewById<View?>(R.id.llPay) as HCustomCoordinatorLayout?

        val flowContext = getRequestHolder()?.slot
        // The holder's slot is kept so onDestroy can release it, and the sheet-margin callback is
        // attached only when both the slot and the overlay layout exist.
        disposable = flowContext
        if (flowContext != null && overlayLayout != null) {
            flowContext.setCallback(HandwritingSearchCallback(this))
        }

        // Links the image to the bubble container so bubbles follow the image, and bubble taps go
        // to HandwritingActionCallback.
        imageView?.setImageDectorContainer(decorContainer)
        @Suppress("UNCHECKED_CAST")
        decorContainer?.setClick(HandwritingActionCallback(this, 0) as ResultCallback<Int>)

        getBottomSheetHelper().initView(
            searchPanelView,
            imageView,
            decorContainer,
            hasSid,
            imageBytes,
            getRequestHolder()?.slot,
            HandwritingSearchListener(this)
        )

        val pagerHelper = getPagerHelper()
        pagerHelper.initView(
            searchPanelView,
            HandwritingHelperCallback(this)
        )

        val resultActionHelper = getResultHelper()
        resultActionHelper.initView(
            searchPanelView,
            isGuide,
            referer,
            searchModes,
            getRequestHolder()?.slot
        )

        val scanView = getScanHelper()
        scanView.initView(this, searchPanelView, imageView)

        // In guide mode the image helper is told to scale, and it gets the same container and
        // image view that were linked above.
        val imageHelper = getImageHelper()
        imageHelper.scaling = isGuide
        imageHelper.bubbleContainer = decorContainer
        imageHelper.touchImageView = imageView

        // Decoding can run out of memory on large photos; that case shows a toast and finishes the
        // activity.
        if (imageBytes != null) {
            try {
                sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes!!.size)
            } catch (oom: OutOfMemoryError) {
                ToastHelper.showToast("\u5185\u5b58\u4e0d\u8db3\u56fe\u7247\u52a0\u8f7d\u5931\u8d25")
                finish()
            }
            showImage()
        }

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            HandwritingFlowCollector(this@HandwritingSearchActivity).invoke(this)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!hasLoaded) {
            hasLoaded = true
            fetchResult()
        }
    }

    override fun onResume() {
        super.onResume()
        getPagerHelper().resume()
        getResultHelper().resume()
    }

    override fun onPause() {
        super.onPause()
        getPagerHelper().pause()
        getResultHelper().pause()
    }

    /**
     * Releases, in turn, the first page's web view, the web views in the adapter's sparse array
     * and those in its item list, then resets a router timestamp and clears the request holder's
     * slot.
     */
    override fun onDestroy() {
        super.onDestroy()

        disposable?.release()

        val pagerHelper = getPagerHelper()
        val adapter = pagerHelper.pagerAdapter
        if (adapter != null) {
            if (adapter.firstPageView != null) {
                adapter.releaseWebView(adapter.firstPageView!!.findViewById<CacheHybridWebView?>(R.id.searchwait_webview))
                adapter.firstPageView = null
            }

            val sparseArray = adapter.webViews
            for (j in 0 until sparseArray.size()) {
                val weakRef = sparseArray.get(j)
                if (weakRef != null && weakRef.get() != null) {
                    adapter.releaseWebView(weakRef.get()!!.findViewById<CacheHybridWebView?>(R.id.searchwait_webview))
                }
            }

            // Looks up the service router and sets its timestamp under key 3 to 0; the non-null
            // assertion throws if the lookup gives null.
            val router = androidx.collection.a_2.h(HandwritingServiceRouter::class.java)
            (router as HandwritingServiceRouter?)!!.setStatTimestamp(3, 0L)

            val weakRefs = adapter.items
            if (weakRefs.isNotEmpty()) {
                val iterator = weakRefs.iterator()
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    val weak = value as WeakReference<*>?
                    if (weak?.get() != null) {
                        adapter.releaseWebView((weak.get() as View?)!!.findViewById<CacheHybridWebView?>(R.id.searchwait_webview))
                    }
                }
                // Cleared after release so the adapter no longer holds views whose web views are
                // already released.
                weakRefs.clear()
            }
        }

        getResultHelper().destroy()

        // Nulls the shared holder's slot so it does not keep a reference past this activity.
        getRequestHolder()?.slot = null
    }

    /**
     * Launches that carried a camera value open the "wc_result" page instead of finishing; all
     * others just finish.
     */
    override fun onBackPressed() {
        if (cameraMode >= 0) {
            getResultHelper().openPage("wc_result")
        } else {
            finish()
        }
    }

    /**
     * With show=true and margin=200 the coordinator gets a 200 px bottom margin; with show=false
     * the margin goes back to 0, whatever margin is passed.
     */
    fun setCoordinatorBottomMargin(show: Boolean, margin: Int) {
        val params = coordinatorLayout?.layoutParams as? RelativeLayout.LayoutParams
        if (show) {
            params?.setMargins(0, 0, 0, margin)
        } else {
            params?.setMargins(0, 0, 0, 0)
        }
        coordinatorLayout?.layoutParams = params
    }

    /**
     * Fits the bitmap to the screen width, gives it to the scan view, then shifts it down so it
     * sits centred between the top area and the bottom of the screen.
     */
    fun showImage() {
        val bmp = sourceBitmap ?: return

        val metrics = DensityUtils.getScreenMetrics()
        val screenWidth = metrics.widthPixels.toFloat()

        // A zero-height rectangle spanning the full width is set as the centre region.
        imageView?.setCenterRegion(RectF(0f, 0f, screenWidth, 0f))
        imageView?.showBitmapCenterCropForMany(bmp, 0, 2.0f)
        imageView?.setOffTopHeight(0)

        val scanView = getScanHelper()
        // A failure in the scan view is only printed, so the image still gets positioned below.
        try {
            scanView.scanView?.setBitmap(bmp)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        bmp.let {
            // Vertical offset that centres the scaled image in the area above the sheet.
            val screenFit = ((screenHeight - topAreaHeight - it.height * screenWidth * 1.0f / it.width) / 2).toInt()
            if (screenFit > 0) {
                imageView?.translateDefault(0f, screenFit.toFloat())
            }
        }
    }

    /**
     * Puts the screen back into its loading state by hiding the result views and showing the scan
     * layout and its animation, then starts the search.
     */
    fun fetchResult() {
        getResultHelper().rootView?.visibility = View.GONE
        resultPanel?.visibility = View.GONE
        resultContainer?.visibility = View.GONE

        val scanView = getScanHelper()
        scanView.layout?.visibility = View.VISIBLE
        // Posted so the task runs after the image view has been laid out.
        scanView.imageView?.let { it.post(TaskRunnable(6, scanView, it)) }
        scanView.loadingView?.visibility = View.VISIBLE
        scanView.loadingView?.startAnimation()

        if (hasSid) {
            val vm = getViewModel()
            val currentSid = sid
            // The sid search also receives the bitmap size, which is 0 by 0 when decoding gave no
            // bitmap.
            val bmpWidth = sourceBitmap?.width ?: 0
            val bmpHeight = sourceBitmap?.height ?: 0
            vm.searchBySid(this, currentSid, bmpWidth, bmpHeight)
        } else {
            val vm = getViewModel()
            val bytes = imageBytes
            val ref = referer
            val guide = isGuide
            vm.searchByImage(this, bytes, ref, guide)
        }
    }

    /**
     * Only status codes 3, 4 and 6 change anything; any other value leaves the icons and hint as
     * they are.
     */
    fun updateStatusIcon(status: Int) {
        val searchBtn = findViewById<View?>(R.id.tvTitleCenter) as ImageView?

        when (status) {
            3 -> {
                logStatistics("GLD_022")
                statusImage?.setImageResource(R.drawable.f11)
                searchBtn?.setImageResource(R.drawable.f11)
                hintLayout?.takeIf { it.visibility == View.VISIBLE }?.visibility = View.GONE
            }
            // Resets the zoom and animates back to the default position: a current translation of
            // (120, 300) with a default Y of 534 gives dx = -120 and dy = 234.
            4 -> {
                imageView?.let {
                    it.resetMinSize()
                    val dx = -it.currentTransX
                    val dy = -it.currentTransY + it.defaultTranslateY
                    it.translateAnim(dx, dy)
                }
                // Results with status 1 or 2 keep the icon already shown; all others switch to the
                // dq icon.
                if (result?.status == 1 || result?.status == 2) {
                    // keep current icon
                } else {
                    val iconRes = R.drawable.dq
                    statusImage?.setImageResource(iconRes)
                    searchBtn?.setImageResource(iconRes)
                }
                hintLayout?.takeIf { it.visibility == View.GONE }?.visibility = View.VISIBLE
            }
            6 -> {
                val iconRes = R.drawable.dr
                statusImage?.setImageResource(iconRes)
                searchBtn?.setImageResource(iconRes)
                hintLayout?.takeIf { it.visibility == View.VISIBLE }?.visibility = View.GONE
            }
        }
    }

    /**
     * The result is stored first, so the logStatistics calls below report this result rather than
     * the previous one.
     */
    fun showResult(result: HandwritingResult?) {
        this.result = result

        resultContainer?.visibility = View.VISIBLE
        resultPanel?.visibility = View.VISIBLE
        resultPanel?.removeAllViews()

        val pagerHelper = getPagerHelper()
        pagerHelper.appBarLayout?.visibility = View.GONE
        // The sheet is collapsed to bottomOffset, and expanding it is blocked when errorCode is 1.
        pagerHelper.collapseBottomSheet(0, bottomOffset)

        val hasNoResult = result != null && result.errorCode == 1
        pagerHelper.bottomSheetBehavior?.setDisableExpanded(hasNoResult)
        pagerHelper.bottomSheetBehavior?.setDisableAnchoreDown(true)
        pagerHelper.searchResultPager?.visibility = View.GONE
        pagerHelper.numberIndicator?.visibility = View.GONE

        var shouldShowScan = true
        val resultHelper = getResultHelper()
        resultHelper.result = result
        resultHelper.rootView?.visibility = View.VISIBLE
        resultHelper.hideHintLayout()

        // The works button is hidden only when errorCode is 1 and status is not 1; every other
        // case, null included, shows it.
        if (result != null && result.errorCode == 1 && result.status != 1) {
            shouldShowScan = false
        }
        if (!shouldShowScan) {
            resultHelper.supportWorksButton?.visibility = View.GONE
        } else {
            resultHelper.supportWorksButton?.visibility = View.VISIBLE
        }

        // A null result or any errorCode other than 1 takes the exception page. Status 1 first
        // rewrites the stored errorCode to 1001, so errorCode 0 with status 1 loads the page with
        // code=1001, and a null result puts "null" into every query value.
        if (result == null || result.errorCode != 1) {
            if (result != null && result.status == 1) {
                this.result?.errorCode = 1001
            }

            statusImage?.visibility = View.VISIBLE
            logStatistics("GGH_004")

            // Inflating with resultPanel as the root attaches the layout to the panel and returns
            // the panel, so the lookup searches the whole panel.
            val wrapper: View = View.inflate(this, R.layout.c4e, resultPanel).findViewById(R.id.btnGoDetail)
            (wrapper as NestedHybridWebView).loadUrl(
                "zyb://fe-paisou-vue/page/result-exception?pid=${result?.pid}&sid=${result?.sid}&queryType=${result?.queryType}&code=${this.result?.errorCode}"
            )
            return
        }

        // Inflated without a parent and then added with explicit params: full width and half the
        // screen height, for example 1200 px on a 2400 px screen.
        val view = View.inflate(this, R.layout.c4h, null)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2)
        logStatistics("GLD_011")
        resultPanel?.addView(view, params)
        view.findViewById<View>(R.id.rlGoWeb).setOnClickListener(ItemClickListener(this, 2))
        statusImage?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results go on to the pager helper, which may have started the request.
        getPagerHelper().onActivityResult(requestCode, resultCode, data)
    }

    fun isImmersiveEnabled(): Boolean = true

    /**
     * Logs the event with four key/value pairs taken from the current result, sending an empty
     * string for anything missing, including all four before a result arrives.
     */
    fun logStatistics(tag: String) {
        val r = result
        Analytics.logEvent(
            tag, 100,
            "mSid", r?.sid ?: "",
            "pid", r?.pid ?: "",
            "querytype", r?.queryType?.toString() ?: "",
            "level", r?.statisticsInfo?.scoreId ?: ""
        )
    }
}
