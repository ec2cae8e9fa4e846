/*
 * Shows one exercise-book page: Glide loads the page bitmap into the zoomable image view, and the
 * decor container draws the page's marks over it, scaled by page width over bitmap width. Once the
 * image is ready, a request for every question's details and wrong-book ids is posted after one
 * second, or sent at once when a mark is tapped first. Results go into mQuestionList, and the same
 * list and a status code (0 waiting, 1 requesting, 2 failed or empty, 3 loaded) are written to
 * ResultCache under mPageIndex. updatePageData must run before any load, and onViewRecycled
 * cancels pending work and unbinds the page. getPushTrans and getRestTrans compute the scale and
 * translation the image should take so a chosen mark stays within the visible height.
 */
package com.dradenor.calrevan.book

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout

import base.AppHolder
import app.search.NoOpSearchResultListener
import json.JsonParser2
import app.welvirex.Book
import book.download.QuestionDetailPresenter
import app.exercise.result.ResultCache
import util.DensityUtils

import com.baidu.homework.common.net.NetError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dradenor.calrevan.R
import com.dradenor.calrevan.net.model.v1.WelvirexDetailSearch
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.parent.ext.lazyFindView

import java.util.ArrayList

/**
 * 作业本页item
 */
class ExerciseBookPage : FrameLayout,
    TouchImageView.OnSingleTabListener,
    TouchImageView.OnBitmapScaleChangedListener {

    /**
     * Resolved lazily from the layout inflated in init, so these views are only valid after
     * inflateSelf has run.
     */
    private val mPageRoot: ConstraintLayout by lazyFindView(R.id.exercise_book_page_root, this)
    private val loadingView: ImageView by lazyFindView(R.id.exercise_book_page_loading, this)
    val mPageImage: TouchImageView by lazyFindView(R.id.exercise_book_page_image, this)
    val mPageDecor: ExerciseBookImageDecorContainer by lazyFindView(R.id.exercise_book_page_decor, this)

    /**
     * Holds the view's measured bounds, set in onMeasure; its top (always 0) is the upper limit in
     * moveJudge.
     */
    private var mRectF = RectF(0f, 0f, 0f, 0f)

    /**
     * Page currently bound; null before updatePageData and after onViewRecycled.
     */
    var mPageDataExercise: Book.PageInfo? = null

    private var mQuestionDetailPresenter: QuestionDetailPresenter? = null

    /**
     * Ratio of the page data width to the loaded bitmap width, set when the bitmap arrives.
     */
    private var mImgScale = 0F

    /**
     * Key for this page's entry in ResultCache and the index passed to every PageDataListener
     * callback; -1 means no page is bound.
     */
    var mPageIndex = -1

    var pageDecorTabListener: PageDecorTabListener? = null

    var mPageDataListener: PageDataListener? = null

    /**
     * 整页的题目信息集合
     */
    var mQuestionList = mutableListOf<Book.ExerciseQuestionInfo>()
        set(value) {
            field = value
        }

    /**
     * True only between a successful Glide delivery and the next updatePageData or onViewRecycled.
     */
    var loadImageSuccess: Boolean = false

    /**
     * 0 means details not yet requested, 1 request sent, 2 failed or empty reply, 3 details
     * merged; the same value is mirrored into the cache entry.
     */
    var mDataStatus = 0

    /**
     * Only reacts to HANDLER_MSG_LOAD_QUESTION_DETAIL, which loadImageSuccess posts with a
     * one-second delay.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            if (message.what == HANDLER_MSG_LOAD_QUESTION_DETAIL) {
                loadAllQuestionDetailData()
            }
        }
    }

    var hasPushed = false

    /**
     * Accumulated upward shift of the page, subtracted from the y translation in getPushTrans;
     * kept between calls so moveJudge can test the mark against the current shift.
     */
    var transY: Float = 0F

    /**
     * Extra shift computed by moveJudge for the MOVE_OFFSET case; reset to 0 on each moveJudge
     * call.
     */
    var mTmpOffset = 0F

    companion object {
        const val CONTAINER_MOVE_TYPE_NONE = 0 // 无需操作
        const val CONTAINER_MOVE_TYPE_MOVE = 1 // 向上移动一定距离使元素都显示在容器内
        const val CONTAINER_MOVE_TYPE_RESET = 2 // 复原
        const val CONTAINER_MOVE_TYPE_MOVE_OFFSET = 3 // 防止label被遮挡

        /**
         * 预留一定空间，避免贴边
         */
        const val CONTAINER_MOVE_BASE_BOTTOM = 40

        const val HANDLER_MSG_CROP_IMAGE = 100
        const val HANDLER_MSG_LOAD_QUESTION_DETAIL = 101
    }

    /**
     * @param scale 测量的宽度占原始数据的宽度的比例
     * 防止label被中间遮挡的y轴偏移量
     */
    private fun getIconMarginTop(scale: Float): Float {
        // Distance the marker label sits above the target's top, in scaled pixels; a markerTop of
        // 20 at scale 1.5 gives 30.
        val drawHelper = mPageDecor.mDrawHelper
        return drawHelper.markerTop * scale
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs for both constructors, so the layout and listeners exist before any property delegate
     * is read.
     */
    init {
        inflateSelf()
    }

    private fun inflateSelf() {
        inflate(context, R.layout.view_exercise_book_page, this)
        initListener()
    }

    private fun initListener() {
        // The page bitmap is Glide's; the image view never recycles a bitmap it is given.
        // Double tap is disabled so single taps reach the decor for mark selection without delay.
        mPageImage.setDoubleClickDisable(true)
        mPageImage.setOnSingleTabListener(this)
        mPageImage.setOnBitmapScalChangedListener(this)
        mPageDecor.mTabListener = object : ExerciseBookImageDecorContainer.OnTabClickListener {
            override fun onTabSelected(type: Int) {
                /**
                 * 题目详情未加载的情况下加载题目详情
                 */
                if (mDataStatus == 0) {
                    // Cancels the delayed request so the same page is not requested twice when the
                    // tap comes before the one-second timer.
                    handler.removeMessages(HANDLER_MSG_LOAD_QUESTION_DETAIL)
                    loadAllQuestionDetailData()
                }
                // Status is read after the load attempt, so it is 1 when a request was just sent,
                // or still 0 when loadAllQuestionDetailData returned early for an empty list or
                // missing sid.
                pageDecorTabListener?.onTabSelected(type, mDataStatus)
            }
        }
    }

    /**
     * init inflates the layout. onFinishInflate only inflates it when no child views exist yet.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // A view inflated from XML already has children from init, so this only inflates when none
        // are present.
        if (childCount == 0) {
            inflateSelf()
        }
    }

    interface PageDecorTabListener {
        fun onTabSelected(type: Int, state: Int)
    }

    override fun onSingleTab(event: MotionEvent?) {
        // Tap coordinates are in this view's space and are handed to the decor for mark
        // hit-testing.
        event?.let {
            mPageDecor.onSingleTab(event.x, event.y)
        }
    }

    override fun onImageMove(rect: RectF?) {
    }

    override fun onScaleChanged(action: Boolean, rect: RectF?) {
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The image view centres the bitmap within the full measured area of this page.
        mRectF.set(
            0f, 0f,
            measuredWidth.toFloat(), measuredHeight.toFloat()
        )
        mPageImage.setCenterRegion(mRectF)
    }

    fun onViewRecycled() {
        // Drops the pending delayed detail load so it cannot fire for a page that is no longer
        // bound.
        handler.removeCallbacksAndMessages(null)
        mPageDataListener = null
        pageDecorTabListener = null
        // Detaching stops presenter callbacks from writing into this view after it is reused.
        mQuestionDetailPresenter?.let {
            it.detachView()
        }
        mQuestionDetailPresenter = null
        mPageDataExercise = null
        mPageIndex = -1
        // Clears the displayed bitmap so a reused view does not show the previous page while the
        // next one loads.
        mPageImage.setImageBitmap(null)
        loadImageSuccess = false
    }

    private fun initQuestionList(pageData: Book.PageInfo) {
        // A new list instance is built per page, so the cache entries of earlier pages keep their
        // own lists.
        mQuestionList = mutableListOf()
        pageData.markContent?.questionList?.forEach { value ->
            val exerciseQuestionInfo = Book.ExerciseQuestionInfo()
            exerciseQuestionInfo.answerList = value.answerList
            // Each question carries the page sid; only the answer list is copied from the mark
            // content.
            exerciseQuestionInfo.sid = pageData.sid
            mQuestionList.add(exerciseQuestionInfo)
        }
    }

    fun updatePageData(pageDataExercise: Book.PageInfo, pageIndex: Int) {
        // A fresh presenter is attached on every bind, routing its callbacks to this page's merge
        // and error methods.
        mQuestionDetailPresenter = QuestionDetailPresenter()
        mQuestionDetailPresenter?.attachView(object : NoOpSearchResultListener() {
            override fun onParamsReady(map: ArrayMap<String, String>?) {
                queryAddWrongBookSuccess(map)
            }

            override fun onDetailSearch(search: WelvirexDetailSearch?) {
                loadExerciseQuestionDetailDataSuccess(search)
            }

            override fun onLoadFailed(t: NetError?) {
                loadExerciseQuestionDetailDataError(t)
            }
        })
        mPageDataExercise = pageDataExercise
        mPageIndex = pageIndex

        initQuestionList(pageDataExercise)

        loadImageSuccess = false
        // Throws if ImageUrlUtils returns null for the page's buildPid.
        val imgUrl = ImageUrlUtils.getImageUrl(pageDataExercise.buildPid)!!

        loadImage(imgUrl)
    }

    private fun loadExerciseQuestionDetailDataSuccess(search: WelvirexDetailSearch?) {
        /**
         * 请求成功
         */
        mDataStatus = if (search != null && search.list.isNotEmpty()) {
            // Maps each result's tid to its json so questions can be matched by their first answer
            // id.
            val map = ExerciseBookPageLoadExerciseQuestionDetailDataSuccessMCacheResultClosure()
            for (item in search.list) {
                map.put(item.tid, item.json)
            }
            for (questionInfo in mQuestionList) {
                // Every question is looked up in the map, whatever its position relative to the
                // result count.
                val json = map[FuseAreaUtil.getFirstId(questionInfo.answerList)]
                if (json != null) {
                    questionInfo.json = json
                }
            }
            // Reached only for a non-empty result list; questions with no matching tid keep
            // whatever json they had.
            3
        } else {
            // Null or empty reply is treated like a network failure: status 2, cache updated, then
            // onDataError and return before the success path.
            mDataStatus = 2
            val cacheData = ResultCache.INSTANCE.getResult(mPageIndex)
            if (cacheData != null) {
                cacheData.dataStatus = 2
                // The cache holds this same list instance, so later changes to question json or
                // wid are visible through the cache.
                cacheData.questionDetails = mQuestionList
            } else {
                ResultCache.INSTANCE.putResult(
                    mPageIndex,
                    Book.QuestionCache(2, mQuestionList)
                )
            }
            mPageDataListener?.onDataError(mPageIndex)
            return
        }
        // Creates or refreshes the cache entry so it holds status 3 and this page's list before
        // listeners are told.
        val cacheData = ResultCache.INSTANCE.getResult(mPageIndex)
        if (cacheData != null) {
            cacheData.dataStatus = mDataStatus
            cacheData.questionDetails = mQuestionList
        } else {
            ResultCache.INSTANCE.putResult(
                mPageIndex,
                Book.QuestionCache(mDataStatus, mQuestionList)
            )
        }
        mPageDataListener?.onDataLoaded(mPageIndex)
    }

    private fun loadExerciseQuestionDetailDataError(t: NetError?) {
        /**
         * 请求失败
         */
        mDataStatus = 2
        // The cache entry is refreshed even on failure so readers see status 2 for this page.
        val cacheData = ResultCache.INSTANCE.getResult(mPageIndex)
        if (cacheData != null) {
            cacheData.dataStatus = mDataStatus
            cacheData.questionDetails = mQuestionList
        } else {
            ResultCache.INSTANCE.putResult(
                mPageIndex,
                Book.QuestionCache(mDataStatus, mQuestionList)
            )
        }
        mPageDataListener?.onDataError(mPageIndex)
    }

    private fun loadImage(url: String) {
        /**
         * 展示加载小动画
         */
        loadingView.visibility = View.VISIBLE
        // The loading drawable is started only when it is an AnimationDrawable; both Glide
        // callbacks clear and hide it.
        loadingView.setImageDrawable(resources.getDrawable(R.drawable.pre_pic_loading))
        val drawable: Drawable? = loadingView.drawable
        (drawable as? AnimationDrawable)?.start()

        // The request's target is the page image view, so the listener runs before the bitmap is
        // shown there.
        Glide.with(context).asBitmap().dontAnimate().load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    /**
                     * 加载失败
                     */
                    loadingView.setImageDrawable(null)
                    loadingView.visibility = View.GONE
                    // Returning false lets Glide continue its normal failure handling; no detail
                    // load is scheduled after a failed image.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val bitmap = resource
                    loadingView.setImageDrawable(null)
                    loadingView.visibility = View.GONE

                    /**
                     * 各种初始化
                     */
                    mPageDataExercise?.let {
                        // A page data width of 2000 with a 1000-pixel-wide bitmap gives a scale of
                        // 2.0 for mapping mark coordinates onto the bitmap.
                        val imgScal = it.width / bitmap.width.toFloat()
                        mImgScale = imgScal
                        mPageDecor.setImgScale(imgScal)
                        mPageDecor.setPageData(it)
                    }

                    mPageImage.setOnDrawListener(object : TouchImageView.OnDrawListener {
                        override fun onDraw(view: TouchImageView) {
                        }
                    })

                    // The flag is set before loadImageSuccess() so code reacting to the scheduled
                    // load sees the image as ready.
                    loadImageSuccess = true
                    loadImageSuccess()

                    return false
                }

            }).into(mPageImage)
    }

    private fun loadImageSuccess() {
        /**
         * 题目数据未加载成功时，延迟加载当前页所有题目数据
         */
        val resultCache = ResultCache.INSTANCE.getResult(mPageIndex)
        // An entry already at status 3 means this page's details were loaded in an earlier bind,
        // so no request is scheduled.
        if (resultCache != null && resultCache.dataStatus == 3) {

        } else {
            // Marks the page as waiting, writes that to the cache, then posts the request one
            // second later; a tap on a mark in the meantime triggers it at once.
            mDataStatus = 0
            val cacheData = ResultCache.INSTANCE.getResult(mPageIndex)
            if (cacheData != null) {
                cacheData.dataStatus = mDataStatus
                cacheData.questionDetails = mQuestionList
            } else {
                ResultCache.INSTANCE.putResult(
                    mPageIndex,
                    Book.QuestionCache(mDataStatus, mQuestionList)
                )
            }
            handler.sendEmptyMessageDelayed(
                HANDLER_MSG_LOAD_QUESTION_DETAIL, 1000
            )
        }
    }

    fun loadAllQuestionDetailData() {
        // Nothing is requested when the page has no questions or no non-empty sid; mDataStatus
        // then keeps its previous value.
        if (mQuestionList.isEmpty()) {
            return
        }
        if (mPageDataExercise == null || mPageDataExercise?.sid == null || mPageDataExercise?.sid?.length!! <= 0) {
            return
        }

        // Set before sending, so a tap that arrives while the request is in flight does not start
        // another one.
        mDataStatus = 1
        /**
         * 根据mQuestionList里的每道题的answerList拼装ids，请求题目详情
         */
        val mIDS = ArrayList<WelvirexSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>()
        // All answer items of all questions are flattened into one list and sent as a single JSON
        // array with the page sid.
        mQuestionList.forEach {
            if (it.answerList != null) {
                mIDS.addAll(it.answerList!!)
            }
        }
        val ids = JsonParser2.toJson(mIDS).toString()
        mQuestionDetailPresenter?.sendRequestLoadDetails(
            context,
            ids,
            if (mPageDataExercise == null) null else mPageDataExercise?.sid
        )

        // Joins each question's first answer id with commas, using an empty string when there is
        // none; three questions with first ids A, none and C give "A,,C".
        val nos = StringBuilder()
        for ((i, value) in mQuestionList.withIndex()) {
            val mNo = FuseAreaUtil.getFirstId(value.answerList) ?: ""
            if (i == mQuestionList.size - 1) {
                nos.append("$mNo")
            } else {
                nos.append("$mNo,")
            }
        }
        // Second request, for wrong-book ids of those questions; its reply arrives through
        // onParamsReady into queryAddWrongBookSuccess.
        mQuestionDetailPresenter?.sendRequestLoadNewWrongBook(
            context,
            2,
            nos.toString()
        )
    }

    private fun queryAddWrongBookSuccess(idsToWids: ArrayMap<String, String>?) {
        /**
         * 请求成功
         */
        if (idsToWids != null && !idsToWids.isEmpty()) {
            for (questionInfo in mQuestionList) {
                // The map is keyed by the same first answer id used to build the request string,
                // so each question finds its own wid.
                val nos = FuseAreaUtil.getFirstId(questionInfo.answerList) ?: ""
                val wids =
                    idsToWids[nos]
                if (!TextUtils.isEmpty(wids)) {
                    questionInfo.wid = wids.toString()
                }
            }

            // Only the list is refreshed on an existing entry; its status is left as set by the
            // detail request.
            val cacheData = ResultCache.INSTANCE.getResult(mPageIndex)
            if (cacheData != null) {
                cacheData.questionDetails = mQuestionList
            } else {
                ResultCache.INSTANCE.putResult(
                    mPageIndex,
                    Book.QuestionCache(mDataStatus, mQuestionList)
                )
            }
            mPageDataListener?.onWrongBookUpdated(mPageIndex)
        }
    }

    /**
     * 返回三个维度的偏移量（缩放倍数，x轴偏移量，y轴偏移量）
     */
    fun getPushTrans(coordinatem: Book.Coordinate?): FloatArray? {
        // With no coordinate the result is three zeros.
        val k = FloatArray(3)
        if (coordinatem == null) {
            /**
             * 没有传坐标
             */
            return k
        }

        /**
         * 复原matrix，下面所有的计算以复原后的matrix为基准
         */
        val resetMatrix = mPageImage.resetMatrix
        //获取矩阵的9个值
        val values = FloatArray(9)
        // Index 0 is the x scale, 2 the x translation and 5 the y translation of the reset matrix.
        resetMatrix.getValues(values)

        /**
         * 开始计算缩放之后的最大的x，y 和 y方向的偏移量。都是缩放图片之后的真实值
         */
        val targetRectF: RectF = mPageDecor.getTargetRectF(coordinatem, resetMatrix)
        // Local value shadowing the field: the target's bottom in the parent's space, used for the
        // MOVE and MOVE_OFFSET shifts.
        val transY = getTop() + targetRectF.bottom

        // Compares the target against the band from mRectF.top to the cached maximum height, using
        // the shift currently held in the field.
        val moveStrage = moveJudge(
            mRectF.top, FuseAreaUtil.getCachedMaxHeight().toFloat(),
            targetRectF.top, targetRectF.bottom, values[0], this.transY
        )
        when (moveStrage) {
            CONTAINER_MOVE_TYPE_RESET -> {
                this.transY = 0f
            }
            // With the view top at 300, target bottom at 900, maximum height 1000 and 40dp equal
            // to 120 px, the shift becomes 1200 - 1000 + 120 = 320.
            CONTAINER_MOVE_TYPE_MOVE -> {
                this.transY =
                    transY - FuseAreaUtil.getCachedMaxHeight() + DensityUtils.dp2px(
                        AppHolder.appContext,
                        CONTAINER_MOVE_BASE_BOTTOM
                    )
            }
            // Same shift as MOVE plus mTmpOffset from moveJudge.
            CONTAINER_MOVE_TYPE_MOVE_OFFSET -> {
                this.transY = transY - FuseAreaUtil.getCachedMaxHeight() + DensityUtils.dp2px(
                    AppHolder.appContext,
                    CONTAINER_MOVE_BASE_BOTTOM
                ) + mTmpOffset
            }
        }

        // Returns scale and x translation unchanged; only the y translation is reduced by the
        // current shift, so a NONE result keeps the previous shift.
        k[0] = values[0]
        k[1] = values[2]
        k[2] = values[5] - this.transY
        return k
    }

    /**
     * 返回复原的默认数据
     * 数组的第二个元素是x轴上的偏移，第三个元素是y轴上的偏移。
     */
    fun getRestTrans(): FloatArray? {
        // Clears the shift so the next getPushTrans judges from an unshifted page.
        this.transY = 0F
        val resetMatrix = mPageImage.resetMatrix
        //获取矩阵的9个值
        val values = FloatArray(9)
        resetMatrix.getValues(values)
        return floatArrayOf(values[0], values[2], values[5])
    }


    private fun moveJudge(
        top: Float, lastY: Float,
        yTop: Float, yBottom: Float,
        scale: Float,
        transY: Float
    ): Int {
        // Cleared first so only the MOVE_OFFSET branch leaves a non-zero extra shift.
        mTmpOffset = 0F
        // The label sits above the target, so the top edge tested is the target top minus the
        // scaled marker margin.
        val markTop = yTop - getIconMarginTop(scale)
        val offset = DensityUtils.dp2px(
            AppHolder.appContext,
            CONTAINER_MOVE_BASE_BOTTOM
        )
        // Target top 1100, bottom 1300, maximum height 1000, margin 50 and 40dp at 120 px give
        // markTop 1050 and moveSize 420.
        val moveSize = yBottom - lastY + offset
        // Both the label top and the target bottom already fit without any shift, so the page
        // returns to its reset position.
        return if (top <= markTop && markTop <= lastY && top <= yBottom && yBottom <= lastY
        ) { /**
         * 不移动时不会遮挡任何元素，复原
         */
            CONTAINER_MOVE_TYPE_RESET
        } else if (markTop - transY < top || markTop - transY > lastY || yBottom - transY < top || yBottom - transY > lastY) {/**
         * 按当前偏移会被遮挡
         */
            if (markTop - moveSize <= lastY && markTop - moveSize >= top) { /**
                 * 移动后不会被遮挡，只需要移动
                 */
                CONTAINER_MOVE_TYPE_MOVE
            } else {/**
                 * 移动后仍会被遮挡，需要额外偏移
                 */
                mTmpOffset = markTop - moveSize - top
                CONTAINER_MOVE_TYPE_MOVE_OFFSET
            }
        } else {/**
             * 按当前偏移不会被遮挡，无需操作
             */
            CONTAINER_MOVE_TYPE_NONE
        }
    }


    /**
     * Each callback receives the page index it refers to, so one listener can serve several pages.
     */
    abstract class PageDataListener {
        abstract fun onDataError(pageIndex: Int)
        abstract fun onDataLoaded(pageIndex: Int)
        abstract fun onWrongBookUpdated(pageIndex: Int)
    }
}
