/*
 * A FrameLayout page that shows one homework photo, draws its recognised answer areas on top, and
 * can add a correction overlay. A caller passes a result through setHomeworkImageItem or loadPage.
 * loadImage then shows the loading state and asks SearchScoreLoader to fetch the image by URL or
 * by local path. When the loader reports completion, the page switches to the main view and pushes
 * the scales, areas and correction items into the decor container and the correction page.
 * searchResult, correctList and rotateAngle are shared between loading, rotating and that
 * callback. The lateinit views exist only after inflateSelf, which runs from init.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import appcontext.AppContextHolder
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.R
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.dradenor.parent.activity.search.load.SearchLoadListener
import com.dradenor.parent.activity.search.load.SearchScoreLoader
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.activity.search.FuseAreaUtil
import app.fuse.util.FuseDetailModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.prefs.PreferenceHelper
import dimenUtils.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil

/**
 * The page listens to its own TouchImageView for single taps and for scale and move changes, and
 * to the decor container for area taps, so all of these events pass through this class.
 */
class HomeworkResultPage @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs),
        TouchImageView.OnSingleTabListener,
        HomeworkImageDecorContainer.OnDecorTabListener,
        TouchImageView.TouchImageListener {

    companion object {
        const val MODE_NORMAL = 0
        /**
         * setCorrectMode shows the stubbed correction page only for MODE_CORRECT; any other value
         * hides it and drops the reference to it.
         */
        const val MODE_CORRECT = 1

        /**
         * onMeasure uses the margin mode to choose which insets it cuts from the measured size to
         * form the image's centre region; modes 3 and 4 are matched there as bare numbers.
         */
        const val MARGIN_MODE_DEMO = 1
        const val MARGIN_MODE_TOP_MARGIN = 2

        const val HOMEWORK_COMMENT = 3
        const val HOMEWORK_CORRECT = 4

        /** the Robust patch hook that the draw-success hook (ads.ViewActionDispatcher's kind 4) checks */
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /** The error view's retry click (app.dispatch.ClickDispatcher's kind 7). */
        @JvmStatic
        fun onRetryClick(page: HomeworkResultPage, v: View?) {
            // load() does nothing until a result has been set, so a retry before that only
            // notifies errorReloadListener.
            page.load()
            page.errorReloadListener?.invoke()
        }

        /** A new load-state switcher (loading, error with retry, content) over the page's image container (WidgetCallbackProxy's kind 3). */
        @JvmStatic
        fun createHelper(page: HomeworkResultPage) = SwitchViewUtil(page.context, page.mContainer, app.dispatch.ClickDispatcher(page, 7))
    }

    internal lateinit var mContainer: View
    internal lateinit var mImageView: TouchImageView
    lateinit var mDecorContainer: HomeworkImageDecorContainer
    internal lateinit var mCorrectPageStub: ViewStub
    var mCorrectPage: HomeworkCorrectPage? = null
    internal var mStatusText: TextView? = null
    internal lateinit var mSwitchViewUtil: SwitchViewUtil
    @get:JvmName("getMPageDataLoadListener\$app_appRelease")
    internal var mPageDataLoadListener: PageDataLoadListener? = null

    /**
     * The position is passed only to the local-path loader, which is used when the result has no
     * image URL.
     */
    internal var mPosition: Int = 0
    internal var searchResult: CalreVanResult? = null
    internal var mDetailData: List<FuseDetailModel>? = null
    private var onPageTapListener: PageTapListener? = null
    var pageDecorTabListener: PageDecorTabListener? = null
    /**
     * A single RectF is reused on every measure pass, and it is handed to the image view as its
     * centre region.
     */
    var mRectF = RectF(0f, 0f, 0f, 0f)

    /**
     * inflateSelf sets this to true only after every view is bound, and setHomeworkImageItem
     * ignores data until then.
     */
    internal var inflated = false
    internal var correctList: MutableList<SearchResultManager.CorrectExpItem> = mutableListOf()

    var mMarginMode: Int = 0

    var mTabEnable = true
    var manualListener: (() -> Unit)? = null

    var errorReloadListener: (() -> Unit)? = null

    /**
     * Coroutines launched in this scope run on the main thread.
     */
    val mMainScope = MainScope()

    /*图片旋转角度*/
    var rotateAngle = 0

    private var bitmapScaleChangeListener: BitmapScaleChangeListener? = null

    init {
        inflateSelf()
    }

    private var mIsLiveClass = false

    var mMode = MODE_NORMAL

    private fun inflateSelf() {
        // When the page is inflated from XML, both init and onFinishInflate reach this method;
        // after the first layout inflation childCount is non-zero, so views are not inflated,
        // bound or loaded twice.
        if (childCount != 0) {
            return
        }
        View.inflate(context, R.layout.search_activity_homework_result_page, this)
        mContainer = findViewById(R.id.fl_homework_image_container)
        mImageView = findViewById(R.id.iv_homework_image)
        mDecorContainer = findViewById(R.id.dv_decor_container)
        mCorrectPageStub = findViewById(R.id.stub_homework_correct_page)
        mStatusText = findViewById<TextView>(R.id.tv_search_status)!!

        mImageView.setDoubleClickDisable(true)
        mImageView.setOnSingleTabListener(this)
        mImageView.setOnBitmapScalChangedListener(this)
        mDecorContainer.setOnDecorTabListener(this)
        inflated = true

        // Retry clicks on the error view go through ClickDispatcher kind 7 to onRetryClick.
        mSwitchViewUtil = SwitchViewUtil(context, mContainer, app.dispatch.ClickDispatcher(this, 7))
        // At construction searchResult is still null, so this load only starts when a result was
        // set earlier.
        load()
    }

    private fun load() {
        if (searchResult != null) {
            loadImage()
        }
    }

    /**
     * loadPage passes isNeedScaleL here, so false keeps the current view instead of flashing the
     * loading state.
     */
    private fun loadImage(loading: Boolean = true) {
        if (loading) {
            // A failure to switch to the loading view is swallowed so that the image fetch below
            // still starts.
            try {
                mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW)
            } catch (e: Exception) {
            }
        }
        val listener = object : SearchLoadListener {
            /**
             * 图片加载完成时回调
             */
            override fun onRangeChanged(scale: Int, mX: Int) {
                // The loader calls onRangeChanged when the image is ready.
                mSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW)
                searchResult?.apply {
                    // The bitmap is freshly loaded, so any rotation made before a reload is
                    // applied again here.
                    if (rotateAngle != 0) {
                        //翻转下
                        mImageView.rotate(rotateAngle)
                    }
                    // The design scale is the bitmap width over 360dp in pixels: a 1080 px bitmap
                    // at density 3 (1080 px) gives 1.0, and at density 2 (720 px) gives 1.5. The
                    // view scale is the bitmap width over the page width, for example 1080 / 720 =
                    // 1.5.
                    mDecorContainer.getFuseDrawHelper().setDesignScale(mImageView.bitmap.width.toFloat() / DensityUtils.dp2px(AppContextHolder.appContext, 360))
                    mDecorContainer.getFuseDrawHelper().viewScale = mImageView.bitmap.width.toFloat() / this@HomeworkResultPage.measuredWidth
                    mDecorContainer.setImgScale(scale)
                    mDecorContainer.setData(expAreas)
                    mDecorContainer.setCorrectData(correctList)

                    // The correction page exists only in correct mode, so its bounds are set only
                    // then.
                    mCorrectPage?.apply {
                        setImageBound(scale, mImageView.bitmap.width, mImageView.bitmap.height)
                    }

                }
                mImageView.setOnDrawListener {
                }
                mDecorContainer.mDrawAllSuccess = {
                }

                mMainScope.launch {
                }
            }


            override fun onIndexSelected(index: Int) {
                // onIndexSelected is the loader's failure path: it shows the error view, whose
                // retry calls load() again.
                mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
                ToastUtils.showToast("加载出错")
            }

        }
        // A non-empty image URL takes precedence; otherwise the local image path is loaded, keyed
        // by mPosition.
        if (!TextUtils.isEmpty(searchResult?.imgUrl)) {
            SearchScoreLoader.INSTANCE.launchSecondLoad(searchResult?.imgUrl, mImageView, searchResult?.rota, searchResult?.width, searchResult?.expAreas, listener)
        } else {
            SearchScoreLoader.INSTANCE.launchFirstLoad(searchResult?.imgPath, mPosition, mImageView, searchResult?.rota, searchResult?.width, searchResult?.expAreas, listener)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateSelf()
    }

    override fun onImageMove(rect: RectF?) {
        bitmapScaleChangeListener?.onImageMoved()
    }

    override fun onScaleChanged(value: Boolean, rect: RectF?) {
        bitmapScaleChangeListener?.onScaleChanged()
    }

    override fun onSingleTab(event: MotionEvent) {
        if (mTabEnable) {
            mDecorContainer.onSingleTab(event.x, event.y)
        }
        // The correction page receives every tap, even when mTabEnable blocks taps from reaching
        // the decor container.
        mCorrectPage?.onSingleTab(event.x, event.y, mIsLiveClass)
    }

    override fun onAreaTab(expAreas: List<CalreVanResult.ExpAreasItem>, position: Int, x: Int, y: Int) {
        expAreas?.apply {
            for (i in indices) {
                if (FuseAreaUtil.isAnalysisArea(this[i]) && position == i) {
                    break
                }
            }
            // Every area tap notifies the decor-tab listener and stores
            // FUSE_RESULT_WRONG_GUIDE_IS_SHOW as true.
            pageDecorTabListener?.onDecorTabSelected()
            PreferenceHelper.putBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW, true)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth.toFloat()
        val height = measuredHeight.toFloat()

        // For example, a 1080x1920 page in MARGIN_MODE_DEMO gets the region (0, 0) to (1080, 1920
        // minus dp_80 in pixels).
        when (mMarginMode) {
            MARGIN_MODE_DEMO -> mRectF.set(0F, 0f, width, height - resources.getDimensionPixelSize(R.dimen.dp_80).toFloat())
            MARGIN_MODE_TOP_MARGIN -> mRectF.set(0F, resources.getDimensionPixelSize(R.dimen.dp_1).toFloat(), width, height)
            3 -> mRectF.set(0f, resources.getDimensionPixelSize(R.dimen.dp_1).toFloat(), width, height - resources.getDimensionPixelSize(R.dimen.dp_42).toFloat())
            4 -> mRectF.set(0f, resources.getDimensionPixelSize(R.dimen.dp_83).toFloat(), width, height - resources.getDimensionPixelSize(2131165500).toFloat())
            else -> mRectF.set(0F, resources.getDimensionPixelSize(R.dimen.dp_1).toFloat(), width, height - resources.getDimensionPixelSize(2131166145).toFloat())
        }
        mImageView.setCenterRegion(mRectF)
    }

    fun release() {
        // This recycles the current bitmap through BitmapUtil; reload fetches the image again.
        BitmapUtil.recycleBitmap(mImageView.bitmap)
    }

    /**
     * 重新加载照片页
     */
    fun reload() {
        if (searchResult != null) {
            loadImage()
        }
    }


    /**
     * 对当前位图进行旋转
     */
    fun rotateBitmap() {
        // Without a bitmap, nothing rotates and rotateAngle stays as it is.
        if (mImageView.bitmap == null) {
            return
        }
        mImageView.rotateBitmap(90)
        // The angle wraps around, for example (270 + 90) % 360 = 0.
        rotateAngle = (rotateAngle + 90) % 360
        val bounds = mImageView.drawable?.bounds
        // The overlays are re-synced to the new image matrix, and both scales are recomputed
        // because they read the bitmap width again after rotating.
        mDecorContainer.setMatrixAndBounds(mImageView.imageMatrix, bounds, mImageView.width)
        mCorrectPage?.setMatrixBind(mImageView.imageMatrix)
        mCorrectPage?.apply {
            setImageBound(mImageScale, mImageView.bitmap.width, mImageView.bitmap.height)
        }

        mDecorContainer.getFuseDrawHelper().setDesignScale(mImageView.bitmap.width.toFloat() / DensityUtils.dp2px(AppContextHolder.appContext, 360))
        mDecorContainer.getFuseDrawHelper().viewScale = mImageView.bitmap.width.toFloat() / measuredWidth
    }


    fun setBitmapScaleChangedListener(l: BitmapScaleChangeListener) {
        this.bitmapScaleChangeListener = l
    }

    interface BitmapScaleChangeListener {

        fun onScaleChanged()

        fun onImageMoved()
    }

    fun setClickGuideEnable(enable: Boolean) {
        mDecorContainer.setClickGuideEnable(enable)
    }

    fun setCorrectMode(mode: Int) {
        mMode = mode
        if (mMode == MODE_CORRECT) {
            // Setting the stub to visible inflates it the first time, and only after that can
            // findViewById return the correction page.
            mCorrectPageStub.visibility = View.VISIBLE
            mCorrectPage = findViewById<HomeworkCorrectPage>(R.id.page_homework_correct_page)!!
            //显示批改内容
            mDecorContainer.showCorrect(1)
            mCorrectPage?.apply {
                // The wrapper reads this page's manualListener when it is invoked, so a listener
                // assigned later still receives the event.
                manualListener = {
                    this@HomeworkResultPage.manualListener?.invoke()
                }
            }
        } else {
            // Dropping the reference stops taps and load callbacks from reaching the hidden
            // correction page.
            mCorrectPage?.visibility = View.GONE
            mCorrectPage = null
        }
    }

    fun setDoubleClickDisable(disable: Boolean) {
        mImageView.setDoubleClickDisable(disable)
    }

    fun setHomeworkImageItem(result: SearchResultManager.PaperResult?, position: Int, isNeedScaleL: Boolean) {
        // The position is stored even before inflation; the data itself is ignored until inflated
        // is true.
        mPosition = position
        if (inflated) {
            if (result != null) {
                if (result.searchResult != null) {
                    searchResult = result.searchResult
                    correctList = result.correctList

                    // The elvis return covers searchResult becoming null after the check above,
                    // because it belongs to another object.
                    loadPage(result.searchResult ?: return, isNeedScaleL)
                } else if (result.status == -1) {
                    mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
                } else {
                    mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW)
                }
            } else if (isNeedScaleL) {
                mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW)
            }
        }
    }

    fun setImageScaleType(type: Int) {
        mImageView.setImageScaleType(type)
    }

    fun setIsLiveClass(isLiveClass: Boolean) {
        this.mIsLiveClass = isLiveClass
        mDecorContainer.setIsLiveClass(isLiveClass)
    }

    fun loadPage(result: CalreVanResult?, isNeedScaleL: Boolean) {
        searchResult = result
        loadImage(isNeedScaleL)
    }

    fun setOnPageDataLoadListener(pageDataLoadListener: PageDataLoadListener) {
        this.mPageDataLoadListener = pageDataLoadListener
    }

    fun setOnPageDecorTabListener(pageDecorTabListener: PageDecorTabListener) {
        this.pageDecorTabListener = pageDecorTabListener
    }

    fun setOnPageTapListener(listener: PageTapListener?) {
    }

    fun getOnPageTapListener(): PageTapListener? = null

    fun setMarginMode(mode: Int) {
        // onMeasure reads the mode, so the new centre region applies from the next measure pass.
        mMarginMode = mode
        invalidate()
    }

    fun setZoomDisAble(disable: Boolean) {
        mImageView.setIsZoomDisabled(disable)
    }


    var mStatusTextId = 0

    /**
     * 展示或隐藏状态文字
     *
     * @param show true 显示  false 隐藏
     * @param resId   展示的文字资源
     */
    private fun showOrHideStatusView(show: Boolean, resId: Int) {
        // mStatusTextId mirrors the resource currently shown and is 0 while the text is hidden.
        if (mStatusText != null) {
            if (show) {
                mStatusText!!.visibility = View.VISIBLE
                mStatusText!!.setText(resId)
                mStatusTextId = resId
            } else {
                mStatusText!!.visibility = View.GONE
                mStatusTextId = 0
            }
        }
    }

    /**
     * The adapter supplies only an empty onPageDataLoaded, so subclasses must still implement
     * onImageReady.
     */
    abstract class PageDataLoadListenerAdapter : PageDataLoadListener {
        override fun onPageDataLoaded() {}
    }

    interface PageDataLoadListener {
        fun onPageDataLoaded()

        fun onImageReady(iv: TouchImageView?)
    }

    interface PageDecorTabListener {
        fun onDecorTabSelected()
    }

    interface PageTapListener
}
