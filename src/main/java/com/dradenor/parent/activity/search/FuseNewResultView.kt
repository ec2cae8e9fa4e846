/*
 * Shows search results in a sliding sheet drawn over the host activity's content view, with the
 * activity dimmed behind it. A full-screen FrameLayout overlay is added to the content view and
 * holds an inflated layout. The layout's result_content view is driven by a
 * ViewPagerBottomSheetBehavior, and a FixedViewPager backed by FuseNewResultDialogAdapter pages
 * through the detail models. Callers cache lists by index with setDetailModelData, load one with
 * preparePageInit, then open it at a page with showDialog, which does nothing until the adapter
 * has items. Page changes and sheet state changes then decide whether the bottom tool bar is
 * visible, log analytics, and pass scroll data to the adapter's loaded web holders. The
 * add-to-wrong-book button sends an add or delete request and keeps the cached results and holder
 * flags in step with the reply.
 */
package com.dradenor.parent.activity.search

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.FileUriUtils
import com.baidu.homework.common.utils.StatusBarUtil
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.wrong.util.DetailWrongNotebookInfo
import com.dradenor.parent.common.net.model.v1.FuseAddMistakes
import com.dradenor.parent.common.net.model.v1.FuseDelMistakes
import com.dradenor.parent.common.net.model.v1.PicFuseShare
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.OperationAnalyzeUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.photo.PhotoFileUtils
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.share.ShareUtils
import com.dradenor.parent.utils.share.WxMiniProgramData
import com.dradenor.parent.widget.FixedViewPager
import com.dradenor.parent.widget.ManyQuestionsPagerSlidingTabStrip
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior

import java.lang.ref.WeakReference

/**
 * hideMode picks which header icon setHideMode shows. mFrom is compared with the FROM_ constants
 * to decide whether analytics are recorded. isPreInitItemViews decides whether the adapter
 * receives the pager at construction. isShowBottom allows the bottom tools whenever the sheet is
 * not in state 4.
 */
class FuseNewResultView (
    private var mActivity: Activity,
    private val isShowBottom: Boolean = true,
    private val mFrom: Int = 0,
    private val hideMode: Int,
    private val isPreInitItemViews: Boolean = false,
    private val rootView: ViewGroup
) {

    /**
     * setHideMode matches only the two HIDE_MODE values, so any other hideMode leaves both header
     * icons as the layout declares them. Among the FROM_ values, only FROM_SINGLE_RESULT and
     * FROM_MULTI_RESULT switch on the scan and click records in this class.
     */
    companion object {
        const val HIDE_MODE_BOTTOM = 1
        const val HIDE_MODE_CLOSE = 2

        const val FROM_OTHER = 0
        const val FROM_SINGLE_RESULT = 1
        const val FROM_MULTI_RESULT = 2
        const val FROM_RECORD_RESULT = 3
        const val FROM_WRONG_BOOK = 4

        /**
         * Because this value lives in the companion, every instance shares it. The latest
         * first-draw measure from any view overwrites it, and initPageViewDataRatio divides by it.
         */
        var mContainerHeight = 0f
    }

    /**
     * Set only by setBottomLock. While it is true, handleBottomState hides the bottom tools no
     * matter what the sheet state or show flags are.
     */
    var mShowBottomLock = false

    private var mDialogUtil: DialogUtil

    private var mShareRequest: Request<*>? = null
    private var mAddRequest: Request<*>? = null

    /**
     * Maps a caller-chosen index to a list of detail models. setDetailModelData keeps the first
     * list stored for an index unless forceInit is passed, and preparePageInit reads from here.
     */
    private var mCacheData: SparseArray<List<FuseDetailModel>> = SparseArray()

    /**
     * Normally assigned in initDialog. setIsDemo and preparePageInit create it themselves if
     * initDialog failed before reaching that point. This is why the lifecycle forwarders check
     * isInitialized first.
     */
    lateinit var mAdapter: FuseNewResultDialogAdapter

    fun onActivityResume(){
        if(this::mAdapter.isInitialized){
            mAdapter.onActivityResume()
        }
    }

    fun onActivityPause(){
        if(this::mAdapter.isInitialized) {
            mAdapter.onActivityPause()
        }
    }

    /**
     * mRootParentView is the activity's android.R.id.content view. mMockView is the dimming
     * overlay that initMockView adds to it, and the inflated result layout lives inside that
     * overlay.
     */
    var mRootParentView: ViewGroup? = null
    var mMockView: ViewGroup? = null

    var resultContent: View? = null
    var mTitleLayout: View? = null
    var mHideIcon: View? = null
    var mCloseIcon: View? = null
    var bottomLayout: View? = null
    var mBottomShadow : View? = null

    //正文
    private var mViewPager: FixedViewPager? = null
    var slideIndicator: ManyQuestionsPagerSlidingTabStrip? = null

    //底部
    var behavior: ViewPagerBottomSheetBehavior<View>? = null
    var addWrongBtn: StateTextView? = null
    var addWrongBtnIcon: ImageView? = null
    var addWrongBtnProgress: ProgressBar? = null
    var addWrongBtnLayout: View? = null
    var mSlideLine: View? = null
    var mSlideArrow: View? = null

    //异步init
    private var mCurrentIndex = -1
    /**
     * Together with mCurrentIndex, this supports the case where data arrives after the page was
     * requested. preparePageInit records the index and leaves this false if nothing is cached yet.
     * A later setDetailModelData or setSingleDetailModelData for the same index then calls
     * preparePageInit again. For example, preparePageInit(2) with an empty cache stores 2/false,
     * and setDetailModelData(2, list) then fills the adapter.
     */
    private var mCurrentInit = false

    var isShowBottomLocal = false //用于控制横向滑动时底部展示工具是否展示

    private var isDemo = false //是否是demo逻辑

    //讲解详情队列
    var mFuseExplainDetailQueue: FuseExplainDetailQueue

    /**
     * Both sheet listeners are called from the callback installed in initBehavior. The state
     * listener fires before this class reacts to the new state. The slide listener fires after the
     * overlay alpha has been updated.
     */
    var mBehaviorStateChangeListener: ((bottomSheet: View, newState: Int) -> Unit)? = null
    var mBehaviorSlideOffsetChangeListener: ((bottomSheet: View, slideOffset: Float) -> Unit)? = null
    /**
     * Called from the tab strip's page listener, and only when the sheet is not in state 4.
     */
    var mPageSelectedListener: ((position: Int) -> Unit)? = null
    //添加错题监听
    var mAddWrongListener: ((position: Int, tid: String) -> Unit)? = null

    //OnWrongBookAddRemoveListener 添加和删除错题的通知监听
    var mOnWrongBookAddRemoveListener: ((tid: String, add: Boolean) -> Unit)? = null

    //关闭搜题监听
    var mDialogDismissListener: (() -> Unit)? = null

    //分享点击的监听
    var mShareListener: (() -> Unit)? = null

    /**
     * The dialog helper and the explain queue are assigned before initDialog runs, because the
     * adapter built inside initDialog is given mFuseExplainDetailQueue.
     */
    init {
        // An activity that is a BaseActivity shares its own DialogUtil; any other activity gets a
        // new one.
        mDialogUtil = mActivity.let {
            if (it is BaseActivity) it.dialogUtil else DialogUtil()
        }
        mFuseExplainDetailQueue = FuseExplainDetailQueue(mActivity)
        initDialog()
    }

    private fun initDialog() {
        try {
            mRootParentView = mActivity.findViewById<View>(android.R.id.content) as ViewGroup

            initMockView()
            // Setting a click listener makes the view clickable, so the next line turns that off.
            // The overlay only catches taps, which set the sheet to state 4, between showDialog
            // and the sheet's next return to state 4.
            mMockView?.setOnClickListener() {
                behavior?.state = 4
            }
            mMockView?.isClickable = false
            // The layout is inflated against mMockView without attaching, so it gets that parent's
            // layout params, and is added two lines later. Its top padding is replaced with the
            // status bar height so the content starts below the status bar.
            val contentLayout = LayoutInflater.from(mActivity).inflate(R.layout.fuse_new_result_view,mMockView,false)
            val statusHeight = StatusBarUtil.getStatusBarHeight(mActivity)
            contentLayout.setPadding(
                contentLayout.paddingLeft,
                statusHeight,
                contentLayout.paddingRight,
                contentLayout.paddingBottom
            )
            mMockView?.addView(contentLayout)

            resultContent = contentLayout.findViewById<View>(R.id.result_content) as View
            mViewPager = contentLayout.findViewById<View>(R.id.frd_pager) as FixedViewPager
            // By standard ViewPager rules, up to two pages on each side of the current one stay
            // instantiated. Their holders therefore stay in the adapter's reference arrays that
            // the notify methods walk.
            mViewPager?.offscreenPageLimit = 2
            mTitleLayout = contentLayout.findViewById<View>(R.id.titleLayout) as View
            slideIndicator = contentLayout.findViewById<View>(R.id.slide_indicator) as ManyQuestionsPagerSlidingTabStrip
            mHideIcon = contentLayout.findViewById<View>(R.id.hide_result) as View
            mCloseIcon =  contentLayout.findViewById<View>(R.id.close_result) as View
            bottomLayout = contentLayout.findViewById<View>(R.id.frdp_item_bottom_layout) as View
            mBottomShadow = contentLayout.findViewById<View>(R.id.bottom_shadow) as View
            addWrongBtn = contentLayout.findViewById<View>(R.id.bottom_bt_right) as StateTextView
            addWrongBtnLayout = contentLayout.findViewById<View>(R.id.bottom_bt_right_layout) as View
            addWrongBtnIcon = contentLayout.findViewById<View>(R.id.bottom_bt_right_icon) as ImageView
            addWrongBtnProgress = contentLayout.findViewById<View>(R.id.bottom_bt_right_icon_loading) as ProgressBar
            mSlideLine = contentLayout.findViewById<View>(R.id.slide_line) as View
            mSlideArrow= contentLayout.findViewById<View>(R.id.slide_arrow) as View

            // This has to run after mCloseIcon and mHideIcon are found above, or the null-safe
            // calls would change nothing.
            setHideMode()
            mAdapter = FuseNewResultDialogAdapter(mActivity, null,
                isShowBottom, hideMode, mFrom, if (isPreInitItemViews) mViewPager else null, mFuseExplainDetailQueue)
            mViewPager?.adapter = mAdapter
            slideIndicator?.setViewPager(mViewPager)
            // Logs each selection from the tab strip with its search sid. A single click is logged
            // as type "2" and any other selection as "1". A position without a model logs nothing.
            slideIndicator?.setPageSelectedListener(object : ManyQuestionsPagerSlidingTabStrip.PageSelelctStaionListener{
                override fun onPageSelected(position: Int, singleClick: Boolean) {
                    if (this@FuseNewResultView::mAdapter.isInitialized) {
                        val model = mAdapter.getItem(position)
                        model?.let {
                            if (singleClick) {
                                log("FUSE_NEW_RESULT_PAGE_SELECT","type","2","search_sid",model.sid)
                            } else {
                                log("FUSE_NEW_RESULT_PAGE_SELECT","type","1","search_sid",model.sid)
                            }
                        }
                    }
                }

            })
            slideIndicator?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // setBottomLock runs before handleBottomState because the lock it sets is read
                // there. The tab index and the collapse notice are always updated. The page
                // listener, the highlighted detail index, the scroll log and the adx notice only
                // run when the sheet is not in state 4.
                override fun onPageSelected(position: Int) {
                    if (isDemo && position != 0) {
                        log("DEMO_DETAIL_BOTTOM_SHOW")
                    }
                    setBottomLock(position)
                    handleBottomState(behavior?.state ?: 4, isShowBottomLocal)
                    mAdapter.setTabIndex(position)
                    //折叠状态下不执行以下翻页逻辑
                    if (behavior?.state != 4) {
                        mPageSelectedListener?.invoke(position)

                        mAdapter.setDetailHighIndex(position)

                        log("FUSE_RESULT_DIALOG_SCROLL_PAGE","pos",position.toString())

                        notifyFeAdxShow(position)
                    }
                    notifyPageCollapse(position)
                }
            })

            // Decides whether the click removes an entry or adds one, then logs the click. The log
            // uses type "2" when a delete was chosen and "1" for an add, plus the position of tid
            // inside the item's tids.
            mAddWrongListener = { position, tid ->
                val dataModel = mAdapter.getItem(position)
                var fromWrongBook = false

                if (dataModel != null) {
                    // For expType 10, the cached detail result is looked up by the item's first
                    // tid. The entry whose tid equals the clicked tid is then found. If it has
                    // inWrongBook 1, it is deleted using its wid. A missing result, a non-zero
                    // code, an empty list or no matching entry all lead to an add.
                    if (dataModel.expItem?.expType == 10) {
                        val dataItem = dataModel.expItem
                        val firstTid = FuseAreaUtil.getFirstTid(dataItem?.tids)

                        val result = mAdapter.mDetailQueue.getCacheResult(firstTid ?: "")
                        if (result != null && result.code == 0 && result.wrongInfoList.isNotEmpty()) {
                            var resultData : DetailWrongNotebookInfo? = null
                            for (resultData_ in result.wrongInfoList) {
                                if (resultData_.tid != null && resultData_.tid == tid) {
                                    resultData = resultData_
                                    break
                                }
                            }
                            if (resultData != null) {
                                if (resultData.inWrongBook == 1) {
                                    fromWrongBook = true
                                    // A null wid becomes "", and deleteWrongNote sends nothing for
                                    // an empty wid. The click is still logged as type "2".
                                    deleteWrongNote(if (resultData.wid != null) {
                                        resultData.wid
                                    } else {
                                        ""
                                    }, dataModel, tid)
                                } else {
                                    addWrongBook(dataModel, tid)
                                }
                            } else {
                                addWrongBook(dataModel, tid)
                            }
                        } else {
                            addWrongBook(dataModel, tid)
                        }
                    } else {
                        // For all other items, the oral result is looked up by sid and
                        // expItem.index. An inWrongNotebook value of 1 leads to a delete, and
                        // anything else, including a missing index or result, leads to an add.
                        val index = dataModel.expItem?.index
                        val result = if (index != null) mAdapter.mOralDetailQueue.getOralResult(dataModel.sid, index) else null
                        if (result != null && result.inWrongNotebook == 1) {
                            fromWrongBook = true
                            deleteWrongNote(result.wid ?: "", dataModel, tid)
                        } else {
                            addWrongBook(dataModel, tid)
                        }
                    }
                }

                var tidIndex = -1
                if (!TextUtils.isEmpty(tid) && dataModel?.expItem?.tids != null) {
                    // indexOf gives -1 when tid is not in the list. For example, tids [a, b, c]
                    // and tid b give 1.
                    tidIndex = dataModel.expItem?.tids?.indexOf(tid) ?: -1
                }

                log("FUSE_NEW_RESULT_DIALOG_ADD_WRONG_CLICK",
                    "from", mFrom.toString(),"index", tidIndex.toString(), "type", if (fromWrongBook) {
                        "2"
                    } else {
                        "1"
                    })
            }

            // This needs resultContent, which was found above, because the behavior is taken from
            // that view.
            initBehavior()
            // The close icon and the adapter's close callback both return the sheet to state 4.
            // They skip the assignment when it is already there, and do nothing when no behavior
            // exists.
            mCloseIcon?.setOnClickListener {
                if (behavior == null || behavior!!.state != 4) {
                    behavior?.state = 4
                }
            }
            mAdapter.setMCloseListener {
                if (behavior == null || behavior!!.state != 4) {
                    behavior?.state = 4
                }
            }
            // Measures the pager once, on its first draw, into the shared mContainerHeight. The
            // listener then removes itself so later frames don't overwrite the value, and it
            // returns true so that frame still draws.
            mViewPager?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    mContainerHeight = (mViewPager?.measuredHeight ?: 0).toFloat()
                    mViewPager?.viewTreeObserver?.removeOnPreDrawListener(this)
                    return true
                }
            })
            // Adds the pager's own page listener and the adapter callbacks. These run in addition
            // to the tab strip listener set above.
            initBottomView()
            mFuseExplainDetailQueue.addExplainDataListener(FuseNewResultViewInitDialogClosure8())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The overlay starts fully transparent and is dimmed later by onSlide. mutate gives this view
     * its own drawable state, so changing its alpha doesn't alter other users of the same
     * resource. Without a content view, no overlay is made and every mMockView call is skipped.
     */
    private fun initMockView() {
        if (mRootParentView == null) {
            return
        }
        mMockView = FrameLayout(mActivity)
        mMockView?.background = ContextCompat.getDrawable(mActivity, R.color.black_50)
        mMockView?.background?.mutate()?.alpha = 0
        mRootParentView?.addView(mMockView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    /**
     * Sends adx data to the loaded holders showing the selected page, in each of the adapter's
     * four holder arrays.
     */
    fun notifyFeAdxShow(position: Int) {
        setAdxData(mAdapter.mHolderRefs, position)
        setAdxData(mAdapter.mSmallHolderRefs, position)
        setAdxData(mAdapter.mYWHolderRefs, position)
        setAdxData(mAdapter.mYWPoemHolderRefs, position)
    }

    /**
     * The reverse of notifyFeAdxShow: every loaded holder that is not on curIndex gets the
     * adapter's slide data. This runs on every selection, even when the sheet is in state 4.
     */
    fun notifyPageCollapse(curIndex: Int) {
        setSlideData(mAdapter.mHolderRefs, curIndex)
        setSlideData(mAdapter.mSmallHolderRefs, curIndex)
        setSlideData(mAdapter.mYWHolderRefs, curIndex)
        setSlideData(mAdapter.mYWPoemHolderRefs, curIndex)
    }

    /**
     * Weak references that have been cleared are skipped. Only a BigViewHolder passes its
     * ansIndex; every other holder type passes 0. The height given to the adapter is based on the
     * holder's current nested scroll offset.
     */
    private fun <T : BaseViewHolder> setAdxData(array: SparseArray<WeakReference<T>>, position: Int) {
        val size = array.size()
        for (i in 0 until size) {
            val ref = array.valueAt(i)
            val holder = ref?.get()
            if (holder != null) {
                val index = if (holder is BigViewHolder) holder.ansIndex else 0

                if (holder.dataIndex == position && holder.hasLoaded) {
                    val webView = holder.webView
                    mAdapter.setAdxData(webView, index, mAdapter.getWebShowHeight(holder, holder.nestedScrollView.scrollY))
                }
            }
        }
    }

    private fun <T : BaseViewHolder> setSlideData(array: SparseArray<WeakReference<T>>, position: Int) {
        val size = array.size()
        for (i in 0 until size) {
            val ref = array.valueAt(i)
            val holder = ref?.get()
            if (holder != null && holder.dataIndex != position && holder.hasLoaded) {
                val webView = holder.webView
                mAdapter.setSlideData(webView)
            }
        }
    }

    /**
     * Starts the sheet in state 4, the same state that the close actions, the overlay tap and the
     * finish listener return it to. The anchor offset is taken from FuseAreaUtil's result margin.
     */
    fun initBehavior() {
        behavior = ViewPagerBottomSheetBehavior.from(resultContent)
        behavior?.peekHeight = 0
        behavior?.anchorOffset = FuseAreaUtil.resultViewMarginTop
        behavior?.state = 4
        behavior?.setBottomSheetCallback(object: ViewPagerBottomSheetBehavior.BottomSheetCallback() {

            // Runs in this order: the outer listener, the arrow and line swap, the adapter's
            // state, then the bottom tools. On state 4, a scan record with "1" is added only for
            // single or multi results with an open page record (pageIndex not -1 and exit empty),
            // and the overlay stops catching taps.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                mBehaviorStateChangeListener?.invoke(bottomSheet, newState)
                setSlideView(newState)
                mAdapter.setBehaviorState(newState)
                if (newState == 4) {
                    with(OperationAnalyzeUtil) {
                        if ((mFrom == FROM_SINGLE_RESULT || mFrom == FROM_MULTI_RESULT) && fullPageOperationData != null && pageViewData != null && (pageViewData?.pageIndex != -1 && pageViewData?.exit == "")) {
                            addScanData(fullPageOperationData,"1")
                        }
                    }
                    mMockView?.isClickable = false
                }
                handleBottomState(newState, isShowBottomLocal)
            }

            // Dimming only starts once the sheet is taller than the result view height, and it
            // grows over resultViewMarginTop. For example, a 2000 px screen at offset 0.9 gives
            // 1800. With a result height of 1600 and a margin of 400, rate is 0.5 and alpha is
            // 127.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val realHeight: Float = SafeScreenUtil.getScreenHeight() * slideOffset
                if (realHeight > FuseAreaUtil.getResultViewHeight()) {
                    val rate = (realHeight - FuseAreaUtil.getResultViewHeight()) / FuseAreaUtil.resultViewMarginTop
                    mMockView?.background?.mutate()?.alpha = (255 * rate).toInt()
                } else {
                    mMockView?.background?.mutate()?.alpha = 0
                }
                mBehaviorSlideOffsetChangeListener?.invoke(bottomSheet, slideOffset)
            }
        })
    }

    /**
     * State 3 shows the arrow, and states 6 and 4 show the line. Any other state leaves both as
     * they were, so a state the sheet passes through briefly doesn't flicker them.
     */
    private fun setSlideView(newState: Int) {
        if (newState == 3) {
            mSlideArrow?.visibility = View.VISIBLE
            mSlideLine?.visibility = View.GONE
        } else if (newState == 6 || newState == 4) {
            mSlideArrow?.visibility = View.GONE
            mSlideLine?.visibility = View.VISIBLE
        }
    }

    /**
     * When showing, the shadow is only changed together with the layout, and only if the layout is
     * currently GONE. Hiding always sets both to GONE.
     */
    fun showBottomTools(show: Boolean) {
        if(show){
            bottomLayout?.let {
                if(it.visibility == View.GONE) {
                    bottomLayout?.visibility = View.VISIBLE
                    mBottomShadow?.visibility = View.VISIBLE
                }
            }
        }else{
            bottomLayout?.visibility = View.GONE
            mBottomShadow?.visibility = View.GONE
        }
    }

    /**
     * Locks the bottom tools when the item at pos has an expItem with questionType 3 or 4. A
     * missing item or expItem clears the lock.
     */
    fun setBottomLock(pos: Int) {
        val dataModel = mAdapter.getItem(pos)
        mShowBottomLock = (dataModel?.expItem != null && (dataModel.expItem?.questionType == 3 || dataModel.expItem?.questionType == 4))
    }

    /**
     * With the lock set, the tools are hidden. Otherwise they show when either show flag is true
     * and the state is not 4, and they hide in state 4. With both flags false outside state 4,
     * nothing changes. For example, isShowBottom false, bottomFromOther true and state 6 gives
     * shown.
     */
    fun handleBottomState(newState: Int, bottomFromOther: Boolean = false) {
        if (mShowBottomLock) {
            showBottomTools(false)
        } else {
            if ((isShowBottom || bottomFromOther) && newState != 4) {
                showBottomTools(true)
            } else if (newState == 4) {
                showBottomTools(false)
            }
        }
    }

    /**
     * Uses the first big holder on this position whose web content height is above zero, and
     * returns right after. For example, a container of 1200 and content of 4800 give a ratio of
     * 0.25. If no holder matches, pageViewData is left as it is.
     */
    fun initPageViewDataRatio(position: Int, pageViewData: OperationAnalyzeUtil.PageViewData?) {
        val size = mAdapter.mHolderRefs.size()
        for (i in 0 until size) {
            val bigHolder = mAdapter.mHolderRefs.valueAt(i)?.get()
            if (bigHolder != null && bigHolder.dataIndex == position) {
                val webContentHeight = bigHolder.webContentHeight
                if (webContentHeight > 0) {
                    val ratio = mContainerHeight/webContentHeight.toFloat()
                    OperationAnalyzeUtil.initPageViewRatio(pageViewData, ratio, webContentHeight)
                    return
                }
            }
        }
    }

    /**
     * Every big holder on this position reports its own selectTid and ansIndex. If none is found,
     * the page is recorded with the first tid from the data list and an index of 0.
     */
    fun initPageViewData(position: Int, from: String) {
        val size = mAdapter.mHolderRefs.size()
        var hasHolder = false
        for (i in 0 until size) {
            val bigHolder = mAdapter.mHolderRefs.valueAt(i)?.get()
            if (bigHolder != null) {
                val dataTid = bigHolder.itemData?.selectTid

                if (bigHolder.dataIndex == position) {
                    OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData, position, from, dataTid ?: "", bigHolder.ansIndex)
                    hasHolder = true
                }
            }
        }
        if (!hasHolder) {
            OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData, position, from, getClickInitTid(position), 0)
        }
    }


    /**
     * Returns the first tid only for an in-range item whose expType is 10. Any other item, or a
     * position out of range, gives "".
     */
    private fun getClickInitTid(position: Int) : String {
        var initTid = ""
        val size = mAdapter.mData.size
        if (position >= 0 && size > position) {
            val dataItem = mAdapter.mData[position]
            if (dataItem.expItem != null && dataItem.expItem?.expType == 10) {
                initTid = FuseAreaUtil.getFirstTid(dataItem.expItem?.tids) ?: ""
            }
        }
        return initTid
    }

    fun initBottomView() {
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Updates the bottom lock and tools, then refreshes the add-wrong button text. For
            // single or multi results, a new page record is started only when there is none or it
            // belongs to another page. addScanData runs on the old record with "3" before
            // initPageViewData is called, and the item and ratio are filled in after.
            override fun onPageSelected(position: Int) {
                setBottomLock(position)
                handleBottomState(behavior?.state ?: 4, isShowBottomLocal)
                mAdapter.mAddWrongTextListener?.invoke()

                val size = mAdapter.mData.size
                if (position >= 0 && size > position) {
                    if (mFrom == FROM_SINGLE_RESULT || mFrom == FROM_MULTI_RESULT) {
                        with(OperationAnalyzeUtil) {
                            if (pageViewData == null || pageViewData!!.pageIndex != position) {
                                addScanData(fullPageOperationData,"3")
                                initPageViewData()
                                initPageViewItem(pageViewData, position, "3", getInitTid(position), 0)
                                initPageViewDataRatio(position, pageViewData)
                            }
                        }
                    }
                    // Logs the search type of the selected item. It is guarded by the same range
                    // check, so an out-of-range position logs nothing.
                    log("FUSE_RESULT_DIALOG_DETAIL_CHECK", "type",CalreVanResult.getSearchType(mAdapter.mData[position]).toString())
                }
            }

        })
        // This is the only place in the class where isShowBottomLocal can become true. It copies
        // the current item's isShowBottom flag and applies it to the tools at once. A pager
        // without a current item gives -1, and getItem is then expected to return no model.
        mAdapter.setMShowBottomToolListener {
            val pos = mViewPager?.currentItem ?: -1
            val model = mAdapter.getItem(pos)
            model?.let {
                isShowBottomLocal = it.isShowBottom
                handleBottomState(behavior?.state ?: 4, isShowBottomLocal)
            }
        }
        // Passes the current item's selectTid to mAddWrongListener, which chooses add or delete.
        // For single or multi results it also adds a "wrong" click record.
        addWrongBtnLayout?.setOnClickListener {
            val pos = mViewPager?.currentItem ?: -1
            val model = mAdapter.getItem(pos)
            model?.let { item ->
                val tid = item.selectTid
                mAddWrongListener?.invoke(pos, tid)
                if (mFrom == FROM_SINGLE_RESULT || mFrom == FROM_MULTI_RESULT) {
                    addWrongOperationRecord()
                }
            }
        }
        // The button text and icon follow the current item's addWrongFlag. The add and delete
        // replies set that flag on matching holders before calling this. requestLayout is called
        // because the new text can change the button's width.
        mAdapter.setMAddWrongTextListener {
            val currentIndex = mViewPager?.currentItem ?: 0
            val dataModel = mAdapter.getItem(currentIndex)
            dataModel?.let {
                if (dataModel.addWrongFlag) {
                    addWrongBtn?.setText(R.string.search_result_delete_wrong)
                    addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_success)
                } else {
                    addWrongBtn?.setText(R.string.search_result_add_wrong)
                    addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_add)
                }
                addWrongBtn?.requestLayout()
            }
        }
    }

    /**
     * Needs both the full-page record and the page record, and uses the page's pageIndex and
     * tidIndex for the click entry.
     */
    private fun addWrongOperationRecord() {
        if (OperationAnalyzeUtil.fullPageOperationData != null && OperationAnalyzeUtil.pageViewData != null) {
            OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.fullPageOperationData,0,"wrong",OperationAnalyzeUtil.pageViewData!!.pageIndex, OperationAnalyzeUtil.pageViewData!!.tidIndex)
        }
    }

    private fun getInitTid(position: Int) : String {
        var initTid = ""
        val size = mAdapter.mData.size
        if (position >= 0 && size > position) {
            val dataItem = mAdapter.mData[position]
            if (dataItem.expItem != null && dataItem.expItem?.expType == 10) {
                initTid = FuseAreaUtil.getFirstTid(dataItem.expItem?.tids) ?: ""
            }
        }
        return initTid
    }

    /**
     * Clears the pager padding and makes sure an adapter exists, then passes the demo flag to it.
     * In demo mode, the adapter's finish callback moves the sheet to state 4 before finishing the
     * activity, and the demo bottom display is logged once here.
     */
    fun setIsDemo() {
        isDemo = true

        mViewPager?.setPadding(0, 0, 0, 0)
        if (!this::mAdapter.isInitialized) {
            mAdapter = FuseNewResultDialogAdapter(mActivity, null,
                isShowBottom,
                hideMode,
                mFrom,
                if (isPreInitItemViews) mViewPager else null,
                mFuseExplainDetailQueue)
        }
        if (this::mAdapter.isInitialized){
            mAdapter.setIsDemo(isDemo)
            mAdapter.setMyActivityFinishListener {
                if (behavior == null || behavior!!.state != 4) {
                    behavior?.state = 4
                }
                mActivity.finish()
            }
        }


        log("DEMO_DETAIL_BOTTOM_SHOW")
    }

    private fun setHideMode() {
        when (hideMode) {
            HIDE_MODE_BOTTOM -> {
                mCloseIcon?.visibility = View.INVISIBLE
                mHideIcon?.visibility = View.VISIBLE
            }
            HIDE_MODE_CLOSE -> {
                mCloseIcon?.visibility = View.VISIBLE
                mHideIcon?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A null list is never stored. An index that already holds a list keeps it unless forceInit is
     * true. If this index is the one preparePageInit is still waiting for, the page is loaded now
     * from whatever the cache then holds.
     */
    fun setDetailModelData(index : Int, data : List<FuseDetailModel>?, forceInit: Boolean = false) {
        if ((mCacheData.get(index, null) == null || forceInit) && data != null) {
            mCacheData.put(index, data)
        }

        if (mCurrentIndex == index && !mCurrentInit) {
            preparePageInit(mCurrentIndex)
        }
    }

    /**
     * Leaves only this index in the cache, even when data is null, and completes a pending init
     * for the same index.
     */
    fun setSingleDetailModelData(index : Int, data : List<FuseDetailModel>?, forceInit: Boolean = false) {
        mCacheData.clear()
        mCacheData.put(index, data)
        if (mCurrentIndex == index && !mCurrentInit) {
            preparePageInit(mCurrentIndex)
        }
    }

    /**
     * Always records the index as the current one, even when no data is cached, so a later set
     * call can finish it. With data, the adapter is refilled and the title bar shows only for more
     * than one page. For example, a count of 1 hides it. isShowBottomLocal is also reset until the
     * adapter reports the new item's flag.
     */
    fun preparePageInit(index: Int) {
        this.mCurrentIndex = index
        this.mCurrentInit = false
        val data = mCacheData.get(index, null)
        if (!this::mAdapter.isInitialized) {
            mAdapter = FuseNewResultDialogAdapter(mActivity, null,
                isShowBottom,
                hideMode,
                mFrom,
                if (isPreInitItemViews) mViewPager else null,
                mFuseExplainDetailQueue)
        }

        data?.let {
            mCurrentInit = true
            mAdapter.updateData(it)
            if (mViewPager?.adapter != null) {
                if (mViewPager!!.adapter!!.count > 1) {
                    mTitleLayout?.visibility = View.VISIBLE
                } else {
                    mTitleLayout?.visibility = View.GONE
                }
            }
            slideIndicator?.notifyDataSetChanged()

            isShowBottomLocal = false
        }
    }

    /**
     * Does nothing while the activity is finishing or while the adapter has no items, so
     * preparePageInit must have loaded data first. The lock is set for pos before moving there
     * without animation. The sheet is then put in state 6 and the overlay starts catching taps.
     */
    fun showDialog(pos: Int) {
        if (mActivity.isFinishing) {
            return
        }
        try {
            if (mAdapter.itemCount > 0) {
                setBottomLock(pos)
                mViewPager?.setCurrentItem(pos, false)
                behavior?.state = 6
                mMockView?.isClickable = true
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Drops all cached lists and the pending index, then releases the adapter. Data for the old
     * index no longer triggers an init after this.
     */
    fun release(){
        mCacheData.clear()
        mCurrentIndex = -1
        mAdapter.release()
    }

    private fun share(dataItem: FuseDetailModel, sid: String) {
        if (dataItem.expItem != null) {
            if (dataItem.expItem!!.expType == 10) {
                val imgData = FuseAreaUtil.decodeImageData(dataItem.imageData) ?: return
                mDialogUtil.showWaitingDialog(mActivity,
                    R.string.common_loading,
                    {
                        mShareRequest?.cancel()
                    })
                mShareRequest?.cancel()
                mShareRequest = ApiRequest.postImage(
                    mActivity,
                    PicFuseShare.Input.buildInput(sid, 1),
                    "image",
                    imgData,
                    object : NetRequest.ResponseListener<PicFuseShare?>() {
                        override fun onResponse(share: PicFuseShare?) {
                            mDialogUtil.dismissWaitingDialog()
                            if (!TextUtils.isEmpty(share?.shareUrl)) {
                                val builder = ShareUtils.ShareBuilder()
                                    .setActivity(mActivity)
                                    .setUrl(share?.shareUrl)
                                    .setOrigin("Native_Share_PicAskResult")
                                    .setDialogTitle(mActivity.getString(R.string.autoanswer_share_dialog_title))
                                    .setShareType(ShareUtils.ShareType.SHARE_NG)
                                    .setTitle(mActivity.getString(R.string.autoanswer_share_title))
                                    .setContent(mActivity.getString(R.string.autoanswer_share_content))
                                if (share?.wechatApp != null) {
                                    var data = WxMiniProgramData()
                                    data.title = share.wechatApp.title
                                    data.description = share.wechatApp.description
                                    data.webpageUrl = share.wechatApp.webpageUrl
                                    data.userName = share.wechatApp.userName
                                    data.path = share.wechatApp.path
                                    data.type = share.wechatApp.verType
                                    data.withShareTicket = share.wechatApp.withShareTicket == 1
                                    if (!TextUtils.isEmpty(share.wechatApp.imageUrl)) {
                                        data.imgUrl = share.wechatApp.imageUrl
                                        builder.setMiniProgramData(data)
                                        ShareUtils().showShareDialog(builder)
                                    } else {
                                        try {
                                            mViewPager?.let {
                                                val curPos = it.currentItem
                                                val holder = mAdapter.getBigViewHolder(curPos)
                                                if (holder != null) {
                                                    holder.webView.scrollTo(0,0)
                                                    val width = holder.webView.width
                                                    val bitmap = BitmapUtils.captureWebView(holder.webView)
                                                    val cropMap = Bitmap.createBitmap(bitmap, 0, 0, width, width * 4 / 5)
                                                    val photoFile = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.SCREENSHOT)
                                                    FileUriUtils.deleteFile(photoFile)
                                                    FuseNewResultViewShareOnResponseClosure2x1(photoFile,data,builder).execute(cropMap)
                                                } else {
                                                    return
                                                }
                                            }
                                        } catch (e: OutOfMemoryError) {
                                            ToastUtil.showToast("\u5206\u4eab\u7b54\u6848\u5931\u8d25\u4e86\uff0c\u91cd\u65b0\u8bd5\u8bd5\u5427...>.<")
                                            e.printStackTrace()
                                        } catch (e: Exception) {
                                            ToastUtil.showToast("\u5206\u4eab\u7b54\u6848\u5931\u8d25\u4e86\uff0c\u91cd\u65b0\u8bd5\u8bd5\u5427...>.<")
                                            e.printStackTrace()
                                        }
                                    }
                                } else {
                                    ShareUtils().showShareDialog(builder)
                                }
                            } else {
                                ToastUtil.showToast("\u5206\u4eab\u7b54\u6848\u5931\u8d25\u4e86\uff0c\u91cd\u65b0\u8bd5\u8bd5\u5427...>.<")
                            }
                        }
                    }, object : NetRequest.ErrorListener() {
                        override fun onErrorResponse(error: NetError) {
                            mDialogUtil.dismissWaitingDialog()
                            ToastUtil.showToast("\u5206\u4eab\u7b54\u6848\u5931\u8d25\u4e86\uff0c\u91cd\u65b0\u8bd5\u8bd5\u5427...>.<")
                        }
                    }
                )
            } else {
                mShareListener?.invoke()
            }
        }
    }

    /**
     * Returns before changing the button when the image data can't be decoded or expItem is null.
     * expType 10 is sent as collect type 100 with empty question data. Other items use 200 and
     * FuseAreaUtil question data. For styles 2, 3 and 4, the oral result's correctFormula is first
     * copied onto the expItem, with "" when none is cached.
     */
    private fun addWrongBook(dataItem: FuseDetailModel, tid: String) {
        val imgData = FuseAreaUtil.decodeImageData(dataItem.imageData) ?: return
        val expItem = dataItem.expItem ?: return
        val collectType = if (expItem.expType == 10) 100 else 200
        val style = dataItem.expItem?.style ?: 0
        if (style == 2 || style == 3 || style == 4) {
            if (dataItem.expItem != null) {
                val formulaItem = dataItem.expItem
                if (formulaItem != null) {
                    formulaItem.correctFormula =
                        mAdapter.mOralDetailQueue.getOralResult(dataItem.sid,
                            dataItem.expItem!!.index)?.correctFormula ?: ""
                }
            }
        }

        val questionData = if (collectType == 200) FuseAreaUtil.getQuestionData(dataItem.expItem) else ""
        // The icon is swapped for the progress bar while the request runs. Both the success and
        // failure paths swap it back.
        addWrongBtnIcon?.visibility = View.GONE
        addWrongBtnProgress?.visibility = View.VISIBLE
        mAddRequest = ApiRequest.postImage(
            mActivity,
            FuseAddMistakes.Input.buildInput(
                dataItem.sid,
                tid, collectType, questionData
            ),
            "image",
            imgData,
            object : NetRequest.ResponseListener<FuseAddMistakes?>() {
                // Any non-null reply counts as success. A null reply goes to the failure branch
                // below.
                override fun onResponse(share: FuseAddMistakes?) {
                    if (share != null) {
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_success)
                        addWrongBtnProgress?.visibility = View.GONE
                        mOnWrongBookAddRemoveListener?.invoke(tid, true)
                        ToastUtil.showToast("\u6dfb\u52a0\u6210\u529f")
                        // For expType 10, the first cached entry with this tid is marked as in the
                        // book and given the returned wid. Every big holder whose selectTid
                        // matches is flagged and refreshes the button.
                        if (dataItem.expItem?.expType == 10) {
                            val firstTid = FuseAreaUtil.getFirstTid(dataItem.expItem?.tids)
                            val result = mAdapter.mDetailQueue.getCacheResult(firstTid ?: "")
                            if (result != null && result.code == 0 && result.wrongInfoList.isNotEmpty()) {
                                for (resultData in result.wrongInfoList) {
                                    if (resultData.tid == tid) {
                                        resultData.inWrongBook = 1
                                        resultData.wid = if (share.wid != null) {
                                            share.wid
                                        } else {
                                            ""
                                        }
                                        break
                                    }
                                }
                            }
                            for (i in 0 until mAdapter.mHolderRefs.size()) {
                                val holder = mAdapter.mHolderRefs.valueAt(i)?.get()
                                if (holder != null && holder.itemData?.selectTid == tid) {
                                    holder.itemData?.addWrongFlag = true
                                    mAdapter.mAddWrongTextListener?.invoke()
                                }
                            }

                        } else {
                            // For other items, the oral result for sid and index is marked with
                            // the returned wid. Small holders are matched by mergeIndex rather
                            // than tid.
                            val index = dataItem.expItem?.index
                            if (index != null) {
                                val result = mAdapter.mOralDetailQueue.getOralResult(dataItem.sid, index)
                                if (result != null) {
                                    result.inWrongNotebook = 1
                                    result.wid = if (share.wid != null) {
                                        share.wid
                                    } else {
                                        ""
                                    }
                                }
                                for (i in 0 until mAdapter.mSmallHolderRefs.size()) {
                                    val holder = mAdapter.mSmallHolderRefs.valueAt(i)?.get()
                                    if (holder != null) {
                                        if (holder.mergeIndex == index) {
                                            holder.itemData?.addWrongFlag = true
                                            mAdapter.mAddWrongTextListener?.invoke()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast("\u6dfb\u52a0\u5931\u8d25")
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnProgress?.visibility = View.GONE
                    }
                }
            }, object : NetRequest.ErrorListener() {
                // Network errors take the same path as a null reply: a failure toast and the icon
                // restored.
                override fun onErrorResponse(error: NetError) {
                    ToastUtil.showToast("\u6dfb\u52a0\u5931\u8d25")
                    addWrongBtnIcon?.visibility = View.VISIBLE
                    addWrongBtnProgress?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * An empty wid sends nothing and leaves the button and data unchanged. A successful delete
     * reverses addWrongBook. Only cached entries currently marked with inWrongBook 1 are cleared,
     * and holders are matched by selectTid for expType 10 or by mergeIndex otherwise. A null reply
     * is handled as a failure.
     */
    private fun deleteWrongNote(wid: String, dataItem: FuseDetailModel, tid: String) {
        if (wid.isNotEmpty()) {
            addWrongBtnIcon?.visibility = View.GONE
            addWrongBtnProgress?.visibility = View.VISIBLE
            val input = FuseDelMistakes.Input.buildInput(wid)
            ApiRequest.post(
                mActivity,
                input,
                object : NetRequest.ResponseListener<FuseDelMistakes?>() {
                    override fun onResponse(share: FuseDelMistakes?) {
                        if (share != null) {
                            addWrongBtnIcon?.visibility = View.VISIBLE
                            addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_add)
                            addWrongBtnProgress?.visibility = View.GONE
                            ToastUtil.showToast(mActivity.getString(R.string.wrong_note_delete_success))
                            mOnWrongBookAddRemoveListener?.invoke(tid, false)

                            if (dataItem.expItem?.expType == 10) {
                                val firstTid = FuseAreaUtil.getFirstTid(dataItem.expItem?.tids)
                                val result = mAdapter.mDetailQueue.getCacheResult(firstTid ?: "")
                                if (result != null && result.code == 0 && result.wrongInfoList.isNotEmpty()) {
                                    for (resultData in result.wrongInfoList) {
                                        if (resultData.tid == tid && resultData.inWrongBook == 1) {
                                            resultData.inWrongBook = 0
                                            resultData.wid = ""
                                        }
                                    }
                                }
                                for (i in 0 until mAdapter.mHolderRefs.size()) {
                                    val holder = mAdapter.mHolderRefs.valueAt(i)?.get()
                                    if (holder != null && holder.itemData?.selectTid == tid) {
                                        holder.itemData?.addWrongFlag = false
                                        mAdapter.mAddWrongTextListener?.invoke()
                                    }
                                }
                            } else {
                                val index = dataItem.expItem?.index
                                if (index != null) {
                                    val result = mAdapter.mOralDetailQueue.getOralResult(dataItem.sid, index)
                                    if (result != null) {
                                        result.inWrongNotebook = 0
                                        result.wid = ""
                                    }
                                    for (i in 0 until mAdapter.mSmallHolderRefs.size()) {
                                        val holder = mAdapter.mSmallHolderRefs.valueAt(i)?.get()
                                        if (holder != null) {
                                            if (holder.mergeIndex == index) {
                                                holder.itemData?.addWrongFlag = false
                                                mAdapter.mAddWrongTextListener?.invoke()
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(mActivity.getString(R.string.wrong_note_delete_error))
                            addWrongBtnIcon?.visibility = View.VISIBLE
                            addWrongBtnProgress?.visibility = View.GONE
                        }
                    }
                }, object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError) {
                        ToastUtil.showToast(mActivity.getString(R.string.wrong_note_delete_error))
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnProgress?.visibility = View.GONE
                    }
                }
            )
        }
    }

    /**
     * Results that come back to the host activity are passed to FuseExplainPkgInfoChecker together
     * with that activity.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //外面回来的回调
        FuseExplainPkgInfoChecker.onActivityResult(mActivity, requestCode, resultCode, data)
    }
}
