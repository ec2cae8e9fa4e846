/*
 * Shows one page of a wrong-book result: a zoomable TouchImageView under a FuseImageDecorContainer
 * overlay of tappable areas, with loading, main and error states switched by SwitchViewUtil. A
 * caller passes a CalreVanResult to loadPage, which starts a background task chosen by whether a
 * local image path exists. The task's WrongListCallback stores the detail list, applies rotation
 * and overlay data, and notifies the page data listener. Taps, moves and scale changes from the
 * image view are forwarded to the overlay and to the optional listeners.
 */
package com.dradenor.parent.activity.wrong.model

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.R
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.widget.FuseImageDecorContainer
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import app.fuse.BitmapFuseTask
import app.fuse.CachedPictureLoadTask
import app.fuse.WrongListCallback

class WrongBookFuseResultPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs),
    TouchImageView.OnSingleTabListener,
    FuseImageDecorContainer.OnDecorTabListener,
    TouchImageView.TouchImageListener {

    /**
     * Reused on every measure pass to give the image view the full view bounds as its center
     * region.
     */
    private val mRectF = RectF(0f, 0f, 0f, 0f)

    var onPageTapListener: PageTapListener? = null
    // Java callers (FuseResultImageCallback) name these internal getters as the release module mangles them
    @get:JvmName("getMPageDataLoadListener\$app_appRelease")
    internal var mPageDataLoadListener: PageDataLoadListener? = null
    private var bitmapScaleChangeListener: BitmapScaleChangeListener? = null
    var pageDecorTabListener: PageDecorTabListener? = null

    /**
     * Supplies the path, URL, rotation, sid and overlay areas; it stays null until loadPage is
     * called, and load() does nothing while it is null.
     */
    internal var searchResult: CalreVanResult? = null

    internal lateinit var mContainer: View
    internal lateinit var mImageView: TouchImageView
    @get:JvmName("getMDecorContainer\$app_appRelease")
    internal lateinit var mDecorContainer: FuseImageDecorContainer

    /**
     * Replaced with the task's list on each successful load; onPageDataLoaded reads it with !!,
     * and it runs only after that assignment.
     */
    internal var mDetailData: MutableList<WrongBookFuseDetailModel>? = null

    internal var inflated = false

    /**
     * Passed only to CachedPictureLoadTask on the URL branch; it stays 0 unless set from outside.
     */
    internal var mPosition = 0

    internal lateinit var mSwitchViewUtil: com.baidu.homework.common.ui.util.SwitchViewUtil

    init {
        inflateSelf()
    }

    private fun inflateSelf() {
        // Both init and onFinishInflate call this method; the child-count guard stops a second
        // inflation, because init has already added children by the time onFinishInflate runs.
        if (childCount != 0) {
            return
        }
        inflate(context, R.layout.layout_wrong_book_activity_result_page, this)
        mContainer = findViewById(R.id.activity_wrong_book_fuse_result_page_container)
        mImageView = findViewById(R.id.activity_wrong_book_fuse_result_page_image)
        mDecorContainer = findViewById(R.id.activity_wrong_book_fuse_result_page_decor_container)
        mImageView.setDoubleClickDisable(false)
        mImageView.setOnSingleTabListener(this)
        mImageView.setOnBitmapScalChangedListener(this)
        mDecorContainer.setOnDecorTabListener(this)
        inflated = true
        // Reload when the error view is tapped
        mSwitchViewUtil = com.baidu.homework.common.ui.util.SwitchViewUtil(context, mContainer) { load() }
        // This runs during construction, while searchResult is still null, so it returns without
        // loading; the real load comes from loadPage.
        load()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateSelf()
    }

    override fun onAreaTab(
        data: List<CalreVanResult.ExpAreasItem>?,
        index: Int,
        v: Int,
        type: Int
    ) {
        // type is ignored, and a null area list is not forwarded.
        data?.also {
            pageDecorTabListener?.onAreaTab2(index, v, data)
        }
    }

    fun setOnPageDataLoadListener(pageDataLoadListener: PageDataLoadListener) {
        mPageDataLoadListener = pageDataLoadListener
    }

    fun setOnPageDecorTabListener(pageDecorTabListener: PageDecorTabListener) {
        this.pageDecorTabListener = pageDecorTabListener
    }

    override fun onSingleTab(event: MotionEvent) {
        // The overlay gets the tap coordinates before the page tap listener is called.
        mDecorContainer.onSingleTab(event.x, event.y)
        onPageTapListener?.onTap(this)
    }

    override fun onImageMove(rect: RectF?) {
        bitmapScaleChangeListener?.onImageMove(rect)
    }

    override fun onScaleChanged(scaleChanged: Boolean, rect: RectF?) {
        bitmapScaleChangeListener?.onScaleChanged(scaleChanged, rect)
    }

    private fun load() {
        // This is also the error view's retry action, so a retry before loadPage does nothing.
        searchResult ?: return
        loadImage()
    }

    private fun loadImage(showIndicator: Boolean = true) {
        // loadPage passes its imgLoaded flag here. True shows the loading view; false keeps the
        // current view until the callback switches it.
        if (showIndicator) {
            mSwitchViewUtil.showView(ListStateController.ListState.LOADING_VIEW)
        }
        val callback = object : WrongListCallback {
            override fun onPageLoaded(
                imgScale: Int,
                position: Int,
                result: List<WrongBookFuseDetailModel>
            ) {
                // The result's sid is copied onto every detail bean only when it is non-null and
                // non-empty; otherwise the beans keep their own values.
                searchResult?.sid?.also { sid ->
                    if (sid.isNotEmpty()) {
                        result.forEach { bean ->
                            bean.sid = sid
                        }
                    }
                }
                mDetailData = result.toMutableList()
                mSwitchViewUtil.showView(ListStateController.ListState.MAIN_VIEW)
                onPageDataLoaded(imgScale, position)
            }

            // Failure path of the task: shows the error view, whose tap reloads through load(),
            // and a toast.
            override fun onLoadFinished() {
                mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
                ToastUtils.showToast("加载出错")
            }
        }
        // A non-empty local imgPath wins. For example, imgPath "/a.jpg" goes to BitmapFuseTask. A
        // null or empty path falls back to imgUrl with CachedPictureLoadTask, which also receives
        // mPosition.
        if (!searchResult?.imgPath.isNullOrEmpty()) {
            BitmapFuseTask(callback).execute(
                searchResult?.imgPath,
                mImageView, searchResult
            )
        } else {
            CachedPictureLoadTask().apply {
                this.callback = callback
            }.execute(
                searchResult?.imgUrl,
                mPosition, mImageView, searchResult
            )
        }
    }

    private fun onPageDataLoaded(imgScale: Int, position: Int) {
        searchResult?.also { bean ->
            if (bean.rota != 0) {
                mImageView.rotate(bean.rota)
            }
            mDecorContainer.setImgScale(imgScale)
            mDecorContainer.setData(bean.expAreas, 1)
        }
        // The draw listener is replaced on every load with one bound to this page and the loaded
        // position.
        mImageView.setOnDrawListener(FuseResultImageCallback(this, position))
        mPageDataLoadListener?.onDataLoaded(imgScale, mDetailData!!)
    }

    fun freshView() {
        mDecorContainer.invalidate()
    }

    fun release() {
        // Frees the image view's current bitmap through BitmapUtil; mDetailData and the overlay
        // are left as they are.
        BitmapUtil.recycleBitmap(mImageView.bitmap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The center region follows the measured size. For example, a 1080x1920 measure gives the
        // rect 0,0,1080,1920.
        mRectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        mImageView.setCenterRegion(mRectF)
    }

    fun loadPage(result: CalreVanResult?, imgLoaded: Boolean) {
        searchResult = result
        loadImage(imgLoaded)
    }

    fun setBitmapScaleChangedListener(l: BitmapScaleChangeListener) {
        bitmapScaleChangeListener = l
    }

    fun interface PageTapListener {
        fun onTap(page: WrongBookFuseResultPage)
    }

    /**
     * Declares no members, so subclasses still implement both callbacks.
     */
    abstract class EmptyPageDataLoadListener : PageDataLoadListener

    interface PageDataLoadListener {
        fun onDataLoaded(imgScale: Int, data: List<WrongBookFuseDetailModel>)
        fun onBitmapLoaded(image: TouchImageView)
    }

    interface PageDecorTabListener {
        fun onAreaTab2(
            index: Int,
            v: Int,
            data: List<CalreVanResult.ExpAreasItem>,
        )
    }

    interface BitmapScaleChangeListener {
        /**
         * @param isScaledChanged 是否发生缩放
         * @param bitmapDstRect 图像区域
         */
        fun onScaleChanged(isScaledChanged: Boolean, bitmapDstRect: RectF?)
        /**
         * Receives the rect that the page's onImageMove forwards when the image moves.
         */
        fun onImageMove(viewRect: RectF?)
    }
}
