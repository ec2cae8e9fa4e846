/*
 * Shows one fused search result as a zoomable image with a tappable decoration layer, a status
 * line, a loading and error switcher and a timed report bubble. Construction or XML inflation
 * calls inflateSelf, which inflates the child layout once, wires the image view and decor
 * container back to this page as listeners, and calls load. Data arrives through setMultiImageItem
 * or loadPage. setMultiImageItem picks a status message from the model's status and either loads
 * the raw photo or hands the result to loadPage, which runs loadImage. searchResult, mPosition and
 * mCurPosition are shared by the loading, report and tap paths, and transY carries the image shift
 * from getPushTrans until getRestTrans clears it.
 */
package com.dradenor.parent.activity.search.widget

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.AsyncTask
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.Callback2
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.utils.BitmapUtils2
import com.baidu.homework.common.utils.FileUriUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.FuseDetailModel
import com.dradenor.parent.activity.search.core.LoadOriginImageTask
import com.dradenor.parent.activity.search.fuse.FuseMultiModel
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.load.LoadImageCacheTask
import com.dradenor.parent.activity.search.load.LoadImageTask
import com.dradenor.parent.activity.share.ShareNewActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.widget.SecureImageView
import java.io.File

/**
 * Implements the child views' listener interfaces so that tap, scale and area events from its own
 * children come back through this page before they reach outside listeners.
 */
class FuseResultPage : FrameLayout, View.OnClickListener, TouchImageView.OnBitmapScaleChangedListener, TouchImageView.OnSingleTabListener, FuseImageDecorContainer.OnDecorTabListener {

    //抽题展示组件
    internal lateinit var mContainer: View
    /**
     * Assigned in inflateSelf. Its resetMatrix, bitmap and currentRect feed the push, crop and
     * release paths.
     */
    internal lateinit var mImageView: TouchImageView
    // The JVM names are the ones the app's merged Java lambda (androidx.room.q_2, case 3) calls.
    @get:JvmName("getMDecorContainer\$app_appRelease")
    internal lateinit var mDecorContainer: FuseImageDecorContainer
    /**
     * Nullable because findViewById in inflateSelf may return null. Every report step uses safe
     * calls, so a layout without the container turns those steps into no-ops.
     */
    internal var mReportContainer: View? = null
    internal var mReportTv: TextView? = null
    var mReportAnimator: Animator? = null
    /**
     * expandReport acts only while this is true, and it sets the flag back to false once it widens
     * the bubble.
     */
    var isReportClosed = false
    /**
     * Width in pixels for the expanded bubble. expandReport widens the container only while its
     * current width is smaller than this.
     */
    val mReportExpendWidth = DensityUtils.dp2px(200)
    val mReportCloseWidth = DensityUtils.dp2px(80)
    /**
     * Created in inflateSelf before the first load, because loadImage and the raw-photo callback
     * both switch views through it.
     */
    internal lateinit var mSwitchViewUtil: ViewSwitchUtil
    internal var mStatusText: TextView? = null

    //数据上下文
    internal var inflated = false
    // Set once the page image has loaded.
    internal var loadSuccess = false
    /**
     * Set by loadPage. When it is non-null, load goes straight to loadImage, and a non-empty
     * imgPath makes loadImage use the local file instead of imgUrl.
     */
    internal var searchResult: CalreVanResult? = null
    internal var mPicMultiModel: FuseMultiModel? = null
    /**
     * Index of this page. showReport compares it with mCurPosition, and LoadImageCacheTask
     * receives it.
     */
    internal var mPosition: Int = 0
    internal var mDetailData: List<FuseDetailModel>? = null
    /**
     * Only loadOriginImage stores a task here. Both load paths cancel it first, so that an older
     * raw-photo load does not deliver its result over a newer image.
     */
    internal var mOriginTask: AsyncTask<*, *, *>? = null

    //裁剪上下文
    var mShareImageFile: File? = null

    //弹平移动相关属性
    var transY = 0f
    /**
     * Non-zero only after moveJudge picks CONTAINER_MOVE_TYPE_MOVE_OFFSET. getPushTrans then adds
     * it to transY.
     */
    var mTmpOffset = 0f
    /**
     * Rebuilt on every onMeasure from mMarginMode. Its top is the imageTop bound that moveJudge
     * uses.
     */
    private var mRectF = RectF(0f, 0f, 0f, 0f)

    //状态监听
    @get:JvmName("getMPageDataLoadListener\$app_appRelease")
    internal var mPageDataLoadListener: OnPageDataLoadListener? = null //显示layer层级回调
    var pageDecorTabListener: OnPageDecorTabListener? = null//点击引导回调

    //操作监听
    var isLoadSuccess = false
    /**
     * Called on a retry click after load() has restarted loading.
     */
    var errorReloadListener: (() -> Unit)? = null
    var onPageTapListener: OnPageTabListener? = null

    //属性
    var mTabEnable = true
    var hasPushed = false
    /**
     * -1 means no page is selected. showReport sets it, expandReport resets it, and
     * setMultiImageItem forwards it to loadPage only when it equals mPosition.
     */
    var mCurPosition = -1
    /**
     * Selects which margins onMeasure removes from the centre region.
     */
    var mMarginMode = 0
    private var bitmapScaleChangeListener: FuseResultPage.OnBitmapScaleChangedListener? = null

    //新手引导
    var mDemoGuideImg: SecureImageView? = null
    var mStatusTextId: Int = 0   //扫题失败的文案
    /**
     * Time of the last accepted shareImage call, used for its 500 ms debounce.
     */
    private var clickTime: Long = 0

    companion object {
        const val MARGIN_MODE_DEMO = 1
        const val MARGIN_MODE_TOP_MARGIN = 2
        const val HOMEWORK_COMMENT = 3
        /**
         * Extra gap in dp left below a tapped area when the image is pushed up.
         */
        const val CONTAINER_MOVE_BASE_BOTTOM = 40

        // 容器移动类型-不移动
        const val CONTAINER_MOVE_TYPE_NONE = 0

        // 容器移动类型-第一次向上移动
        const val CONTAINER_MOVE_TYPE_MOVE = 1

        // 容器移动类型-第一次向下移动
        const val CONTAINER_MOVE_TYPE_RESET = 2

        // 容器移动类型-第一次小距离上下移动
        const val CONTAINER_MOVE_TYPE_MOVE_OFFSET = 3

        // 显示举报 baseView 的时间
        const val REPORT_CLOSE_TIME = 3000L
    }

    fun setImageScaleType(i: Int) {
        mImageView.setImageScaleType(i)
    }

    fun setOnPageDecorTabListener(l: OnPageDecorTabListener) {
        pageDecorTabListener = l
    }

    /**
     * 图片载入回到
     */
    fun setOnPageDataLoadListener(l: OnPageDataLoadListener) {
        this.mPageDataLoadListener = l
    }

    /**
     * Builds the region the image should centre in: the full measured size, less a top and/or
     * bottom margin chosen by mMarginMode. For example, mode 2 drops only the top margin, and mode
     * 1 only trims the demo space at the bottom.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        when (mMarginMode) {
            MARGIN_MODE_DEMO -> {
                mRectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.camera_demo_bottom_space))
            }
            MARGIN_MODE_TOP_MARGIN -> {
                mRectF.set(0f, resources.getDimensionPixelSize(R.dimen.result_container_top_margin).toFloat(),
                        measuredWidth.toFloat(), measuredHeight.toFloat())
            }
            HOMEWORK_COMMENT -> {
                mRectF.set(0f, resources.getDimensionPixelSize(R.dimen.result_container_top_margin).toFloat(),
                        measuredWidth.toFloat(), measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.homework_comment_bottom_margin))
            }
            else -> {
                mRectF.set(0f, resources.getDimensionPixelSize(R.dimen.result_container_top_margin).toFloat(),
                        measuredWidth.toFloat(), measuredHeight.toFloat() - resources.getDimensionPixelSize(R.dimen.result_container_bottom_margin))
            }
        }
        // Pushed again after each measure so that the image view's centre region follows size
        // changes.
        mImageView.setCenterRegion(mRectF)
    }

    /**
     * 图片展示指引用（不需要放大缩小）
     */
    fun setIsdemo() {
        mDecorContainer.setIsdemo(true)
        setZoomDisAble(true)//设置不可缩放
        setDoubleClickDisable(true)
        setMarginMode(MARGIN_MODE_DEMO)
    }

    fun setClickGuideEnable(enable: Boolean) {
        mDecorContainer.setClickGuideEnable(enable)
    }

    fun setMarginMode(mode: Int) {
        mMarginMode = mode
        invalidate()
    }

    fun setZoomDisAble(isZoomDisabled: Boolean) {
        mImageView.setIsZoomDisabled(isZoomDisabled)
    }

    fun setDoubleClickDisable(b: Boolean) {
        mImageView.setDoubleClickDisable(b)
    }

    /**
     * 加载各个页面图片
     */
    private fun loadImage(needLoading: Boolean = true) {
        // The loading view is shown only when needLoading is true. Any exception from switching
        // views is ignored, so the image load still starts.
        if (needLoading) {
            try {
                mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW)
            } catch (ignore: Exception) {
            }

        }
        val callback = FuseResultPageLoadImageListenerClosure(this)
        // Stops any raw-photo task so it cannot replace the result image this call loads.
        mOriginTask?.cancel(true)
        // A local imgPath wins. Otherwise the URL-based cache task runs with the page position.
        // Both tasks get the image view, rotation, width and answer areas.
        if (!TextUtils.isEmpty(searchResult?.imgPath)) {
            LoadImageTask(callback).execute(searchResult?.imgPath, mImageView, searchResult?.rotateAngle, searchResult?.width, searchResult?.expAreas)
        } else {
            LoadImageCacheTask(callback).execute(searchResult?.imgUrl, mPosition, mImageView, searchResult?.rotateAngle, searchResult?.width, searchResult?.expAreas)
        }
    }

    /**
     * 页面选中后 开始计时，并在稍后展示错题反馈气泡
     */
    fun showReport(curPosition: Int) {
        // Records the selected page even when no bubble is shown.
        mCurPosition = curPosition
        // The bubble is shown only for results with isArithBook == 1, only on the selected page,
        // and only after isLoadSuccess is set.
        if (searchResult?.isArithBook == 1 && mCurPosition == mPosition && isLoadSuccess) {
            // Queued on the UI thread, so the bubble appears and its close timer starts after the
            // current message has been handled.
            post(object : Runnable {
                override fun run() {
                    setReportShow(true)
                    delayReportClose()
                    log("SEARCH_PRACTICE_REPORT_SHOW")
                }
            })
        }
    }

    /**
     * 错题反馈气泡展示几秒后消失
     */
    private fun delayReportClose() {
        // Drops any pending close first, so repeated calls restart the 3 s timer instead of
        // queueing several closes.
        mReportContainer?.removeCallbacks(mReportRunnable)
        if (mReportContainer?.visibility == View.VISIBLE) {
            // 延迟3s 收起气泡
            mReportContainer?.postDelayed(mReportRunnable, REPORT_CLOSE_TIME)
        }
    }

    /**
     * 点击错题反馈气泡，展开反馈条
     */
    fun expandReport() {
        // Stops the pending auto-close so it cannot collapse the bubble that is being expanded.
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        if (mReportContainer?.visibility == View.VISIBLE && isReportClosed) {
            val params = mReportContainer?.layoutParams as? FrameLayout.LayoutParams
            // The width check makes a second call a no-op once the bubble is already expanded.
            if (params != null && params.width < mReportExpendWidth) {
                params.width = mReportExpendWidth
                mReportContainer?.layoutParams = params
                mReportTv?.visibility = View.VISIBLE
                mReportContainer?.setBackgroundResource(R.drawable.fuse_result_report_bg)
                // Clears the selected-page marker, so a later setMultiImageItem passes -1 to
                // loadPage.
                mCurPosition = -1
                isReportClosed = false
            }
        }
    }

    /**
     * Built during property initialization, before the secondary constructor runs inflateSelf. The
     * same instance is posted and removed, so removeCallbacks can cancel what postDelayed queued.
     */
    private val mReportRunnable: Runnable = FuseResultPageMReportRunnableClosure(this)

    /**
     * 设置错题反馈气泡是否显示
     */
    fun clickSetReportShow(isShow: Boolean) {
        // Non-arithmetic results ignore the request and leave the bubble as it is.
        if (searchResult?.isArithBook == 1) {
            setReportShow(isShow)
        }
    }

    private fun setReportShow(isShow: Boolean) {
        // GONE also removes the bubble from layout, not just from view.
        mReportContainer?.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    private fun loadOriginImage(path: String) {
        mOriginTask?.cancel(true)
        // The callback ignores the Int it receives and always switches to the main view.
        mOriginTask = LoadOriginImageTask(mImageView, object : ResultCallback<Int> {
            override fun callback(integer: Int?) {
                mSwitchViewUtil.showMainView()
            }
        }).execute(path)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Opening the detail page needs a login check, which runs only when the context is a
            // BaseActivity. The click is logged whether or not the page opens.
            R.id.isrp_report_container -> {
                if (context is BaseActivity) {
                    (context as BaseActivity).checkLogin(object : Callback2 {
                        override fun call() {
                            if (context == null) return
                            // Adds the sid, or an empty string when there is none, and then a
                            // status-bar style parameter to the detail address.
                            context.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(context, WebUrlUtil
                                    .appendParam(WebUrlUtil.appendParam("zyb://home/page/practiceReportDetail", "sid",
                                            searchResult?.sid ?: ""), "ZybStatusBarStyle", "dark")))
                        }
                    })
                }
                log("SEARCH_PRACTICE_REPORT_CLICK")
            }
        }
    }

    override fun onSingleTab(e: MotionEvent) {
        // When taps are disabled, neither the decor container nor the page listener sees the tap.
        if (!mTabEnable) return
        // The decor container gets the tap first, and it may call back onAreaTab before onTap
        // fires.
        mDecorContainer.onSingleTab(e.x, e.y)

        onPageTapListener?.onTap(this)
    }


    /**
     * Turns areaIndex, which counts all areas, into the number of analysis areas before it. For
     * example, with areas [analysis, other, analysis, analysis] and areaIndex 3, the count reaches
     * 2 before the break. If areaIndex points at a non-analysis area, the loop runs to the end and
     * returns the total count of analysis areas.
     */
    override fun onAreaTab(areas: List<CalreVanResult.ExpAreasItem>?, areaIndex: Int, x: Int, y: Int) {
        if (areas == null) return

        var resultIndex = 0
        for (i in areas.indices) {
            val item = areas[i]
            if (!FuseAreaUtil.isAnalysisArea(item)) continue
            if (i != areaIndex) {
                resultIndex++
                continue
            }
            break
        }
        // Hides the report bubble before the area detail is opened.
        clickSetReportShow(false)
        pageDecorTabListener?.onAreaTab(resultIndex, x)
        // Records that the wrong-answer guide has been shown.
        PreferenceUtils.setBoolean(CommonPreference.FUSE_RESULT_WRONG_GUIDE_IS_SHOW, true)
    }


    /**
     * Returns [scaleX, transX, transY − shift] for the reset matrix, or three zeros when
     * coordinate is null. The shift in transY lasts until getRestTrans.
     */
    fun getPushTrans(coordinate: CalreVanResult.Coordinate?): FloatArray {
        val resultMatrix = FloatArray(3)
        if (coordinate == null) return resultMatrix
        val matrix = mImageView.resetMatrix
        val values = FloatArray(9)
        matrix.getValues(values)

        val imageRect = mDecorContainer.getTargetRectF(coordinate, matrix)
        // Adds the view's top so that the area bottom is in the parent's coordinates.
        val pushBottom = (top + imageRect.bottom)

        // CONTAINER_MOVE_TYPE_NONE leaves transY as it is, so an earlier shift stays in force.
        when (moveJudge(mRectF.top, FuseAreaUtil.resultViewMarginTop.toFloat(), imageRect.top, imageRect.bottom, values[Matrix.MSCALE_X], transY)) {
            // Example: with pushBottom 900, a margin top of 600 and a 40 dp gap of 120 px, transY
            // is 420.
            CONTAINER_MOVE_TYPE_MOVE -> transY = pushBottom - FuseAreaUtil.resultViewMarginTop + DensityUtils.dp2px(CONTAINER_MOVE_BASE_BOTTOM)
            CONTAINER_MOVE_TYPE_RESET -> transY = 0f
            CONTAINER_MOVE_TYPE_MOVE_OFFSET -> transY = pushBottom - FuseAreaUtil.resultViewMarginTop + DensityUtils.dp2px(CONTAINER_MOVE_BASE_BOTTOM) + mTmpOffset
        }

        resultMatrix[0] = values[0]
        resultMatrix[1] = values[Matrix.MTRANS_X]
        // Subtracting moves the image up by transY.
        resultMatrix[2] = values[Matrix.MTRANS_Y] - transY
        return resultMatrix
    }


    /**
     * Clears the stored shift and returns the unshifted scale and translation of the reset matrix.
     */
    fun getRestTrans(): FloatArray {
        transY = 0f
        val resultMatrix = FloatArray(3)
        val matrix = mImageView.resetMatrix
        val values = FloatArray(9)
        matrix.getValues(values)

        resultMatrix[0] = values[0]
        resultMatrix[1] = values[Matrix.MTRANS_X]
        resultMatrix[2] = values[Matrix.MTRANS_Y]

        return resultMatrix
    }

    //自动计算移动距离 return图片移动方向 0不移动 1第一次向上移动 2第一次向下移动 3微调位置
    private fun moveJudge(imageTop: Float, containerTop: Float, pointTop: Float, bottom: Float, scale: Float, tempTransY: Float): Int {
        // Reset on every call, so only the offset branch leaves a non-zero mTmpOffset.
        mTmpOffset = 0f
        // Raises the area top by the index icon's margin at the current scale.
        val realTop = pointTop - getIconMarginTop(scale)
        val pushBottom = bottom - containerTop + DensityUtils.dp2px(CONTAINER_MOVE_BASE_BOTTOM)

        return when {
            // RESET applies when both the raised top and the bottom already lie between imageTop
            // and containerTop without any shift.
            realTop >= imageTop && realTop <= containerTop && bottom >= imageTop && bottom <= containerTop -> CONTAINER_MOVE_TYPE_RESET
            // The shift is recomputed only when the currently shifted area falls outside that
            // band. Otherwise NONE is returned.
            realTop - tempTransY < imageTop || realTop - tempTransY > containerTop || bottom - tempTransY < imageTop || bottom - tempTransY > containerTop    //上移时出现不满足的情况
            -> {
                // Example: with imageTop 100, containerTop 600, realTop 300, bottom 800 and a 120
                // px gap, pushBottom is 320 and realTop − pushBottom is −20, which is outside the
                // band, so the offset is −120.
                when {
                    (realTop - pushBottom) in imageTop..containerTop -> CONTAINER_MOVE_TYPE_MOVE
                    else -> {
                        mTmpOffset = realTop - pushBottom - imageTop// 保存微调偏移量，回收时候使用
                        CONTAINER_MOVE_TYPE_MOVE_OFFSET
                    }
                }
            }
            else -> CONTAINER_MOVE_TYPE_NONE
        }
    }

    private fun getIconMarginTop(scale: Float): Float {
        return mDecorContainer.fuseDrawHelper.getIndexMarginBottom() * scale
    }


    /**
     * Clears any cached file first. It does nothing when the image view has no bitmap.
     */
    fun cropResultImage(preCrop: Boolean, cropListener: OnImageCropListener?) {
        mShareImageFile = null
        if (mImageView.bitmap != null) {
            try {
                //裁剪后的矩形框
                val rect = mImageView.currentRect
                // RGB_565 bitmap the size of the visible rectangle, with the dimensions truncated
                // to whole pixels.
                val canvasBitmap = Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.RGB_565)
                val canvas = Canvas(canvasBitmap)
                // Shifts the canvas so the rectangle's top-left corner lands at the origin. The
                // image, drawn with its own matrix, and then the decor layer are painted in place
                // over it.
                canvas.translate(-rect.left, -rect.top)
                canvas.drawBitmap(mImageView.bitmap, mImageView.imageMatrix, null)//大图的Matrix
                mDecorContainer.draw(canvas)
                // The bitmap is handed to the share screen before the file write starts.
                ShareNewActivity.setShareBitmap(canvasBitmap)

                val file = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.SHARE)
                FileUriUtils.prepareFile(file)
                object : AsyncTask<Any?, Void?, File?>() {
                    override fun doInBackground(vararg params: Any?): File? {
                        val bitmap = params[0] as Bitmap
                        // JPEG-style quality value 80 is passed to the writer on the background
                        // thread.
                        BitmapUtils2.writeToFile(bitmap, file, 80)
                        return file
                    }

                    // For a pre-crop the file is kept for a later shareImage. Otherwise it goes to
                    // the listener. A failure toast is shown only when this is not a pre-crop.
                    override fun onPostExecute(result: File?) {
                        if (result != null && result.exists()) {
                            if (preCrop) {
                                mShareImageFile = result
                            } else {
                                cropListener?.onCropSuccess(result)
                            }
                        } else {
                            if (!preCrop) {
                                ToastUtil.showToast(context.getString(R.string.common_share_weixin_fail))
                            }
                        }
                    }
                }.execute(canvasBitmap, -(searchResult!!.rota))
            } catch (e: OutOfMemoryError) {
                // A large visible area can make createBitmap run out of memory. That error is
                // caught here.
                if (!preCrop) {
                    ToastUtil.showToast(context.getString(R.string.common_share_weixin_fail))
                }
                e.printStackTrace()
            } catch (e: Exception) {
                // Also reached when searchResult is null, because the !! on the execute line
                // throws before the task starts.
                e.printStackTrace()
                if (!preCrop) {
                    ToastUtil.showToast(context.getString(R.string.common_share_weixin_fail))
                }
            }
        }
    }

    /**
     * Calls within 500 ms of the last accepted one are dropped. A file already made by a pre-crop
     * is shared directly. Otherwise it crops now and shares on success.
     */
    fun shareImage(isAllRight: Boolean) {
        val time = SystemClock.elapsedRealtime()
        if (time - clickTime < 500) {
            return
        }
        clickTime = SystemClock.elapsedRealtime()
        if (mShareImageFile != null) {
            mShareImageFile?.let {
                onFileShare(it, isAllRight)
            }
        } else {
            cropResultImage(false, object : OnImageCropListener {
                override fun onCropSuccess(file: File?) {
                    if (file != null) {
                        onFileShare(file, isAllRight)
                    }
                }
            })
        }
    }

    /**
     * The custom transition is applied only when the context is an Activity.
     */
    private fun onFileShare(file: File, isOneImage: Boolean = false) {
        context.startActivity(ShareNewActivity.createIntent(context, file.absolutePath, isOneImage))
        if (context is Activity) {
            (context as Activity).overridePendingTransition(R.anim.progressive_activity_in, R.anim.progressive_activity_out)
        }
    }


    interface OnPageTabListener {
        fun onTap(page: FuseResultPage?)
    }

    interface OnPageDecorTabListener {
        fun onAreaTab(index: Int, drawCount: Int)
    }

    /**
     * Callbacks for page image loading, drawing and cropping events.
     */
    interface OnPageDataLoadListener {
        fun onPageLoadFail(flag: Int)
        fun onPageLoadSuccess()
        fun onDrawAllSuccess()
        fun onPageImageCropSuccess(datas: List<FuseDetailModel>?)
        fun onDraw(img: ImageView)
    }

    /** The page's image-load listener: its draw-all-success step is androidx.room.q_2, case 3, under this patch hook. */
    class FuseResultPageListener {
        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    /**
     * No-op defaults, so callers override only the events they need.
     */
    open class OnPageDataLoadAdapter : OnPageDataLoadListener {
        override fun onPageLoadFail(flag: Int) {}
        override fun onPageLoadSuccess() {}
        override fun onDrawAllSuccess() {}
        override fun onPageImageCropSuccess(datas: List<FuseDetailModel>?) {}
        override fun onDraw(img: ImageView) {}
    }

    interface OnImageCropListener {
        fun onCropSuccess(cropFile: File?)
    }

    /**
     * The childCount guard makes this idempotent. The constructor inflates first, so the later
     * onFinishInflate call finds children and skips.
     */
    private fun inflateSelf() {
        if (childCount == 0) {
            View.inflate(context, R.layout.fuse_result_page_item, this)
            mContainer = findViewById(R.id.isrp_container)
            mImageView = findViewById(R.id.isrp_image)
            mDecorContainer = findViewById(R.id.isrp_decor)
            mStatusText = findViewById(R.id.isrp_status)
            mReportContainer = findViewById(R.id.isrp_report_container)
            mReportTv = mReportContainer?.findViewById(R.id.isrp_report_tv)
            mReportContainer?.setBackgroundResource(R.drawable.fuse_result_report_bg)

            mImageView.setDoubleClickDisable(true)//设置双击不可用

            mImageView.setOnSingleTabListener(this)
            mImageView.setOnBitmapScalChangedListener(this)
            mDecorContainer.setOnDecorTabListener(this)
            mReportContainer?.setOnClickListener(this)
            // Set before load() so that setMultiImageItem, called from load, no longer returns
            // early.
            inflated = true

            //加载进度条
            mSwitchViewUtil = ViewSwitchUtil(context, mContainer, View.OnClickListener {
                // A retry reloads the page first and then tells the outside listener.
                load()
                errorReloadListener?.invoke()
            })
            load()
        }
    }

    /**
     * A stored search result takes precedence. Otherwise the stored model is replayed at mPosition
     * with the loading view shown.
     */
    private fun load() {
        if (searchResult != null) {
            loadImage()
        } else {
            mPicMultiModel?.let { setMultiImageItem(it, mPosition, true) }
        }
    }

    /**
     * The model and position are stored before the inflated check, so a call made before inflation
     * is replayed later by load.
     */
    fun setMultiImageItem(p: FuseMultiModel?, pos: Int, needLoading: Boolean) {
        mPicMultiModel = p
        mPosition = pos
        if (!inflated) {
            return
        }
        if (p == null) {
            return
        }

        // Every status except 2 shows a message and loads the raw photo at p.path. Status 2 loads
        // the result page when it has a result, and otherwise only shows a message.
        when (p.status) {
            -101, -10 -> {
                showOrHideStatusView(true, R.string.fuse_search_result_status_no)
                loadOriginImage(p.path)
            }
            -100 -> {
                showOrHideStatusView(true, R.string.fuse_search_result_status_blur)
                loadOriginImage(p.path)
            }
            -3, -2 -> {
                showOrHideStatusView(true, R.string.fuse_search_result_status_network)
                loadOriginImage(p.path)
            }
            0, 1 -> {
                showOrHideStatusView(true, R.string.fuse_search_result_status_uploading2)
                loadOriginImage(p.path)
            }
            2 -> {
                if (p.searchResult != null) {
                    PreferenceUtils.setBoolean(CommonPreference.KEY_FUSE_SEARCH_OPEN_GUIDE, true)
                    log("HOME_CAMERA_POP_DISAPPEAR")
                    showOrHideStatusView(false, 0)
                    // Passes the selected page only when it is this page, and -1 otherwise.
                    loadPage(p.searchResult, needLoading, if (mCurPosition != mPosition) -1 else mCurPosition)
                } else {
                    showOrHideStatusView(true, R.string.fuse_search_result_status_no)
                }
            }

            else -> {
                showOrHideStatusView(true, R.string.fuse_search_result_status_no)
                loadOriginImage(p.path)
            }
        }
    }

    /**
     * 加载新数据页面
     */
    fun loadPage(searchResult: CalreVanResult?, needLoading: Boolean, curPage: Int = -1) {
        this.searchResult = searchResult
        mCurPosition = curPage

        loadImage(needLoading)
    }

    /**
     * 显示UI
     */
    private fun showOrHideStatusView(show: Boolean, statusTextId: Int) {
        // When there is no status view, mStatusTextId is left unchanged.
        mStatusText?.let {
            if (show) {
                it.visibility = View.VISIBLE
                it.setText(statusTextId)
                mStatusTextId = statusTextId
            } else {
                it.visibility = View.GONE
                mStatusTextId = 0
            }
        }

    }

    constructor(context: Context) : this(context, null)
    /**
     * Inflates the child layout during construction, so the lateinit views are set before any
     * public method runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateSelf()
    }

    /**
     * Cancels the pending bubble close and recycles the displayed bitmap, so call it only when the
     * page will no longer draw that bitmap.
     */
    fun release() {
        mReportContainer?.removeCallbacks(mReportRunnable)
        mReportAnimator?.cancel()
        BitmapUtil.recycleBitmap(mImageView.bitmap)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateSelf()
    }

    // OnBitmapScaleChangedListener
    fun setBitmapScaleChangedListener(l: OnBitmapScaleChangedListener) {
        bitmapScaleChangeListener = l
    }

    /**
     * Forwards scale and move events from the image view unchanged, or drops them when no listener
     * is set.
     */
    override fun onScaleChanged(isZoomOut: Boolean, imageRect: RectF?) {
        bitmapScaleChangeListener?.onScaleChanged(isZoomOut, imageRect)
    }

    override fun onImageMove(imageRect: RectF?) {
        bitmapScaleChangeListener?.onImageMove(imageRect)
    }

    interface OnBitmapScaleChangedListener {
        fun onScaleChanged(isZoomOut: Boolean, imageRect: RectF?)
        fun onImageMove(imageRect: RectF?)
    }
    //引导用demo

    fun showDemoGuide(coordinate: CalreVanResult.Coordinate?) {

        if (coordinate != null) {
            val helper = mDecorContainer.getFuseDrawHelper(coordinate)


            // The guide is created only once. Later calls with a different coordinate do not move
            // it until removeGuide clears it.
            if (null == mDemoGuideImg) {
                mDemoGuideImg = SecureImageView(context)
                // Centres a 148 dp-wide image over the area and puts its bottom at the area top.
                // For example, with left 100, right 300 and 148 dp = 444 px, the left margin is
                // −22.
                val fakeJetMarginLeft = (helper.left + helper.right) / 2 - DensityUtils.dp2px(148f) / 2
                val fakeJetMarginTop = helper.top - DensityUtils.dp2px(61f)
                val fakeGuideWidth = DensityUtils.dp2px(148f)
                val fakeGuideHeight = DensityUtils.dp2px(61f)
                val params = FrameLayout.LayoutParams(fakeGuideWidth, fakeGuideHeight)
                params.setMargins(fakeJetMarginLeft.toInt(), fakeJetMarginTop.toInt(), 0, 0)
                mDemoGuideImg?.setImageResource(R.drawable.module_demo_click_guide)
                addView(mDemoGuideImg, params)
            }
        }
    }

    /**
     * Clearing the reference lets the next showDemoGuide create a fresh guide.
     */
    fun removeGuide() {

        if (null != mDemoGuideImg) {
            removeView(mDemoGuideImg)
            mDemoGuideImg = null
        }
    }
}
