/*
 * Shows one photographed and searched page as a zoomable picture with answer marks drawn over it,
 * plus a report entry and an artificial-correction entry that collapse on their own. A load starts
 * from either a search result (loadPage) or a multi-image model (setMultiImageItem), which sets
 * the status text and decides whether the full result or only the original photo is shown. Glide
 * decodes the bitmap, and onResourceReady hands its scale to the decoration container, loads the
 * detail list on the IO dispatcher and reports each stage to the PageDataLoadListener. The image
 * view's draw, tap and scale callbacks flow back here and go on to the decoration container and
 * the outside listeners. getPushTrans and moveJudge share the fields transY, mTmpOffset and mRectF
 * to work out how far the picture must shift so a tapped question clears a toolbar. The
 * companion's static functions are bridges that let helper listeners and runnables reach the
 * page's private members.
 */
package com.dradenor.calrevan.search

import com.dradenor.parent.activity.photo.widget.TouchImageView
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.dradenor.calrevan.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.search.model.FuseMultiModel
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.search.model.CalreVanResult.Coordinate
import com.dradenor.calrevan.search.model.CalreVanResult.ExpArea
import com.dradenor.calrevan.share.ShareNewActivity
import com.dradenor.calrevan.share.ShareType
import com.dradenor.calrevan.utils.BitmapUtils
import com.dradenor.calrevan.utils.BitmapTransformUtils
import com.dradenor.calrevan.utils.FuseDeviceUtil as DeviceUtils
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ReportEnterHelper
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.calrevan.widget.TranslateHelper
import com.dradenor.parent.ext.bind
import app.net.errors.StatsLogger
import app.net.errors.UrlParams
import core.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.calrevan.record.HistoryRecordUtil
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.list.core.ListStateController
import app.prefs.FileCleaner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.baidu.homework.common.utils.PreferenceUtils
import app.prefs.StatusBarUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Inflates its own layout from both the constructor's init block and onFinishInflate, and acts as
 * the listener for the image view's taps and scale changes, the decoration container's area taps,
 * and clicks on the report and correction entries.
 */
class FuseResultPage @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), TouchImageView.OnSingleTabListener,
    FuseImageDecorContainer.DecorAreaListener, TouchImageView.OnBitmapScaleChangedListener,
    View.OnClickListener {

    /**
     * Logger used only by loadOriginImage, and also handed out through createLazyValue.
     */
    private val log: Logger2 = Logger2.getLogger("CompressImageLazy")

    companion object {
        // Delay in milliseconds before the report entry or the artificial entry folds up; both
        // delayReportClose and delayArtificialClose use it.
        const val REPORT_CLOSE_TIME = 3000L

        /** The picture drew: the marks follow its matrix (com.homework.translate.paragraph.TabClickCallback's onDraw). */
        @JvmStatic
        fun onResourceReadyImage(page: FuseResultPage, view: TouchImageView) {
            // Bounds are null when the view has no drawable yet; they are passed along with the
            // current image matrix and view width so the marks are laid over the picture at its
            // present zoom and pan.
            val rect: Rect? = view.drawable?.bounds
            page.mDecorContainer.setMatrixAndBounds(view.imageMatrix, rect, view.width)
            page.mPageDataLoadListener?.onImageDraw(view)
        }

        /** One frame of the report entry folding to its narrow width. */
        @JvmStatic
        fun handleAnimationUpdate(page: FuseResultPage, animation: ValueAnimator) {
            // The safe casts skip any frame whose value is not an Int or whose container does not
            // use FrameLayout params; assigning layoutParams again is what makes the new width
            // take effect in the next layout.
            val value = animation.animatedValue as? Int
            val layoutParams = page.mReportContainer?.layoutParams as? FrameLayout.LayoutParams
            if (value != null && layoutParams != null) {
                layoutParams.width = value
                page.mReportContainer?.layoutParams = layoutParams
            }
        }

        /** The demo guide over question [position] is tapped: the result turns to that question. */
        @JvmStatic
        fun handleItemClick(page: FuseResultPage, position: Int, view: View?) {
            // The page argument is always 0 here; only the tapped question's position changes from
            // call to call.
            page.pageDecorTabListener?.onTabIndex(0, position)
        }

        /** One frame of the report entry's second layer fading in (values 0 to 1000). */
        @JvmStatic
        fun updateLayerTwoAlpha(page: FuseResultPage, animation: ValueAnimator) {
            page.layerTwoAnimatorOneImpl(page, animation)
        }

        /** One frame of the report entry's first layer (head, text, button) fading out. */
        @JvmStatic
        fun updateArtificialAlpha(page: FuseResultPage, animation: ValueAnimator) {
            page.layerOneAnimatorImpl(page, animation)
        }

        /** The artificial-correction entry shown after its post (ActionRunnable's kind 1). */
        @JvmStatic
        fun applyContext(page: FuseResultPage, context: Context) {
            page.showArtificialEntry(context)
        }

        /** The translate button on the picture was tapped (app.dispatch.ClickDispatcher's kind 3). */
        @JvmStatic
        fun onTranslateBtnClick(page: FuseResultPage, view: View?) {
            // The stat's resultstyle is "3" while a multi-image model is set and "0" otherwise;
            // the image file is built only so its path can be logged.
            StatsLogger.onEvent("GO1_004", "resultstyle", if (page.mPicMultiModel != null) "3" else "0")
            val path = page.searchResult?.imgPath
            val file = if (path != null) File(path) else null
            TranslateHelper.logger.log("translate image: ${file?.path}")
        }

        /** The page's image-compression logger (the lazy value of androidx.room.q_2, case 2). */
        @JvmStatic
        fun createLazyValue(page: FuseResultPage): Logger2 = page.log

        /** The report entry folds to its narrow width (the delayed collapse, hls.n's kind 5). */
        @JvmStatic
        fun startReportCollapse(page: FuseResultPage) {
            // Runs the collapse animation at once, with no 3000 ms wait.
            page.mReportRunnable.run()
        }

        // Results of moveJudge, which getPushTrans reads to choose how transY is computed; NONE
        // keeps the previous transY.
        const val CONTAINER_MOVE_TYPE_NONE = 0
        const val CONTAINER_MOVE_TYPE_MOVE = 1
        const val CONTAINER_MOVE_TYPE_RESET = 2
        const val CONTAINER_MOVE_TYPE_MOVE_OFFSET = 3

        //批改结果作业点评
        const val HOMEWORK_COMMENT = 3
        const val CONTAINER_MOVE_BASE_BOTTOM = 30

        // Values for mMarginMode, read in onMeasure to size the center region; HOMEWORK_COMMENT
        // (3) is also matched there as a mode.
        const val MARGIN_MODE_DEMO = 1
        const val MARGIN_MODE_TOP_MARGIN = 2
        const val MARGIN_MODE_TO_TOP = 4
    }

    internal lateinit var mContainer: View
    lateinit var mImageView: TouchImageView
    internal lateinit var mDecorContainer: FuseImageDecorContainer
    internal var mStatusText: TextView? = null
    internal var mReportContainer: View? = null
    internal var mReportTv: TextView? = null
    internal var mArtificialContainer:View ? = null
    internal var mArtificialLayerOne:FrameLayout ? = null
    internal var mArtificialLayerTwo:FrameLayout? = null
    internal var mArtificialHead:ImageView ? = null
    internal var mArtificialContent:TextView ? = null
    internal var mArtificialGo:TextView ? = null
    /**
     * Set by inflateSelf; until then setMultiImageItem only stores its arguments and shows
     * nothing.
     */
    internal var inflated: Boolean = false
    /**
     * When non-null, load() reloads this result's picture; when null, load() replays the stored
     * multi-image model.
     */
    internal var searchResult: CalreVanResult? = null
    var pageDecorTabListener: PageDecorTabListener? = null
    var onPageTapListener: PageTapListener?
        get() = null
        set(value) {}
    internal var mPageDataLoadListener: PageDataLoadListener? = null
    /**
     * Time of the last accepted share tap, used by shareImage to ignore taps within 500 ms.
     */
    private var clickTime: Long = 0
    var mShareImageFile: File? = null
    internal lateinit var mSwitchViewUtil: ListStateController
    /**
     * Expanded and folded widths of the report entry, in pixels converted from 200 dp and 80 dp;
     * the collapse animates between them.
     */
    private val mReportExpendWidth = DensityUtils.dp2px(AppContextHolder.app, 200)
    private val mReportCloseWidth = DensityUtils.dp2px(AppContextHolder.app, 80)
    /**
     * Holds the running collapse so expandReport, release and a new collapse can cancel it first.
     */
    var mReportAnimator: Animator? = null
    /**
     * expandReport acts only while this is true, and clears it once the wide layout is restored.
     */
    var isReportClosed = false
    var hasPushed = false

    /** {scaleX, transX, transY} of the reset matrix: where the picture rests when not pushed (see getRestTrans). */
    val restTrans: FloatArray
        /**
         * Each read goes through getRestTrans and so also sets transY back to 0.
         */
        @JvmName("restTransValues") get() = getRestTrans()
    var errorReloadListener: (() -> Unit)? = null
    private var mRectF: RectF = RectF(0f, 0f, 0f, 0f)
    private var bitmapScaleChangeListener: BitmapScaleChangeListener? = null
    /**
     * Defaults to the mode that reserves the bottom dimen_250_50 strip and none at the top.
     */
    var mMarginMode: Int = MARGIN_MODE_TO_TOP
    /**
     * Extra shift written by moveJudge for the MOVE_OFFSET case and added to transY in
     * getPushTrans; moveJudge resets it to 0 on every call.
     */
    var mTmpOffset: Float = 0F
    var mStatusTextId = 0
    var mTabEnable = true
    /**
     * Becomes true once a bitmap with full result data is shown; showReport needs it, and
     * loadImage uses it to skip reloading a page that has no answer areas.
     */
    var isLoadSuccess = false
    /**
     * Vertical push of the picture in pixels; it persists between getPushTrans calls, so a NONE
     * move keeps the last value.
     */
    var transY = 0F
    /**
     * Position the host has marked as current; -1 means none, and showReport shows the entry only
     * when it equals mPosition.
     */
    var mCurPosition = -1

    //原图数据
    internal var mPicMultiModel: FuseMultiModel? = null
    /**
     * This page's index among the multi-image pages, set by setMultiImageItem.
     */
    internal var mPosition = 0
    internal var mDetailData: List<FuseDetailModel>? = null
    /**
     * Coroutines here run on the main dispatcher and switch to IO for heavy work; release cancels
     * the scope, so coroutines launched after that start already cancelled.
     */
    private val mMainScope = MainScope()
    private var mExplainLabelController: ExplainLabelLoader? = null

    private var mTranslateBtnOnPicture: View? = null

    private var translateBtnStatOnPicture = false

    /**
     * Guide overlays added as children by showDemoGuide and showBigDemoGuide; each stays non-null
     * until removed, which stops a second one from being added.
     */
    var mDemoGuideImg: SecureImageView? = null
    var mBigDemoGuideImg: SecureImageView? = null

    /**
     * Cancels any collapse still running before starting a new 300 ms width animation from the
     * expanded to the folded width, then keeps it in mReportAnimator.
     */
    private val mReportRunnable = Runnable {
        mReportAnimator?.cancel()
        val animator = ValueAnimator.ofInt(mReportExpendWidth, mReportCloseWidth)
        animator.duration = 300

        animator.addUpdateListener(AnimationUpdateHandler(this@FuseResultPage, 0))
        animator.addListener(ReportAnimListener(this@FuseResultPage))

        animator.start()
        mReportAnimator = animator
    }

    interface PageTapListener

    /**
     * Receives the image view's move and scale events, forwarded unchanged by onImageMove and
     * onScaleChanged.
     */
    interface BitmapScaleChangeListener {
        fun onImageMove(rectF: RectF)

        fun onScaleChanged(needPush: Boolean, fromRect: RectF)
    }

    interface PageDecorTabListener {
        fun onSearchAreaTab(postIndex: Int, areaIndex: Int)
        fun onTabIndex(pageNum: Int, pageCount: Int)
    }

    interface PageDataLoadListener {
        fun onDrawAllSuccess()

        fun onLoadSuccess()
        fun onLoadFailed()
        fun onImageDraw(imageView: ImageView)
        fun onDetailDataLoaded(detailData: List<FuseDetailModel>?)
    }

    /**
     * No-op base so callers can override only the callbacks they need.
     */
    open class DefaultPageDataLoadListener : PageDataLoadListener {
        override fun onDrawAllSuccess() {

        }

        override fun onLoadSuccess() {

        }

        override fun onLoadFailed() {

        }

        override fun onImageDraw(imageView: ImageView) {

        }

        override fun onDetailDataLoaded(detailData: List<FuseDetailModel>?) {

        }

    }

    /**
     * 保存拍搜record到数据库
     */
    private fun saveRecord2DB(searchResult: CalreVanResult?) {
        // Saves only when a provider exists, the result has a non-empty sid, status 0 and is still
        // flagged for the database.
        if (CorrectManager.correctProvider == null ||
            TextUtils.isEmpty(searchResult?.sid) || searchResult == null || searchResult.status != 0 || !searchResult.isNeedAddDatabase) {
            return
        }
        // The flag is cleared before the post, so loading the same result object again does not
        // queue a second save.
        searchResult.isNeedAddDatabase = false
        post{
            HistoryRecordUtil.saveSearchRecord(searchResult)
        }
    }

    fun refreshAnalysisReportEnter() {
        // Hides the artificial-correction entry and nothing else.
        mArtificialContainer?.isVisible = false
    }

    private  fun handleEnters(){
        mArtificialContainer?.isVisible = false
        // Goes on only when wholePageReportIsShow parses to 0; null, "1" or a non-numeric string
        // leave the entry hidden, while "1" is the value that lets showReport show the report
        // entry, so the two entries never both come from one result.
        if (searchResult?.wholePageReportIsShow?.toIntOrNull() != 0) {
            return
        }

        //批改后的解析
        val isOldReportBtnShow = searchResult?.wholePageIsShow == 1

        if (isOldReportBtnShow){
            mArtificialContainer?.isVisible = false
            return
        }

        // Needs both the result's humanCorrectIsShow of 1 and the helper's daily check; any other
        // case falls through to the hide below.
        val isShowReport = searchResult?.humanCorrectIsShow == 1

        if (isShowReport && ReportEnterHelper.isNeedShowReportEnter()) {
            handleReportEnter()
            return
        }

        mArtificialContainer?.isVisible = false
    }


    private fun handleReportEnter() {
        // The context is read now and used inside the post, so the entry is built after the
        // current layout pass.
        val pageContext = context
        post { showArtificialEntry(pageContext) }
    }

    /** The posted part of [handleReportEnter]: the artificial-correction entry, drawn with [context]. */
    private fun showArtificialEntry(context: Context?) {
        // Shown only while the report entry is GONE and the page was opened with page-from value
        // 1; a context that is not that activity counts as not single-result.
        if (mReportContainer?.visibility == View.GONE && isFromSingleResult()){
            val head = context?.let { ContextCompat.getDrawable(it, R.drawable.fuseresult_artificial_head) }
            mArtificialHead?.background = head

            // The fixed default text is replaced whenever the result supplies a non-empty
            // humanCorrectTitle.
            var artificialContent: String? = "解析不准确？帮我们提升吧"

            if (!TextUtils.isEmpty(searchResult?.humanCorrectTitle)) {
                artificialContent = searchResult?.humanCorrectTitle
            }
            mArtificialContent?.text = artificialContent

            mArtificialGo?.text = "上报来源"
            val layerTwoBg = context?.let {
                ContextCompat.getDrawable(it, R.drawable.fuseresult_artificial_bg_red)}
            mArtificialLayerTwo?.background = layerTwoBg
            // Once visible, the entry is queued to fold after REPORT_CLOSE_TIME, the daily show
            // count goes up by one, and a stat is logged.
            mArtificialContainer?.isVisible = true
            //延迟收起
            delayArtificialClose()
            //记录当天已弹出次数+1
            ReportEnterHelper.addReportEnterShowCount()
            StatsLogger.onEvent("DBD_135")
        }else{
            mArtificialContainer?.isVisible = false
        }
    }

    private fun inflateSelf() {
        // Both init and onFinishInflate call this; once the layout has added children, later calls
        // return here, so views and listeners are bound only once.
        if (childCount != 0) return
        // Inflates straight into this FrameLayout, so bind finds the views among its own children.
        View.inflate(context, R.layout.fuseresult_layout_resultpage, this)
        mContainer = bind(R.id.mContainer)
        mImageView = bind(R.id.fuse_search_result_view)
        mDecorContainer = bind(R.id.fuse_decor)
        mStatusText = bind(R.id.status_text)
        //报错
        val reportContainer: View = bind(R.id.mReportContainer)
        mReportContainer = reportContainer
        mReportTv = reportContainer.bind(R.id.mReportTv)
        mReportContainer?.setBackgroundResource(R.drawable.fuseresult_report_bg)

        // Double tap is turned off, so taps reach onSingleTab as single taps.
        mImageView.setDoubleClickDisable(true)
        mImageView.setOnSingleTabListener(this)

        mImageView.setOnBitmapScalChangedListener(this)

        mDecorContainer.setOnDecorTabListener(this)

        mReportContainer?.setOnClickListener(this)
        // Set before the correction views are bound; setMultiImageItem checks only this flag.
        inflated = true

        //人工进入
        mArtificialContainer = bind(R.id.mArtificialContainer)
        mArtificialLayerOne = bind(R.id.mArtificialLayerOne)
        mArtificialLayerTwo = bind(R.id.mArtificialLayerTwo)
        mArtificialHead = bind(R.id.mArtificialHead)
        mArtificialContent = bind(R.id.mArtificialContent)
        val artificialGo: TextView = bind(R.id.mArtificialGo)
        mArtificialGo = artificialGo
        artificialGo.setOnClickListener(this)
        mArtificialLayerTwo?.setOnClickListener(this)

        // Tapping retry on the error view runs load() again and then tells the outside listener.
        mSwitchViewUtil = ListStateController(context, mContainer, View.OnClickListener {
            load()
            errorReloadListener?.invoke()
        })
        // During construction neither searchResult nor mPicMultiModel is set yet, so this call
        // loads nothing.
        load()
        mExplainLabelController = ExplainLabelLoader(mDecorContainer)
    }

    private fun initTranslateBtn(view: View?) {
        TranslateHelper.logger.log("initTranslateBtn view: ${view?.toString()}" )
        mTranslateBtnOnPicture = view
        view?.setOnClickListener { onTranslateBtnClick(this, it) }
    }

    fun handleTranslateBtnShow(view: View?) {}

    /**
     * Returns before any layout work on one named device model when a show is requested.
     */
    private fun handleTranslateBtnShowImpl(need: Boolean) {
        if (need && DeviceUtils.isRedmiM2006C3LC()) {
            TranslateHelper.logger.log("handleTranslateBtnShow isRedmiM2006C3LC特殊机型, isScale cancel;")
            return
        }

        //被允许的 根据position，rect 展示隐藏
        val instance = TranslateHelper
        instance.logger.log("handleTranslateBtnShow currentRect:${mImageView.currentRect}" )
        // The button's bottom limit is the picture's visible bottom minus 38 dp, so it sits just
        // inside the image edge.
        val currentRectMarginBottom =
            mImageView.currentRect.bottom - DensityUtils.dp2px(AppContextHolder.app, 38)
        instance.applyTranslate(
            CalreVanResult.SEARCH_TYPE_NORMAL,
            true,
            WeakReference(mTranslateBtnOnPicture),
            currentRectMarginBottom
        )
    }



    private fun isFromRecordResult(): Boolean {
        return if (context is AbstractCalreVanActivity){
            (context as AbstractCalreVanActivity).getPageFrom() == 3
        }else{
            false
        }
    }

    private fun isFromSingleResult(): Boolean {
        return if (context is AbstractCalreVanActivity){
            (context as AbstractCalreVanActivity).getPageFrom() == 1
        }else{
            false
        }
    }

    private fun load() {
        // Prefers the full search result; only without one does it reapply the stored multi-image
        // model at the saved position, with initLoad true.
        if (searchResult != null) {
            loadImage()
        } else {
            mPicMultiModel?.let { setMultiImageItem(it, mPosition, true)  }
        }
    }

    internal fun loadByPath(path: String, bitmapLoadListener: CustomTarget<Bitmap>) {
        // Resource URIs are parsed as they are; file paths go through FileCleaner, falling back to
        // a plain parse when it returns null or rejects the file.
        val uri: Uri = if (path.startsWith("android.resource")) {
            Uri.parse(path)
        } else {
            try {
                FileCleaner.getUriFromFile(File(path)) ?: Uri.parse(path)
            } catch (ex: IllegalArgumentException) {
                Uri.parse(path)
            }
        }

        // Skipping the memory cache and disabling the disk cache makes Glide decode the file fresh
        // each time instead of reusing an earlier bitmap for the same path.
        Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(uri)
            .into(bitmapLoadListener)
    }

    private fun loadImage(initialResult: Boolean = true) {
        //在加载错题图片前，先做防作弊校验
        checkAntiCheating(searchResult)
        // Failures show the error view, a toast and onLoadFailed; success goes to onResourceReady
        // with ARGB_8888 first.
        val bitmapLoadListener = object : CustomTarget<Bitmap>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
                ToastUtils.showToast("加载出错")
                mPageDataLoadListener?.onLoadFailed()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onResourceReady(resource, Bitmap.Config.ARGB_8888)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }
        // A page already shown that has no answer areas is not decoded again; the listener just
        // gets success and the detail data it already has.
        if (isLoadSuccess && (searchResult?.expAreas?.size ?: 0) <= 0) {
            mPageDataLoadListener?.onLoadSuccess()
            mPageDataLoadListener?.onDetailDataLoaded(mDetailData)
            return
        }

        if (initialResult) {
            // Showing the loading view is wrapped so a failure there does not stop the image load.
            try {
                mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW)
            } catch (e: Exception) {
            }
        }

        // A local path takes priority; only when it is null or empty is the remote imgUrl loaded.
        try {
            val path = searchResult?.imgPath
            if (!path.isNullOrEmpty()) {
                loadByPath(path, bitmapLoadListener)
            } else {
                Glide.with(context).asBitmap().load(searchResult?.imgUrl).into(bitmapLoadListener)
            }
        } catch (ex: IllegalStateException) {
            mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
            ToastUtils.showToast("加载出错")
            mPageDataLoadListener?.onLoadFailed()
        }
    }

    fun loadPage(
        searchResult: CalreVanResult?,
        initialResult: Boolean,
        mCurPosition: Int = -1
    ) {
        // Fields are set before loadImage because it reads searchResult and showReport later reads
        // mCurPosition; the record is saved after the load starts.
        this.searchResult = searchResult
        this.mCurPosition = mCurPosition
        loadImage(initialResult)
        //保存拍搜记录
        saveRecord2DB(searchResult)
    }


    /**
     * 加载原图
     */
    private fun loadOriginImage(model: FuseMultiModel) {
        // The compression check runs on IO and its result is only logged; the original photo is
        // then loaded on the main thread, and an empty path loads nothing.
        mMainScope.launch {
            val isCompressed = withContext(Dispatchers.IO, IsCompressedTask(model))
            log.i("loadOriginImage isCompressed:$isCompressed")
            val path = model.path
            val bitmapLoadListener = BitmapLoadListener(this@FuseResultPage)
            if (!TextUtils.isEmpty(path)) {
                loadByPath(path, bitmapLoadListener)
            }
        }
    }

    /**
     * Entry point for a decoded bitmap from either load path; on OutOfMemoryError it retries once
     * with RGB_565 and shows the error view if that fails too.
     */
    fun onResourceReady(resource: Bitmap?, config: Bitmap.Config) {
        try {
            if (resource == null) {
                mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
                return
            }
            // The copy is mutable in the requested config; every later step uses it, not Glide's
            // bitmap.
            var drawBitmap = resource.copy(config, true)
            // Maps result coordinates onto the decoded bitmap, for example a result width of 3000
            // with a 1500-pixel bitmap gives 2; it is taken before any rotation.
            val scale = if (searchResult == null) 1F else (searchResult!!.width.toFloat() / drawBitmap.width)
            // With no search result the rotation angle is 0, so the bitmap is passed through with
            // an angle of 0.
            if (searchResult == null || searchResult?.rotateAngle != 0) {
                drawBitmap = BitmapTransformUtils.rotateBitmap(drawBitmap, searchResult?.rotateAngle ?: 0)
            }
            //PPS新增
            if (searchResult != null && searchResult!!.status == -3) {
                // For status -3 the picture is shown without marks, the load flag or listener
                // calls.
                mImageView.showBitmapFitCenter(drawBitmap)
                mSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW)
                return
            }
            mImageView.showBitmapFitCenter(drawBitmap)
            isLoadSuccess = true
            searchResult?.let {
                // Before the first measure the height is 0, so the screen height stands in.
                var containerHeight = measuredHeight.toFloat()
                if (containerHeight <= 0) {
                    containerHeight = ScreenUtils.getScreenHeight().toFloat()
                }
                // Uses the larger of the bitmap's width-to-screen ratio and its
                // height-to-usable-height ratio, where usable height is the container minus
                // dimen_250_50; a 2160-wide bitmap on a 1080 screen gives at least 2.
                mDecorContainer.fuseDrawHelper.refreshIconSize(
                    max(
                        mImageView.bitmap.width.toFloat() / ScreenUtils.getScreenWidth(),
                        mImageView.bitmap.height / (containerHeight - resources.getDimensionPixelSize(
                            R.dimen.dimen_250_50
                        ))
                    )
                )
                // Based on the measured width, so it is 0 divided into infinity if the page has
                // not been measured yet.
                mDecorContainer.fuseDrawHelper.bitmapScale = mImageView.bitmap.width.toFloat() / measuredWidth
                mDecorContainer.setImgScale(scale)
                mDecorContainer.setData(it.expAreas)
            }
            // Every draw of the image view passes its matrix to the marks through
            // onResourceReadyImage.
            mImageView.setOnDrawListener { view -> onResourceReadyImage(this, view) }
            mPageDataLoadListener?.onLoadSuccess()
            // The callback clears itself first, so onDrawAllSuccess fires once per load.
            mDecorContainer.setMDrawAllSuccess {
                mDecorContainer.setMDrawAllSuccess(null)
                mPageDataLoadListener?.onDrawAllSuccess()
            }
            // Uses mCurPosition as set by loadPage, then handleEnters picks the correction entry
            // from the same result.
            showReport(mCurPosition)
            handleEnters()

            // The detail list is built on IO with the same scale, then stored and passed to the
            // listener on the main thread.
            mMainScope.launch{
                @Suppress("UNCHECKED_CAST")
                mDetailData = withContext(Dispatchers.IO, ResultListLoader(this@FuseResultPage, scale)) as List<FuseDetailModel>?
                mPageDataLoadListener?.onDetailDataLoaded(mDetailData)
            }

            mSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW)
            mDecorContainer.invalidate()

        } catch (e: OutOfMemoryError) {
            // ARGB_8888 uses four bytes a pixel and RGB_565 two, so the retry roughly halves the
            // copy's memory.
            if (config != Bitmap.Config.RGB_565) {
                onResourceReady(resource, Bitmap.Config.RGB_565)
            } else {
                e.printStackTrace()
                mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
        }
    }

    /**
     * Taps are passed on in view coordinates only while mTabEnable is true.
     */
    override fun onSingleTab(event: MotionEvent) {
        if (mTabEnable) {
            mDecorContainer.onSingleTab(event.x, event.y)
        }
    }

    /**
     * Turns the area index into its rank among analysis areas only; for areas [analysis, other,
     * analysis, analysis] and index 3 the loop counts two before breaking, giving 2. If the tapped
     * area is not an analysis area the loop never breaks and counts all analysis areas.
     */
    override fun onAreaTab(areaList: List<ExpArea>?, index: Int, fatherIndex: Int, scale: Float) {
        if (areaList != null) {
            var iTrueIndex = 0
            for (i in areaList.indices) {
                val areaItem = areaList[i]
                if (FuseAreaUtil.isAnalysisArea(areaItem)) {
                    if (i == index) {
                        break
                    } else {
                        iTrueIndex++
                    }
                }
            }
            onTabIndex(iTrueIndex, fatherIndex)
        }
    }

    fun clickSetReportShow(hasClick: Boolean) {
        // Applies only when the result's wholePageReportIsShow is exactly "1"; other values leave
        // the report entry as it is.
        if(searchResult?.wholePageReportIsShow == "1"){
            setReportShow(hasClick)
        }
    }

    //err 入口
    private fun setReportShow(hasClick: Boolean) {
        // Showing the report entry always hides the correction entry; hiding it leaves the
        // correction entry unchanged.
        mReportContainer?.isVisible = hasClick
        if (hasClick) {
            mArtificialContainer?.isVisible = false
        }
    }

    private fun delayReportClose() {
        // Any earlier pending collapse is removed first, so the 3000 ms count restarts; a hidden
        // entry gets no collapse.
        mReportContainer?.removeCallbacks(mReportRunnable)
        if (mReportContainer?.isVisible == true) {
            mReportContainer?.postDelayed(mReportRunnable, REPORT_CLOSE_TIME)
        }
    }

    fun expandReport() {
        // Pending and running collapses are stopped even when nothing is widened.
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        if (mReportContainer?.isVisible == true && isReportClosed) {
            val layoutParams = mReportContainer?.layoutParams as? FrameLayout.LayoutParams
            // Widens only if the entry is narrower than the expanded width, then restores the
            // text, background, clears the current position and marks the entry open.
            if (layoutParams != null && layoutParams.width < mReportExpendWidth) {
                layoutParams.width = mReportExpendWidth
                mReportContainer?.layoutParams = layoutParams
                mReportTv?.isVisible = true
                mReportContainer?.setBackgroundResource(R.drawable.fuseresult_report_bg)
                mCurPosition = -1
                isReportClosed = false
            }
        }
    }


    fun showReport( position: Int) {
        // The position is stored even when the entry is not shown; showing needs flag "1", this
        // page's own position and a finished load, and is posted to the next frame.
        mCurPosition = position
        if (searchResult?.wholePageReportIsShow == "1" &&
            mCurPosition == mPosition && isLoadSuccess
        ) {
            post {
                setReportShow(true)
                delayReportClose()
                StatsLogger.onEvent("DBD_137")
            }
        }

    }

    fun onTabIndex(pageNum: Int, pageCount: Int) {
        //人工入口关闭
        clickSetReportShow(false)
        // Each tab hides the report entry first, then notifies the host and records in preferences
        // that the wrong-answer guide was seen.
        pageDecorTabListener?.onTabIndex(pageNum, pageCount)
        PreferenceUtils.setBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW, true)
    }

    override fun onSearchAreaTab(eList: List<ExpArea>?, postIndex: Int, areaIndex: Int, scale: Float) {
        // Only the post and area indexes are passed on; the list and scale are dropped.
        pageDecorTabListener?.onSearchAreaTab(postIndex, areaIndex)
        StatsLogger.onEvent("F1T_001")
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Covers pages inflated from XML; the guard in inflateSelf makes this second call a no-op
        // when init already inflated.
        inflateSelf()
    }

    //报错&人工按钮
    override fun onClick(view: View?) {
        // The report entry needs a logged-in user, otherwise login starts with request code 3323
        // from an Activity context; the stat is logged in both cases.
        when (view?.id) {
            R.id.mReportContainer -> {
                val loginChecker = CorrectManager.correctProvider?.getLoginProvider()
                if (loginChecker?.isUserLoggedIn() == true) {
                    goReport()
                } else {
                    (context as? Activity)?.let {
                        loginChecker?.startLogin(it, 3323)
                    }
                }

                StatsLogger.onEvent("DBD_136")
            }

            R.id.mArtificialLayerTwo, R.id.mArtificialGo -> {
                // The correction page opens only from an Activity and while the result still
                // allows human correction, with an unknown grade falling back to a fixed text.
                if (context is Activity) {
                    if (1 == searchResult?.humanCorrectIsShow) {
                        //人工入口
                        val grade = CorrectManager.correctProvider?.getGradeName() ?: "未知"
                        val errNo = searchResult?.sid ?: ""
                        val reportSchema =
                            "zyb://parent-expand/page/searchFeedback?" + "grade=$grade&sid=$errNo&type=1&source=2"
                        CorrectManager.correctProvider?.getHostPage()?.openWebPage(
                            context,
                            reportSchema
                        )
                        StatsLogger.onEvent("DBD_134")
                    }
                }
            }
        }

    }

    fun goReport() {
        // Builds the report deep link with the result's sid, empty if missing, adds fixed display
        // parameters, and opens it through the host page provider.
        if (context != null) {
            val errNo = searchResult?.sid ?: ""
            var url = UrlParams.appendParam(
                UrlParams.appendParam("zyb://home/page/practiceReportDetail", "sid", errNo),
                "ZybStatusBarStyle",
                "dark"
            )
            url += "&ZybHideTitle=1&ZybStatusBarStyle=light&webviewFrameNotAdapterIphoneX=1&ZybScreenFull=1&hideNativeTitleBar=1&hideNav=1"

            CorrectManager.correctProvider?.getHostPage()?.openWebPage(
                context,
                url
            )
        }

    }


    override fun onScaleChanged(needPush: Boolean, fromRect: RectF) {
        // The listener is told first; the translate button is placed again only once one has been
        // set.
        bitmapScaleChangeListener?.onScaleChanged(needPush, fromRect)

        // 区域翻译
        if (mTranslateBtnOnPicture != null) {
            handleTranslateBtnShowImpl(true)
        }
    }

    override fun onImageMove(rectF: RectF) {
        bitmapScaleChangeListener?.onImageMove(rectF)
        // 区域翻译
        if (mTranslateBtnOnPicture != null) {
            handleTranslateBtnShowImpl(true)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after the size is known and sets mRectF, the region the image view centers the
        // picture in; getPushTrans and moveJudge later read its top and bottom. For example
        // MARGIN_MODE_TO_TOP on a 2000-pixel page with a 500-pixel dimen_250_50 gives a region
        // from 0 to 1500.
        when (mMarginMode) {
            MARGIN_MODE_TOP_MARGIN -> {
                mRectF.set(
                    0f,
                    resources.getDimensionPixelSize(R.dimen.ocs_top_hot_guide_line_height).toFloat(),
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat()
                )
            }

            HOMEWORK_COMMENT -> {
                mRectF.set(
                    0F,
                    resources.getDimensionPixelSize(R.dimen.ocs_top_hot_guide_line_height).toFloat(),
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.dimen_165_55) )
            }

            MARGIN_MODE_TO_TOP -> {
                mRectF.set(
                    0f,
                    0f,
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.dimen_250_50)
                )
            }

            MARGIN_MODE_DEMO -> {
                mRectF.set(
                    0f,
                    0f,
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat() - DensityUtils.dp2px(AppContextHolder.app, 72)
                )
            }

            else -> {
                mRectF.set(
                    0f,
                    resources.getDimensionPixelSize(R.dimen.ocs_top_hot_guide_line_height).toFloat(),
                    measuredWidth.toFloat(),
                    measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.ocs_bottom_scan_height)
                )
            }
        }
        // The region is passed on every measure, so a size or mode change is picked up on the next
        // layout.
        mImageView.setCenterRegion(mRectF)
    }


    interface CropResultCallback {
        fun onCropFinished(file: File)
    }

    @SuppressLint("StaticFieldLeak")
    fun cropResultImage(tab: Boolean, callback: CropResultCallback?) {
        // Cleared first so a failed crop never leaves an older file to be shared.
        mShareImageFile = null

        if (mImageView.bitmap == null) {
            return
        }

        try {
            // The crop is the size of the picture's on-screen rectangle; translating the canvas by
            // its left and top puts that rectangle's corner at the bitmap origin.
            val currentRect = mImageView.currentRect
            val cropBitmap =
                Bitmap.createBitmap(
                    currentRect.width().toInt(),
                    currentRect.height().toInt(),
                    Bitmap.Config.RGB_565
                )
            val canvas = Canvas(cropBitmap)
            canvas.translate(-currentRect.left, -currentRect.top)
            canvas.drawBitmap(mImageView.bitmap, mImageView.imageMatrix, null)

            // The marks are drawn onto the same canvas with the interactive flag off, and the flag
            // is turned back on right after.
            mDecorContainer.fuseDrawHelper.drawInteractive = false
            mDecorContainer.draw(canvas)
            mDecorContainer.fuseDrawHelper.drawInteractive = true
            // The finished bitmap is handed to a main-scope coroutine together with the callback.
            mMainScope.launch(block = CropResultTask(tab, this, callback, cropBitmap))
        } catch (e: OutOfMemoryError) {
            // Failures are silent when tab is true; otherwise the same failure toast is shown.
            if (!tab) {
                ToastUtils.showToast(context.getString(R.string.fuseresult_oom_crop_bitmap_failed))
            }
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!tab) {
                ToastUtils.showToast(context.getString(R.string.fuseresult_oom_crop_bitmap_failed))
            }
        }
    }

    fun shareImage(allRight: Boolean) {
        // Taps closer than 500 ms to the last accepted one are dropped.
        if (SystemClock.elapsedRealtime() - clickTime < 500) {
            return
        }
        clickTime = SystemClock.elapsedRealtime()
        // A file kept from an earlier crop is shared straight away; otherwise a crop is made and
        // shared when it finishes.
        val shareImageFile = mShareImageFile
        if (shareImageFile != null) {
            //文件存在，直接触发分享
            onFileShare(shareImageFile, allRight)
        } else {
            //需要生成截屏文件
            cropResultImage(
                false,
                object : CropResultCallback {
                    override fun onCropFinished(file: File) {
                        //文件存在，直接触发分享
                        onFileShare(file, allRight)
                    }
                },
            )
        }
    }


    /**
     * Starts the share screen for the file and, from an Activity, plays the slide-down transition.
     */
    internal fun onFileShare(
        file: File,
        allRight: Boolean = false,
    ) {
        context.startActivity(
            getShareIntent(
                allRight,
                file
            )
        )
        if (context is Activity) {
            (context as Activity).overridePendingTransition(R.anim.down_in, R.anim.down_out)
        }
    }

    private fun getShareIntent(
        isAllRight: Boolean,
        file: File,
    ): Intent {
        //分享逻辑
        val shareType = if (isAllRight) {
            //满分
            ShareType.TYPE_ALL_RIGHT
        } else {
            //全错 或 半错
            if ((searchResult?.fuseResultStatisticsInfo?.correctNum ?: 0) > 0) {
                //半错
                ShareType.TYPE_PART_RIGHT
            } else {
                //全错
                ShareType.TYPE_HAVE_PROGRESS
            }
        }
        // The share type is all-right when the caller says so, part-right when the result counts
        // at least one correct answer, and progress otherwise.
        return ShareNewActivity.createIntent(
            context,
            shareType,
            5,
            searchResult?.sid ?: "",
            file.absolutePath,
            searchResult?.imgUrl ?: ""
        )
    }



    /**
     * 试题进行分析时遮罩点击后移除遮罩View
     */
    fun removeGuide() {
        // Removes the guide and clears the field so showDemoGuide can add a new one.
        if (mDemoGuideImg != null) {
            removeView(mDemoGuideImg)
            mDemoGuideImg = null
        }
    }

    fun removeBigGuide() {
        if (mBigDemoGuideImg != null) {
            removeView(mBigDemoGuideImg)
            mBigDemoGuideImg = null
        }
    }

    /**
     * 在试题绘制区上方中点展示可点击的引导图
     *
     * @param coordinate 试题的坐标
     * @param index      对应的试题
     */
    fun showDemoGuide(coordinate: Coordinate?, index: Int) {
        // Places a 144 by 53 dp guide centered over the question's drawn area and 47 dp above its
        // top; with the area from 100 to 500 pixels and 3 pixels a dp, left is 300 minus 216,
        // which is 84.
        coordinate?.let {
            val fuseDrawHelper: RectF =
                mDecorContainer.getFuseDrawHelper(coordinate)
            // A guide already shown stays in place; later calls do nothing until removeGuide.
            if (mDemoGuideImg == null) {
                mDemoGuideImg = SecureImageView(context)
                //移动到此坐标轴处，即试题的绘制区中点
                val l = (fuseDrawHelper.left + fuseDrawHelper.right) / 2 -
                        (DensityUtils.dp2px(AppContextHolder.app, 144f) / 2)
                val t = (
                        fuseDrawHelper.top -
                                DensityUtils.dp2px(
                                    AppContextHolder.app,
                                    47
                                ))
                val w = DensityUtils.dp2px(AppContextHolder.app, 144f)
                val h = DensityUtils.dp2px(AppContextHolder.app, 53)
                val params =
                    LayoutParams(w, h)
                // Offsets are set as margins inside this FrameLayout and truncated to whole
                // pixels.
                params.setMargins(l.toInt(), t.toInt(), 0, 0)
                mDemoGuideImg?.setImageResource(R.drawable.fuseresult_ic_demo_guide)
                //添加可以点击的原型坐标区
                mDemoGuideImg?.setOnClickListener(ClickPositionHandler(this, index, 0)) //点击后，执行翻页跳转
                // Adding as the last child draws the guide on top of the picture.
                addView(mDemoGuideImg, params)
            }
        }
    }

    /**
     * 在试题绘制区上方中点展示可点击的引导图
     *
     * @param coordinate 试题的坐标
     * @param index      对应的试题
     */
    fun showBigDemoGuide(coordinate: Coordinate?, index: Int) {
        coordinate?.let {
            val fuseDrawHelper: RectF =
                mDecorContainer.getFuseDrawHelper(coordinate)
            // Same placement as showDemoGuide, but a tap reports page 1 with the question index
            // directly to the tab listener.
            if (mBigDemoGuideImg == null) {
                mBigDemoGuideImg = SecureImageView(context)
                //移动到此坐标轴处，即试题的绘制区中点
                val l = (fuseDrawHelper.left + fuseDrawHelper.right) / 2 -
                        (DensityUtils.dp2px(AppContextHolder.app, 144f) / 2)
                val t = (
                        fuseDrawHelper.top -
                                DensityUtils.dp2px(
                                    AppContextHolder.app,
                                    47
                                ))
                val w = DensityUtils.dp2px(AppContextHolder.app, 144f)
                val h: Int = DensityUtils.dp2px(AppContextHolder.app, 53)
                val params =
                    LayoutParams(w, h)
                params.setMargins(l.toInt(), t.toInt(), 0, 0)
                mBigDemoGuideImg?.setImageResource(R.drawable.fuseresult_ic_demo_guide)
                //添加可以点击的原型坐标区
                mBigDemoGuideImg?.setOnClickListener { //点击后，执行翻页跳转
                    pageDecorTabListener?.onTabIndex(1, index)
                }
                addView(mBigDemoGuideImg, params)
            }
        }
    }


    /**
     * 防作弊
     */
    private fun checkAntiCheating(d: CalreVanResult?) {
        val ctx: Context = context
        // Runs only for status -3 and when the hosting context supplies an anti-cheating helper; a
        // missing validatedInfo is passed as an empty string.
        if (d != null && d.status == -3 && ctx is ICorrectAntiCheatingProxy) {
            val antiCheatingUrl: String? = d.validatedInfo
            val antiCheatingHelper: CalreVanAntiCheatingHelper? = ctx.getAntiCheatingHelper()
            if (antiCheatingHelper != null){
                antiCheatingHelper.loadValidatedInfo(antiCheatingUrl ?: "")
            }
        }
    }

    /**
     * Returns scaleX, transX and the new transY for the reset matrix so the tapped question rect
     * sits above the toolbar; a null rect gives three zeros.
     */
    fun getPushTrans(rect: Coordinate?, imageViewHeight:Int): FloatArray {
        val pushTrans = FloatArray(3)
        if (rect == null) {
            return pushTrans
        }
        // Matrix.getValues fills a 3 by 3 row-major array, so index 0 is scale x, 2 is translate x
        // and 5 is translate y.
        val matrix = mImageView.resetMatrix
        val values = FloatArray(9)
        matrix.getValues(values)
        //工具条开始位置
        val containerStartY =  (FuseAreaUtil.getCachedMaxHeight() + DensityUtils.dp2px(AppContextHolder.app, 50f)).toFloat()
        // The question rect mapped through the reset matrix; its bottom plus this view's top is
        // the question's absolute bottom used below.
        val targetRectF = mDecorContainer.getTargetRectF(rect, matrix)
        //目标绝对高度
        val absoluteY = top + targetRectF.bottom
        //判断是哪一种
        val type =
            moveJudge(mRectF.top, containerStartY, targetRectF.top,
                targetRectF.bottom,values[0], transY)
        // MOVE lifts the question's bottom to 30 dp above the toolbar start, MOVE_OFFSET adds
        // moveJudge's leftover offset, RESET uses the status bar height minus 50 dp, and NONE
        // keeps the last transY.
        when (type) {
            CONTAINER_MOVE_TYPE_MOVE -> {
                transY =( absoluteY - containerStartY ) + DensityUtils.dp2px(AppContextHolder.app, 30)
            }

            CONTAINER_MOVE_TYPE_RESET -> {
                transY = (StatusBarUtils.getStatusBarHeight(AppContextHolder.app) -
                        DensityUtils.dp2px(AppContextHolder.app, 50f)).toFloat()
            }

            CONTAINER_MOVE_TYPE_MOVE_OFFSET -> {
                transY = ( absoluteY - containerStartY ) + DensityUtils.dp2px(AppContextHolder.app, 30) + mTmpOffset
            }
        }

        pushTrans[0] = values[0]
        pushTrans[1] = values[2]
        // Icon space above the question, scaled by the reset matrix's scale.
        val iconMarginTop = getIconMarginTop(values[0])
        // A negative push becomes a pull back down, but only while the question plus its icon
        // would sit above the region's top; otherwise it is set to -1.
        if (transY <0) {
            //回位
            val resetY =mRectF.top
            if (targetRectF.top - iconMarginTop < resetY) {
                //可以回位
                transY = targetRectF.top - resetY - iconMarginTop
            } else {
                transY = -1f
            }
        } else {
            // 最上 最下是否需要断点
            val imgRect = mImageView.tmpRect
            // Caps the push so the picture does not move past its end; with view height 2000,
            // region bottom 1800 and image bottom 1500 the cap is 1700, and with no image rect the
            // cap falls back to the view height.
            val realImageHeight = if (imgRect == null) 0F else imgRect.bottom
            val shouldSkip = imageViewHeight - (mRectF.bottom - realImageHeight)
            if (shouldSkip > 0) {
                if (transY > shouldSkip) {
                    transY = shouldSkip
                }
            } else {
                if (transY > imageViewHeight) {
                   transY = imageViewHeight.toFloat()
                }
            }
        }
        // The push is subtracted from the rest position's y translation, moving the picture up.
        pushTrans[2] = values[5] - transY
        return pushTrans
    }

    //猜你想问的图标文字高度偏移量
    private fun getIconMarginTop(scale:Float):Float{
        // The decoration helper's index margin scaled to the current zoom, e.g. 20 at scale 2
        // gives 40 pixels.
        return mDecorContainer.fuseDrawHelper.getIndexMarginBottom() * scale
    }

    fun getRestTrans(): FloatArray {
        // Clearing transY means the next getPushTrans starts from the rest position.
        transY = 0f
        val resetMatrix = mImageView.resetMatrix
        val matrixValue = FloatArray(9)
        resetMatrix.getValues(matrixValue)
        return floatArrayOf(
            matrixValue[0],
            matrixValue[2],
            matrixValue[5]
        )
    }

    /**
     * 判断获取当前属于哪一种状态
     * @param topY 工具条开始位置
     * @param itemBottom 要爆框的试题下部位置
     * @param itemTop 要爆框的试题上部位置
     * @param itemScale 要爆框的试题缩放比例
     * @param lastTransY 要爆框的试题上次偏移高度
     */
    private fun moveJudge(
        resultTop:Float,
        topY: Float,
        itemTop: Float,
        itemBottom: Float,
        itemScale: Float,
        lastTransY: Float,
    ): Int {
        // Classifies the needed shift against the band from resultTop to topY; as an example,
        // resultTop 100, topY 800, question 300 to 500 with a 20-pixel icon gives top 280, all
        // inside, so RESET.
        mTmpOffset = 0F
        //猜你要问的图标工作量
        val iconMarginTop =  getIconMarginTop(itemScale)
        //工具条顶部移动至安全位置所需偏移的距离
        val toolbarTopDistance =
            (itemBottom - topY ) + DensityUtils.dp2px(AppContextHolder.app, 30)
        // The question's top is raised by the icon height so the icon also stays visible.
        val finalTop =itemTop-iconMarginTop
        //第一步：是否满足a  首先跟目标安全位置比较
        if (resultTop <= finalTop&&finalTop<=topY&&resultTop<=itemBottom&&itemBottom<=topY) {
            //归位消失
            return CONTAINER_MOVE_TYPE_RESET
        }
        // Shifts the question by the last push; if top and bottom then both lie in the band, NONE
        // keeps that push.
        val proofTop = finalTop-lastTransY
        val proofBottom = itemBottom -lastTransY
        if(!(proofTop<resultTop)&&!(proofTop>topY)&&!(proofBottom<resultTop)&&!(proofBottom>topY)){
            //按上次偏移仍在安全区内，不移动
            return CONTAINER_MOVE_TYPE_NONE
        }
        //再次比较比较目标缩放比例
        val moveTop = finalTop-toolbarTopDistance
        // For a question from 700 to 900 with a 20-pixel icon and 30 dp of 90 pixels, the distance
        // is 190 and moveTop is 490, inside 100 to 800, so MOVE; outside the band, the overshoot
        // from resultTop is kept in mTmpOffset.
        return if(resultTop<=moveTop&&moveTop<=topY){
            //完全满足b
            CONTAINER_MOVE_TYPE_MOVE
        }else{
            //偏移满足c
            mTmpOffset = moveTop-resultTop
            CONTAINER_MOVE_TYPE_MOVE_OFFSET
        }
    }

    /**
     * 设置图片的ScaleType
     *
     * @param scaleType ImageScaleType
     */
    fun setImageScaleType(scaleType: Int) {
        mImageView.setImageScaleType(scaleType)
    }

    fun setIsdemo() {
        // Demo mode turns off zoom and double tap and switches to the demo margin mode.
        mDecorContainer.setIsdemo(true)
        setZoomDisAble(true)
        setDoubleClickDisable(true)
        setMarginMode(MARGIN_MODE_DEMO)
    }


    fun release() {
        // Cancelling the scope stops detail loading, original-image checks and crop tasks; pending
        // collapses and the report animation are dropped too.
        mMainScope.coroutineContext.cancel()

        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        mArtificialContainer?.removeCallbacks(mArtificialRunnable)
    }

    fun setMultiImageItem(
        fuseMultiModel: FuseMultiModel?,
        position: Int,
        initLoad: Boolean,
    ) {
        // Model and position are always stored so load() can reapply them later; display happens
        // only once inflated and with a model.
        mPicMultiModel = fuseMultiModel
        mPosition = position
        if (inflated && fuseMultiModel != null) {
            when (fuseMultiModel.status) {
                -100 -> {
                    showOrHideStatusView(true, 2131820986)
                    loadOriginImage(fuseMultiModel)
                }

                -3, -2 -> {
                    showOrHideStatusView(true, 2131820988)
                    loadOriginImage(fuseMultiModel)
                }

                0, 1 -> {
                    showOrHideStatusView(true, 2131820991)
                    loadOriginImage(fuseMultiModel)
                }

                2 -> {
                    // Status 2 with a cached search result shows the full result; without one it
                    // falls back to the error text and the original photo.
                    val initialResultModel = fuseMultiModel.searchResult
                    if (initialResultModel != null) {
                        StatsLogger.onEvent("HOME_CAMERA_POP_DISAPPEAR")
                        showOrHideStatusView(false, 0)
                        //使用缓存的searchresult 内容
                        loadPage(
                            initialResultModel,
                            initLoad,
                            if (mCurPosition == mPosition) mCurPosition else -1
                        )
                        // Explain labels are requested only once the label loader exists, that is
                        // after inflation.
                        mExplainLabelController?.let {
                            ExplainLabelLoader.loadExplainLabels(
                                it,
                                context,
                                fuseMultiModel.searchResult?.sid,
                            )
                        }
                    } else {
                        showOrHideStatusView(
                            true,
                            R.string.fuseresult_upload_image_search_error
                        )
                        loadOriginImage(fuseMultiModel)
                    }
                }

                else -> {
                    //异常类型原始图片展示
                    showOrHideStatusView(
                        true,
                        R.string.fuseresult_upload_image_search_error
                    )
                    loadOriginImage(fuseMultiModel)
                }
            }
        }
    }


    /**
     * Nothing happens while the status view is missing; mStatusTextId keeps the last shown text
     * id, or 0 after a hide.
     */
    private fun showOrHideStatusView(show: Boolean, resId: Int) {
        if (mStatusText != null) {
            if (show) {
                with(mStatusText) {
                    mStatusText!!.isVisible = false
                    mStatusText!!.setText(resId)
                    mStatusTextId = resId
                }
            } else {
                mStatusText!!.isVisible = false
                mStatusTextId = 0
            }
        }
    }

    fun setOnPageDataLoadListener(pageDataLoadListener: PageDataLoadListener) {
        this.mPageDataLoadListener = pageDataLoadListener
    }

    fun setOnPageDecorTabListener(pageDecorTabListener: PageDecorTabListener) {
        this.pageDecorTabListener = pageDecorTabListener
    }

    fun setBitmapScaleChangedListener(l: BitmapScaleChangeListener) {
        this.bitmapScaleChangeListener = l
    }

    fun setClickGuideEnable(enable: Boolean) {
        mDecorContainer.setClickGuideEnable(enable)
    }

    /**
     * Only stores the mode and redraws; onMeasure reads it on the next measure pass.
     */
    fun setMarginMode(marginMode: Int) {
        this.mMarginMode = marginMode
        invalidate()
    }

    fun setZoomDisAble(disAble: Boolean) {
        mImageView.setIsZoomDisabled(disAble)
    }

    fun setDoubleClickDisable(disDouble: Boolean) {
        mImageView.setDoubleClickDisable(disDouble)
    }

    /**
     * Plays three animations in a row: the first layer fades over 500 ms, the container narrows
     * from the screen width less 24 dp to 44 dp over 300 ms, then the second layer fades in over
     * 300 ms, 1100 ms in all.
     */
    private fun mArtificialRunnableImpl(mThis:FuseResultPage,cxt: Context) {
        val animatorSet = AnimatorSet()
        val layerOneAnimator = ValueAnimator.ofFloat(1000f,0f)
        layerOneAnimator.duration = 500
        layerOneAnimator.addUpdateListener {
            layerOneAnimatorImpl(mThis, it)
        }

        layerOneAnimator.addListener(LayerOneHideListener(mThis))

        val floatContainerAnimator = ValueAnimator.ofInt(
            ScreenUtils.getScreenWidth() - DensityUtils.dp2px(AppContextHolder.app, 24),
            DensityUtils.dp2px(AppContextHolder.app, 44))
        floatContainerAnimator.duration = 300
        floatContainerAnimator.addUpdateListener { floatContainerAnimatorImpl(mThis, it) }

        floatContainerAnimator.addListener(ContainerBackgroundListener(mThis, cxt))

        val layerTwoAnimator = ValueAnimator.ofFloat(0f,1000f)
        layerTwoAnimator.duration = 300
        layerTwoAnimator.addUpdateListener {
            layerTwoAnimatorOneImpl(mThis, it)
        }
        layerTwoAnimator.addListener(LayerTwoShowListener(mThis))
        // playSequentially starts each animation only after the previous one ends.
        animatorSet.playSequentially(layerOneAnimator,floatContainerAnimator,layerTwoAnimator)

        animatorSet.start()

    }


    private  fun layerOneAnimatorImpl(the:FuseResultPage, it: ValueAnimator) {
        // Values run between 0 and 1000, so dividing by 1000 gives alphas from 0 to 1.
        val ratio: Float = it.animatedValue as Float / 1000
        the.mArtificialHead?.alpha = ratio
        the.mArtificialContent?.alpha = ratio
        the.mArtificialGo?.alpha = ratio
    }



    private fun layerTwoAnimatorOneImpl(the:FuseResultPage, it: ValueAnimator) {
        // Same 0 to 1000 scale as layer one, here fading the second layer in.
        val ratioOne = it.animatedValue as Float / 1000
        the.mArtificialLayerTwo?.alpha = ratioOne
    }

    private fun floatContainerAnimatorImpl(the:FuseResultPage, it: ValueAnimator) {
        val animatedValue = it.animatedValue
        val value = animatedValue as? Int
        // Frames are skipped when the value is not an Int or the container's params are not
        // FrameLayout params.
        if (the.mArtificialContainer != null) {
            val layoutParams = the.mArtificialContainer?.layoutParams as? FrameLayout.LayoutParams
            if (value != null && layoutParams != null) {
                layoutParams.width = value
                the.mArtificialContainer?.layoutParams = layoutParams
            }
        }
    }

    //显示一段时候后收起
    private fun delayArtificialClose() {
        // Restarts the 3000 ms wait for each show; a hidden container gets no collapse.
        mArtificialContainer?.removeCallbacks(mArtificialRunnable)
        if (mArtificialContainer?.isVisible == true) {
            mArtificialContainer?.postDelayed(mArtificialRunnable, REPORT_CLOSE_TIME)
        }
    }

    init {
        // Inflates at construction so code-created pages have their views before any setter runs.
        inflateSelf()
    }

    /**
     * Declared after init, but it is only posted once the correction entry is shown, which is
     * after construction has finished.
     */
    private val  mArtificialRunnable = Runnable{ mArtificialRunnableImpl(this,context) }

}
