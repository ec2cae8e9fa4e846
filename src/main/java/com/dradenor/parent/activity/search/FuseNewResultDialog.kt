/*
 * Shows a bottom-anchored Dialog that pages through FuseDetailModel results in a FixedViewPager,
 * with a tab strip, a share button and an add/remove wrong-book button. Callers store result lists
 * per search index through setDetailModelData or setSingleDetailModelData, preparePageInit hands
 * the cached list for one index to the adapter, and showDialog jumps to a page and shows the
 * window. If preparePageInit runs before that index's data arrives, mCurrentIndex and mCurrentInit
 * make the later data call finish the initialisation. Wrong-book clicks check cached detail
 * results to choose an add or a delete request, and update the cached results and holder flags on
 * success. Page changes and dismissal feed the log calls and the OperationAnalyzeUtil page-view
 * records.
 */
package com.dradenor.parent.activity.search

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.android.volley.Request
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.FileUriUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.base.CommonPreference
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
import sharedata.NativeShareData
import com.dradenor.parent.utils.share.WxMiniProgramData
import com.dradenor.parent.widget.FixedViewPager
import com.dradenor.parent.widget.ManyQuestionsPagerSlidingTabStrip
import com.dradenor.parent.widget.StateTextView
import java.io.File
import java.lang.ref.WeakReference

/**
 * isShowBottom sets the starting visibility of the bottom buttons. mFrom picks the dialog style
 * and decides whether analytics records are written. hideMode chooses which dismiss controls are
 * visible. isPreInitItemViews passes the pager to the adapter as mParentView.
 */
class FuseNewResultDialog(
    private var mActivity: Activity,
    private val isShowBottom: Boolean = true,
    private val mFrom: Int= FROM_OTHER,
    private val hideMode: Int,
    private val isPreInitItemViews: Boolean = false
) {
    /**
     * Uses the host BaseActivity's DialogUtil when there is one, so waiting dialogs go through the
     * activity's own instance; any other Activity gets a fresh DialogUtil.
     */
    private var mDialogUtil: DialogUtil
    /**
     * Assigned in initDialog, or in preparePageInit if initDialog threw before reaching it. The
     * lifecycle forwards check isInitialized, but showDialog, release, setIsDemo and the page-view
     * helpers assume it is set.
     */
    lateinit var mAdapter: FuseNewResultDialogAdapter
    /**
     * Pending share upload. It is cancelled before a new share starts and when the user cancels
     * the waiting dialog, so only one share upload runs at a time.
     */
    private var mShareRequest: Request<*>? = null
    private var mAddRequest: Request<*>? = null
    /**
     * The same queue instance is passed to the adapter and gets the explain-data listener
     * registered in initDialog.
     */
    var mFuseExplainDetailQueue: FuseExplainDetailQueue
    private var mDialog: Dialog? = null
    /**
     * Result lists keyed by search index. setDetailModelData fills a slot only when it is empty or
     * forced; setSingleDetailModelData replaces the whole map with one entry.
     */
    private var mCacheData: SparseArray<MutableList<FuseDetailModel>?> = SparseArray()
    /**
     * Search index most recently requested through preparePageInit; -1 means none, and release
     * resets it to -1.
     */
    private var mCurrentIndex = -1
    /**
     * True once the adapter has received the list for mCurrentIndex. While it is false, a later
     * data call for that same index triggers preparePageInit.
     */
    private var mCurrentInit = false
    /**
     * Set only by setIsDemo. It adds a DEMO_DETAIL_BOTTOM_SHOW log whenever the tab strip selects
     * a page other than 0.
     */
    private var isDemo = false

    companion object {
        const val HIDE_MODE_BOTTOM = 1
        const val HIDE_MODE_CLOSE = 2

        const val FROM_OTHER = 0
        const val FROM_SINGLE_RESULT = 1
        const val FROM_MULTI_RESULT = 2
        const val FROM_RECORD_RESULT = 3

        const val FROM_WRONG_BOOK = 4
        /**
         * Lives in the companion, so it is shared by all dialog instances. The one-shot pre-draw
         * listener writes the pager's measured height here, and initPageViewDataRatio divides it
         * by a holder's web content height.
         */
        var mContainerHeight = 0f
    }

    var mTitleLayout: View? = null
    var mCloseIcon: View? = null
    var mHideIcon: View? = null

    var slideIndicator: ManyQuestionsPagerSlidingTabStrip? = null

    var bottomLayout: FrameLayout? = null

    var shareBtn: StateTextView? = null
    var shareBtnLayout: View? = null
    var addWrongBtnLayout: View? = null
    var addWrongBtnIcon: ImageView? = null
    var addWrongBtnProgress: ProgressBar? = null
    var addWrongBtn: StateTextView? = null

    private var mViewPager: FixedViewPager? = null

    var mSlideLine: View? = null

    var mSlideArrow: View? = null

    /**
     * Called with the new position only when a page is selected while the dialog is showing.
     */
    var mPageSelectedListener: ((page: Int) -> Unit)? = null

    /**
     * Set in initDialog; the bottom wrong-book button calls it with the current pager position and
     * that item's selectTid.
     */
    var mAddWrongListener: ((page: Int, tid: String) -> Unit)? = null

    /**
     * Called from the dialog's dismiss listener after the scan analytics step.
     */
    var mDialogDismissListener: (() -> Unit)? = null

    /**
     * The DialogUtil and the explain queue must exist before initDialog, because initDialog passes
     * the queue into the adapter and registers a listener on it.
     */
    init {
        mDialogUtil = if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).dialogUtil
        } else {
            DialogUtil()
        }
        mFuseExplainDetailQueue =
                FuseExplainDetailQueue(mActivity)
        initDialog()
    }

    /**
     * Forwards to the adapter only when it exists, since initDialog may have thrown before
     * creating it.
     */
    fun onActivityResume() {
        if (::mAdapter.isInitialized) {
            mAdapter.onActivityResume()
        }
    }

    fun onActivityPause() {
        if (::mAdapter.isInitialized) {
            mAdapter.onActivityPause()
        }
    }

    /**
     * All setup runs in one try block. An exception prints its stack trace and skips every later
     * step, which can leave the dialog, the listeners and even mAdapter unset.
     */
    @SuppressLint("InflateParams")
    private fun initDialog() {
        try {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.fuse_new_result_dialog, null)
            val rootView = view as ViewGroup
            // With eye-protect mode on, a full-size overlay view with its own background is
            // appended as the last child of the root.
            if (PreferenceUtils.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE)){
                val eyeProtectView = View(mActivity)
                eyeProtectView.setBackgroundResource(R.drawable.result_dialog_eye_protect_bg)
                val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                rootView.addView(eyeProtectView,layoutParams)
            }
            mViewPager = rootView.findViewById(R.id.frd_pager)
            mTitleLayout = rootView.findViewById(R.id.titleLayout)
            slideIndicator = rootView.findViewById(R.id.slide_indicator)
            // Logs tab selection with the item's sid: type "2" when the change came from a slide
            // and "1" otherwise. It does nothing before the adapter exists or when the position
            // has no item.
            slideIndicator?.setPageSelectedListener(object : ManyQuestionsPagerSlidingTabStrip.PageSelelctStaionListener{
                override fun onPageSelected(position: Int, isSlide: Boolean) {
                    if(this@FuseNewResultDialog::mAdapter.isInitialized) {
                        val item = mAdapter.getItem(position)
                        if(item != null) {
                            if(isSlide) {
                                log("FUSE_NEW_RESULT_PAGE_SELECT","type","2","search_sid",item.sid)
                            }else{
                                log("FUSE_NEW_RESULT_PAGE_SELECT","type","1","search_sid",item.sid)
                            }
                        }
                    }
                }
            })

            mHideIcon = rootView.findViewById(R.id.hide_result)
            mCloseIcon = rootView.findViewById(R.id.close_result)
            bottomLayout = rootView.findViewById(R.id.frdp_item_bottom_layout)

            // Inflates the two-button layout into bottomLayout. The button lookups below find
            // their views inside it, so this inflate must come first.
            LayoutInflater.from(mActivity)
                .inflate(R.layout.bottom_double_button_layout, bottomLayout)

            bottomLayout?.visibility = if (isShowBottom) View.VISIBLE else View.GONE
            shareBtn = rootView.findViewById(R.id.bottom_bt_left)
            shareBtnLayout = rootView.findViewById(R.id.bottom_bt_left_layout)
            addWrongBtn = rootView.findViewById(R.id.bottom_bt_right)
            addWrongBtnLayout = rootView.findViewById(R.id.bottom_bt_right_layout)
            addWrongBtnIcon = rootView.findViewById(R.id.bottom_bt_right_icon)
            addWrongBtnProgress = rootView.findViewById(R.id.bottom_bt_right_icon_loading)

            mSlideLine = rootView.findViewById(R.id.slide_line)
            mSlideArrow = rootView.findViewById(R.id.slide_arrow)

            // Must run after the close, hide, arrow and line views are looked up, because it only
            // changes their visibility.
            setHideMode()

            // The pager is passed as mParentView only when isPreInitItemViews is true; otherwise
            // the adapter gets null.
            mAdapter = FuseNewResultDialogAdapter(mActivity,
                isShowBottom = isShowBottom,
                hideMode = hideMode,
                from = mFrom,
                mParentView = if (isPreInitItemViews) mViewPager else null,
                mFuseExplainDetailQueue = mFuseExplainDetailQueue)

            mViewPager?.adapter = mAdapter

            // The strip is bound after the pager has its adapter, so it can read the page count.
            if (slideIndicator != null) {
                slideIndicator!!.setViewPager(mViewPager)
            }

            // setTabIndex runs on every selection. The external listener, the detail highlight and
            // the scroll log run only while the dialog is showing. As a result, showDialog's
            // setCurrentItem before show() does not fire them.
            slideIndicator?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    if(isDemo) {
                        if(position != 0) {
                           log("DEMO_DETAIL_BOTTOM_SHOW")
                        }
                    }
                    mAdapter.setTabIndex(position)
                    if (mDialog != null && mDialog!!.isShowing) {
                        mPageSelectedListener?.invoke(position)
                        mAdapter.setDetailHighIndex(position)
                        log(
                            "FUSE_RESULT_DIALOG_SCROLL_PAGE",
                            "pos",
                            position.toString()
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })

            // Decides between removing and adding the wrong-book entry. For items whose expType is
            // not 10, it uses the oral result looked up by sid and index. For expType 10, it uses
            // the detail cache keyed by the first tid and scans wrongInfoList for the clicked tid.
            // Then it logs the tid's position in the item's tids. Example: tids ["a","b"] with "b"
            // already in the book sends a delete and logs index "1" with type "2".
            mAddWrongListener = { position, tid ->
                val item = mAdapter.getItem(position)
                var isInWrongBook = false
                if (item != null) {
                    if (item.expItem?.expType != 10) {
                        var result: FuseOralDetailQueue.DetailResult? = null
                        val index = item.expItem?.index
                        if (index != null) {
                            result = mAdapter.mOralDetailQueue.getOralResult(item.sid, index)
                        }
                        // Only inWrongNotebook == 1 counts as already added; a missing oral result
                        // means an add request.
                        if (result != null && result.inWrongNotebook == 1) {
                            isInWrongBook = true
                        }
                        // When the result has no wid, an empty string is passed and
                        // deleteWrongNote returns without sending a request.
                        if (isInWrongBook) {
                            //已在错题本里，执行移除操作
                            deleteWrongNote(if (result != null && result.wid != null) result.wid else "",
                                item,
                                tid)
                        } else {
                            //不在错题本里，执行添加操作
                            addWrongBook(item, tid)
                        }
                    } else {
                        val detailResult = mAdapter.mDetailQueue.getCacheResult(FuseAreaUtil.getFirstTid(item.expItem?.tids) ?: "")
                        var wid = ""
                        // The cache is trusted only with code 0 and a non-empty list; otherwise
                        // the click is treated as an add.
                        if (detailResult != null && detailResult.code == 0 && detailResult.wrongInfoList.isNotEmpty()) {
                            for (infoItem in detailResult.wrongInfoList) {
                                if (infoItem.tid == tid) {
                                    if (infoItem.inWrongBook == 1) {
                                        isInWrongBook = true
                                        if (infoItem.wid != null) {
                                            wid = infoItem.wid!!
                                        }
                                    }
                                    // Stops at the first entry with the matching tid, whether or
                                    // not it is in the book.
                                    break
                                }
                            }
                        }
                        if (isInWrongBook) {
                            deleteWrongNote(wid, item, tid)
                        } else {
                            addWrongBook(item, tid)
                        }
                    }
                }
                val index = if(TextUtils.isEmpty(tid)) {
                    -1
                }else{
                    // An empty tid, null tids or a tid missing from the list all give -1.
                    item?.expItem?.tids?.indexOf(tid) ?: -1
                }
                val type = if(isInWrongBook) "2" else "1"
                log("FUSE_NEW_RESULT_DIALOG_ADD_WRONG_CLICK","from",mFrom.toString(),"index",index.toString(),"type",type)
            }

            // Only FROM_WRONG_BOOK uses bottom_dialog_style; every other source uses
            // bottom_dialog_style2.
            val dialog: Dialog = if (mFrom == FROM_WRONG_BOOK) {
                Dialog(mActivity,
                    R.style.bottom_dialog_style)
            } else {
                Dialog(mActivity,
                    R.style.bottom_dialog_style2)
            }
            dialog.setContentView(rootView)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)

            // Without a window, initDialog returns here. mDialog then stays null and none of the
            // click, dismiss or bottom-view setup below runs.
            val window = dialog.window ?: return
            val wl = window.attributes

            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            // Full width, with the height equal to screen height minus the top margin. Example: a
            // 2000 px screen with a 200 px margin gives 1800 px, anchored to the bottom by the
            // gravity below.
            wl.height =
                SafeScreenUtil.getScreenHeight() - mActivity.resources.getDimensionPixelSize(R.dimen.result_dialog_margin_top)

            wl.gravity = Gravity.BOTTOM
            window.attributes = wl

            window.setWindowAnimations(R.style.bottom_dialog_animation_style2)
            mDialog = dialog
            // For single and multi results, the scan record is closed with "1" only when both
            // analytics objects exist, the page index is not -1 and exit is still empty. The
            // external dismiss listener runs every time.
            mDialog!!.setOnDismissListener {
                if((mFrom == FROM_SINGLE_RESULT || mFrom == FROM_MULTI_RESULT) && OperationAnalyzeUtil.fullPageOperationData != null && OperationAnalyzeUtil.pageViewData != null
                    && OperationAnalyzeUtil.pageViewData?.pageIndex != -1 && OperationAnalyzeUtil.pageViewData?.exit == ""){
                    OperationAnalyzeUtil.addScanData(OperationAnalyzeUtil.fullPageOperationData,"1") //扫描解析page结束
                }
                mDialogDismissListener?.invoke()
            }

            // The hide icon, close icon, slide arrow and the adapter's close callback all do the
            // same thing: dismiss when showing.
            mHideIcon?.setOnClickListener {
                if (mDialog != null && mDialog!!.isShowing) {
                    mDialog!!.dismiss()
                }
            }

            mCloseIcon?.setOnClickListener {
                if (mDialog != null && mDialog!!.isShowing) {
                    mDialog!!.dismiss()
                }
            }

            mSlideArrow?.setOnClickListener {
                if (mDialog != null && mDialog!!.isShowing) {
                    mDialog!!.dismiss()
                }
            }

            mAdapter.mCloseListener = {
                if (mDialog != null && mDialog!!.isShowing) {
                    mDialog!!.dismiss()
                }
            }

            // One-shot measurement: the listener stores the pager height on the first pre-draw and
            // then removes itself. Returning true lets that frame draw normally.
            mViewPager?.viewTreeObserver?.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    mContainerHeight = (mViewPager?.measuredHeight ?: 0).toFloat()
                    mViewPager?.viewTreeObserver?.removeOnPreDrawListener(this)
                    return true
                }
            })
            // Must follow the adapter's creation, because initBottomView assigns the adapter's
            // listeners and reads its data.
            initBottomView()
            mFuseExplainDetailQueue.addExplainDataListener(FuseNewResultDialogInitDialogClosure10())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Finds the live holder whose dataIndex equals pageIndex and has a positive web height, and
     * passes container height divided by web height. Example: a container of 1500 and web content
     * of 3000 give 0.5. It stops at the first match, and records nothing when no such holder
     * exists.
     */
    fun initPageViewDataRatio(pageIndex: Int, viewData: OperationAnalyzeUtil.PageViewData?) {
        val refsCount = mAdapter.mHolderRefs.size()
        for (i in 0 until refsCount) {
            // Holders are kept through weak references, so entries that were collected or are of
            // another type are skipped.
            val holderRef = mAdapter.mHolderRefs.valueAt(i) as? WeakReference<BigViewHolder> ?: continue
            val holder = holderRef.get() ?: continue
            val selectTid = holder.itemData?.selectTid ?: ""
            if (holder.dataIndex == pageIndex) {
                val webHeight = holder.webContentHeight
                if (webHeight > 0) {
                    val ratio = mContainerHeight / webHeight
                    OperationAnalyzeUtil.initPageViewRatio(viewData, ratio, webHeight.toFloat())
                    return
                }
            }
        }
    }

    /**
     * Writes one page-view item per live holder showing pageIndex, using that holder's selectTid
     * and ansIndex. When no holder matches, it falls back to getClickInitTid with answer index 0.
     */
    fun initPageViewData(pageIndex: Int, from: String){
        var isSetData = false
        val refsCount = mAdapter.mHolderRefs.size()
        for (i in 0 until refsCount) {
            val holderRef = mAdapter.mHolderRefs.valueAt(i) as? WeakReference<BigViewHolder> ?: continue
            val holder = holderRef.get() ?: continue
            val selectTid = holder.itemData?.selectTid ?: ""
            if (holder.dataIndex == pageIndex) {
                isSetData = true
                OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData,pageIndex,from,selectTid,holder.ansIndex)
            }
        }

        if(!isSetData) {
            OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData,pageIndex,from,getClickInitTid(pageIndex),0)
        }
    }

    /**
     * Returns the first tid only for items with expType 10. Any other item, or an index at or past
     * the list end, yields an empty string.
     */
    private fun getClickInitTid(pageIndex : Int) : String {
        var tid = ""
        if(mAdapter.mData.size > pageIndex) {
            val itemData = mAdapter.mData[pageIndex]
            if(itemData.expItem != null && itemData.expItem?.expType == 10) {
                tid = FuseAreaUtil.getFirstTid(itemData.expItem?.tids) ?: ""
            }
        }
        return tid
    }


    /**
     * Adds a second page-change listener directly on the pager, alongside the one on the tab
     * strip.
     */
    fun initBottomView() {
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Refreshes the wrong-book label for the newly selected page before any analytics
                // work.
                mAdapter.mAddWrongTextListener?.invoke()
                val pageCount = mAdapter.mData.size
                // The bounds check protects the mData lookups below, including the one in the
                // final log.
                if (position >= 0 && pageCount > position) {
                    if(mFrom == FROM_SINGLE_RESULT || mFrom == FROM_MULTI_RESULT) {
                        // A new page-view record starts only when there is none or it belongs to
                        // another page. The previous record is closed with "3", then a fresh
                        // record is built with source "3" and its view ratio.
                        if(OperationAnalyzeUtil.pageViewData == null || OperationAnalyzeUtil.pageViewData?.pageIndex != position) {
                            OperationAnalyzeUtil.addScanData(OperationAnalyzeUtil.fullPageOperationData,"3") //扫描解析page结束
                            OperationAnalyzeUtil.initPageViewData()
                            OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData,position,"3",getInitTid(position),0)
                            initPageViewDataRatio(position, OperationAnalyzeUtil.pageViewData)
                        }
                    }

                    val refsCount = mAdapter.mHolderRefs.size()
                    for (i in 0 until refsCount) {
                        val holderRef = mAdapter.mHolderRefs.valueAt(i) as? WeakReference<BigViewHolder> ?: continue
                        val holder = holderRef.get() ?: continue
                        val selectTid = holder.itemData?.selectTid ?: ""
                    }

                    //翻页打点
                    log("FUSE_RESULT_DIALOG_DETAIL_CHECK",
                        "type",
                        CalreVanResult.getSearchType(mAdapter.mData[position]).toString())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The current item's own isShowBottom decides the bottom bar's visibility, so it can
        // differ from the constructor flag. Nothing changes when there is no item at the current
        // position.
        mAdapter.mShowBottomToolListener = {
            val pos = mViewPager?.currentItem ?: -1
            val item = mAdapter.getItem(pos)
            if (item != null) {
                val isShowBottom = item.isShowBottom
                bottomLayout?.visibility = if (isShowBottom) View.VISIBLE else View.GONE
            }
        }

        shareBtn?.setText(R.string.oral_result_share)
        // Shares the current page's item with its selectTid. The click log is written even when
        // there is no item.
        shareBtnLayout?.setOnClickListener {
            //左按钮
            val pos = mViewPager?.currentItem ?: -1
            val item = mAdapter.getItem(pos)
            if (item != null) {
                share(item, item.selectTid)
            }
            log("FUSE_NEW_RESULT_DIALOG_SHARE_CLICK", "from", mFrom.toString())
        }
        // For single and multi results, a click with an item also records a "wrong" operation in
        // the analytics data.
        addWrongBtnLayout?.setOnClickListener {
            val pos = mViewPager?.currentItem ?: -1
            val item = mAdapter.getItem(pos)
            if (item != null) {
                val tid = item.selectTid
                mAddWrongListener?.invoke(pos, tid)
                if(mFrom == FROM_SINGLE_RESULT || mFrom == FROM_MULTI_RESULT) {
                    addWrongOperationRecord()
                }
            }
        }
        // The label and icon follow the current item's addWrongFlag: delete text with the success
        // icon when set, add text otherwise. Here a missing pager falls back to position 0, where
        // the other handlers use -1.
        mAdapter.mAddWrongTextListener = {
            val pos = mViewPager?.currentItem ?: 0
            val item = mAdapter.getItem(pos)
            if (item != null) {
                if (item.addWrongFlag) {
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
     * Takes the page and tid indices from the current page-view record. Nothing is recorded unless
     * both analytics objects exist.
     */
    private fun addWrongOperationRecord() {
        if(OperationAnalyzeUtil.fullPageOperationData != null && OperationAnalyzeUtil.pageViewData != null) {
            val pageIndex = OperationAnalyzeUtil.pageViewData!!.pageIndex
            val tidIndex = OperationAnalyzeUtil.pageViewData!!.tidIndex
            OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.fullPageOperationData,
                action = "wrong",
                pageIndex = pageIndex,
                tidIndex = tidIndex)
        }
    }

    /**
     * Same lookup as getClickInitTid, but it also rejects negative positions before indexing
     * mData.
     */
    private fun getInitTid(position : Int): String {
        val dataSize = mAdapter.mData.size
        var tid = ""
        if (position >= 0 && dataSize > position) {
            val selectData = mAdapter.mData[position]
            if (selectData.expItem != null && selectData.expItem?.expType == 10) {
                tid = FuseAreaUtil.getFirstTid(selectData.expItem?.tids) ?: ""
            }
        }
        return tid
    }

    /**
     * Needs mAdapter to exist. The adapter's finish callback dismisses the dialog and then
     * finishes the host activity.
     */
    fun setIsDemo() {
        this.isDemo = true
        mAdapter.setIsDemo(isDemo)
        mAdapter.myActivityFinishListener = {
            mDialog?.dismiss()
            mActivity.finish()
        }
        log("DEMO_DETAIL_BOTTOM_SHOW")
    }

    /**
     * Both modes hide the close icon and show the hide icon. CLOSE shows the arrow without the
     * line, BOTTOM shows the line without the arrow. Any other hideMode leaves the layout's own
     * visibilities.
     */
    private fun setHideMode() {
        when (hideMode) {
            HIDE_MODE_CLOSE -> {
                mCloseIcon?.visibility = View.INVISIBLE
                mHideIcon?.visibility = View.VISIBLE
                mSlideArrow?.visibility = View.VISIBLE
                mSlideLine?.visibility = View.GONE
            }

            HIDE_MODE_BOTTOM -> {
                mCloseIcon?.visibility = View.INVISIBLE
                mHideIcon?.visibility = View.VISIBLE
                mSlideArrow?.visibility = View.GONE
                mSlideLine?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null list is never stored, and an existing slot is overwritten only with force. Example:
     * preparePageInit(2) ran with no data, so mCurrentInit is false; a later call with searchIndex
     * 2 caches the list and runs preparePageInit(2).
     */
    fun setDetailModelData(
        searchIndex: Int,
        list: MutableList<FuseDetailModel>?,
        force: Boolean = false
    ) {
        if (mCacheData[searchIndex, null] == null || force) {
            if (list != null) {
                mCacheData.put(searchIndex, list)
            }
        }

        if (mCurrentIndex == searchIndex && !mCurrentInit) {
            preparePageInit(mCurrentIndex)
        }
    }

    /**
     * Drops every cached index and stores this list alone, even when it is null. It then finishes
     * a pending init for the same index.
     */
    fun setSingleDetailModelData(
        searchIndex: Int,
        list: MutableList<FuseDetailModel>?,
        force: Boolean = false
    ) {
        mCacheData.clear()
        mCacheData.put(searchIndex, list)
        if (mCurrentIndex == searchIndex && !mCurrentInit) {
            preparePageInit(mCurrentIndex)
        }
    }

    /**
     * Records the requested index and clears the init flag first, so a call that finds no cached
     * list leaves a pending request for the data setters to finish.
     */
    fun preparePageInit(searchIndex: Int) {
        mCurrentIndex = searchIndex
        mCurrentInit = false
        val list = mCacheData[searchIndex, null]

        // Creates the adapter when initDialog failed before assigning it. This adapter is not
        // attached to the pager.
        if (!this::mAdapter.isInitialized) {
            mAdapter = FuseNewResultDialogAdapter(mActivity,
                isShowBottom = isShowBottom,
                hideMode = hideMode,
                from = mFrom,
                mParentView = if (isPreInitItemViews) mViewPager else null,
                mFuseExplainDetailQueue = mFuseExplainDetailQueue)
        }

        // With data present, the pager goes back to page 0 and the adapter gets the list. The
        // title row shows only when there is more than one page, and the tab strip is redrawn.
        if (list != null) {
            mCurrentInit = true
            mViewPager?.setCurrentItem(0, false)
            mAdapter.updateData(list)

            if (mViewPager?.adapter != null) {
                if (mViewPager!!.adapter!!.count > 1) {
                    mTitleLayout?.visibility = View.VISIBLE
                } else {
                    mTitleLayout?.visibility = View.GONE
                }
            }
            slideIndicator?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing while the activity is finishing or when the adapter has no pages. searchIndex
     * is used here as the pager position, and show() is called only when the dialog exists and is
     * hidden.
     */
    fun showDialog(searchIndex: Int) {
        if (mActivity.isFinishing) {
            return
        }
        try {
            if (mAdapter.count > 0) {
                mViewPager?.setCurrentItem(searchIndex, false)
                if (mDialog != null && !mDialog!!.isShowing) {
                    mDialog!!.show()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the cache and the pending index and releases the adapter. mCurrentInit is left
     * unchanged; the next preparePageInit resets it.
     */
    fun release() {
        mCacheData.clear()
        mCurrentIndex = -1
        mAdapter.release()
    }

    /**
     * Only expType 10 items upload an image for a share link. Other items call mShareListener. It
     * returns silently without expItem or when the image data does not decode.
     */
    private fun share(item: FuseDetailModel, selectTid: String?) {
        val expItem = item.expItem ?: return
        if (expItem.expType == 10) {
            val data = FuseAreaUtil.decodeImageData(item.imageData) ?: return
            // The waiting dialog can be cancelled, and cancelling it aborts the in-flight share
            // request.
            mDialogUtil.showWaitingDialog(mActivity, null,
                mActivity.getString(R.string.common_loading), true, false,
                DialogInterface.OnCancelListener {
                    if (mShareRequest != null) mShareRequest!!.cancel()
                })
            if (mShareRequest != null) {
                mShareRequest!!.cancel()
            }
            val input = PicFuseShare.Input.buildInput(selectTid, 1)
            mShareRequest = ApiRequest.upload(
                mActivity,
                input,
                "image",
                data,
                object : NetRequest.ResponseListener<PicFuseShare?>() {
                    override fun onResponse(share: PicFuseShare?) {
                        mDialogUtil.dismissWaitingDialog()
                        // An empty or missing shareUrl shows the failure toast instead of a share
                        // sheet.
                        if (!TextUtils.isEmpty(share?.shareUrl)) {
                            val shareBuilder = ShareUtils.ShareBuilder()
                                .setActivity(mActivity)
                                .setShareUrl(share?.shareUrl)
                                .setShareLinkTitle("Native_Share_PicAskResult")
                                .setDialogTitle(mActivity.getString(R.string.autoanswer_share_dialog_title))
                                .setShareType(ShareUtils.ShareType.SHARE_NG)
                                .setShareTitle(mActivity.getString(R.string.autoanswer_share_title))
                                .setShareDescription(mActivity.getString(R.string.autoanswer_share_content))
                            // When the response carries wechatApp data, its fields are copied into
                            // WxMiniProgramData, with withShareTicket true only for the value 1.
                            // Without it, a plain link share is built.
                            if (share?.wechatApp != null) {
                                val bean = WxMiniProgramData()
                                bean.title = share.wechatApp.title
                                bean.description = share.wechatApp.description
                                bean.webpageUrl = share.wechatApp.webpageUrl
                                bean.userName = share.wechatApp.userName
                                bean.path = share.wechatApp.path
                                bean.type = share.wechatApp.verType
                                bean.withShareTicket = share.wechatApp.withShareTicket == 1
                                // With an image URL, the native share data is filled from the bean
                                // and shared at once; otherwise a screenshot of the current page
                                // is taken.
                                if (!TextUtils.isEmpty(share.wechatApp.imageUrl)) {
                                    bean.imgUrl = share.wechatApp.imageUrl
                                    shareBuilder.setNativeShareData(NativeShareData().apply {
                title = bean.title; description = bean.description; thumbUrl = bean.imgUrl; thumbFile = bean.imgFile
                userName = bean.userName; path = bean.path; webpageUrl = bean.webpageUrl; miniProgramType = bean.type
            })
                                    shareBuilder.build().share()
                                } else {
                                    try {
                                        if (mViewPager != null) {
                                            val pos = mViewPager!!.getCurrentItem()
                                            val holder: BigViewHolder? =
                                                mAdapter.getBigViewHolder(pos)
                                            if (holder != null) {
                                                // Scrolls to the top before capturing, then keeps a
                                                // top crop of width by 4/5 of width. Example: 1000
                                                // px wide gives 1000×800. A capture shorter than
                                                // that makes createBitmap throw, which ends in the
                                                // failure toast.
                                                holder.webView.scrollTo(0, 0)
                                                val width: Int = holder.webView.getWidth()
                                                val height = width * 4 / 5
                                                var bitmap =
                                                    BitmapUtils.captureWebView(holder.webView)
                                                bitmap = Bitmap.createBitmap(bitmap,
                                                    0,
                                                    0,
                                                    width,
                                                    height)
                                                val photoFile: File = PhotoFileUtils.getPhotoFile(
                                                    BitmapUtil.PhotoSource.SCREENSHOT)
                                                // Any old file at the screenshot path is deleted
                                                // before the bitmap is handed to the task along with
                                                // the file, bean and builder.
                                                FileUriUtils.delete(photoFile)
                                                FuseNewResultDialogShareOnResponseClosure2x1(photoFile, bean, shareBuilder).execute(
                                                    bitmap)
                                            }
                                        }
                                    } catch (e: OutOfMemoryError) {
                                        ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                        ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                shareBuilder.build().share()
                            }
                        } else {
                            ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
                        }
                    }
                },
                object : NetRequest.ErrorListener() {
                    // A network failure closes the waiting dialog and shows the failure toast.
                    override fun onErrorResponse(e: NetError) {
                        mDialogUtil.dismissWaitingDialog()
                        ToastUtil.showToast("分享答案失败了，重新试试吧...>.<")
                    }
                }
            )
        } else {
            if (mShareListener != null) {
                mShareListener!!.invoke()
            }
        }
    }

    /**
     * Called by share for items whose expType is not 10.
     */
    var mShareListener: (() -> Unit)? = null

    /**
     * Sends type 100 for expType 10 and 200 for any other type. Styles 2, 3 and 4 first copy
     * correctFormula from the oral result, and question text is built only for types other than
     * 10. It returns early when the image data does not decode or expType is missing.
     */
    private fun addWrongBook(item: FuseDetailModel, selectTid: String?) {
        val data = FuseAreaUtil.decodeImageData(item.imageData) ?: return
        val expType = item.expItem?.expType ?: return
        val type = if (expType == 10) {
            100
        } else {
            200
        }

        val style = item.expItem?.style ?: 0
        if (style == 2 || style == 3 || style == 4) {
            val index = item.expItem?.index
            if (index != null) {
                item.expItem?.correctFormula =
                    mAdapter.mOralDetailQueue.getOralResult(item.sid, index)?.correctFormula ?: ""
            }
        }
        var question = ""
        if (expType != 10) {
            question = FuseAreaUtil.getQuestionData(item.expItem)
        } else {
            question = ""
        }

        // The icon is swapped for a spinner until the response or error callback swaps it back.
        addWrongBtnIcon?.visibility = View.GONE
        addWrongBtnProgress?.visibility = View.VISIBLE
        val input = FuseAddMistakes.Input.buildInput(item.sid, selectTid, type, question)
        mAddRequest = ApiRequest.upload(
            mActivity,
            input,
            "image",
            data,
            object : NetRequest.ResponseListener<FuseAddMistakes?>() {
                // On a non-null response the success icon returns and listeners are told. Then the
                // cached state the click handler reads is marked in-book with the returned wid, so
                // the next click on this tid deletes it.
                override fun onResponse(mistakes: FuseAddMistakes?) {
                    if (mistakes != null) {
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_success)
                        addWrongBtnProgress?.visibility = View.GONE
                        mOnWrongBookAddRemoveListener?.invoke(selectTid, true)
                        ToastUtil.showToast("添加成功")
                        if (item.expItem?.expType != 10) {
                            val index = item.expItem?.index
                            if (index != null) {
                                val result = mAdapter.mOralDetailQueue.getOralResult(item.sid, index)
                                if (result != null) {
                                    result.inWrongNotebook = 1
                                    result.wid = mistakes.wid ?: ""
                                }

                                val refsCount = mAdapter.mSmallHolderRefs.size()
                                for (i in 0 until refsCount) {
                                    val holderRef = mAdapter.mSmallHolderRefs.valueAt(i) as? WeakReference<SmallViewHolder> ?: continue
                                    val holder = holderRef.get() ?: continue
                                    // Small holders are matched by mergeIndex against the item's
                                    // index, and each match refreshes the button label.
                                    if (holder.mergeIndex == index) {
                                        holder.itemData?.addWrongFlag = true
                                        mAdapter.mAddWrongTextListener?.invoke()
                                    }
                                }
                            }
                        } else {
                            val detailResult = mAdapter.mDetailQueue.getCacheResult(FuseAreaUtil.getFirstTid(item.expItem?.tids) ?: "")
                            if (detailResult != null && detailResult.code == 0 && detailResult.wrongInfoList.isNotEmpty()) {
                                for (infoItem in detailResult.wrongInfoList) {
                                    if (infoItem.tid == selectTid) {
                                        infoItem.inWrongBook = 1
                                        infoItem.wid = if (mistakes.wid != null) mistakes.wid else ""
                                        break
                                    }
                                }
                            }
                            val refsCount = mAdapter.mHolderRefs.size()
                            for (i in 0 until refsCount) {
                                val holderRef = mAdapter.mHolderRefs.valueAt(i) as? WeakReference<BigViewHolder> ?: continue
                                val holder = holderRef.get() ?: continue
                                // For expType 10, big holders showing the same selectTid are
                                // flagged, and the label is refreshed for each one.
                                if (holder.itemData?.selectTid == selectTid) {
                                    holder.itemData?.addWrongFlag = true
                                    mAdapter.mAddWrongTextListener?.invoke()
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast("添加失败")
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnProgress?.visibility = View.GONE
                    }
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    ToastUtil.showToast("添加失败")
                    addWrongBtnIcon?.visibility = View.VISIBLE
                    addWrongBtnProgress?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * A null or empty wid returns at once, with no spinner, no toast and no request.
     */
    private fun deleteWrongNote(wid: String?, item: FuseDetailModel, selectTid: String?) {
        if (wid == null || wid.isEmpty()) {
            return
        }
        addWrongBtnIcon?.visibility = View.GONE
        addWrongBtnProgress?.visibility = View.VISIBLE
        val input = FuseDelMistakes.Input.buildInput(wid)
        ApiRequest.post(
            mActivity,
            input,
            object : NetRequest.ResponseListener<FuseDelMistakes?>() {
                // Mirrors the add path: the add icon returns and listeners get false. The oral
                // result or the matching wrongInfoList entries lose their wid and in-book state,
                // and matching holders clear addWrongFlag.
                override fun onResponse(mistakes: FuseDelMistakes?) {
                    if (mistakes != null) {
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_add)
                        addWrongBtnProgress?.visibility = View.GONE
                        ToastUtil.showToast(mActivity.getString(R.string.wrong_note_delete_success))
                        mOnWrongBookAddRemoveListener?.invoke(selectTid, false)
                        if (item.expItem?.expType != 10) {
                            val index = item.expItem?.index
                            if (index != null) {
                                val result = mAdapter.mOralDetailQueue.getOralResult(item.sid, index)
                                if (result != null) {
                                    result.inWrongNotebook = 0
                                    result.wid = ""
                                }

                                val refsCount = mAdapter.mSmallHolderRefs.size()
                                for (i in 0 until refsCount) {
                                    val holderRef = mAdapter.mSmallHolderRefs.valueAt(i) as? WeakReference<SmallViewHolder> ?: continue
                                    val holder = holderRef.get() ?: continue
                                    if (holder.mergeIndex == index) {
                                        holder.itemData?.addWrongFlag = false
                                        mAdapter.mAddWrongTextListener?.invoke()
                                    }
                                }
                            }
                        } else {
                            val detailResult = mAdapter.mDetailQueue.getCacheResult(FuseAreaUtil.getFirstTid(item.expItem?.tids) ?: "")
                            if (detailResult != null && detailResult.code == 0 && detailResult.wrongInfoList.isNotEmpty()) {
                                // Unlike the add path, this loop does not break, so every in-book
                                // entry with this tid is cleared.
                                for (infoItem in detailResult.wrongInfoList) {
                                    if (infoItem.tid == selectTid) {
                                        if (infoItem.inWrongBook == 1) {
                                            infoItem.inWrongBook = 0
                                            infoItem.wid = ""
                                        }
                                    }
                                }
                            }
                            val refsCount = mAdapter.mHolderRefs.size()
                            for (i in 0 until refsCount) {
                                val holderRef = mAdapter.mHolderRefs.valueAt(i) as? WeakReference<BigViewHolder> ?: continue
                                val holder = holderRef.get() ?: continue
                                if (holder.itemData?.selectTid == selectTid) {
                                    holder.itemData?.addWrongFlag = false
                                    mAdapter.mAddWrongTextListener?.invoke()
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(mActivity.getString(R.string.wrong_note_delete_error))
                        addWrongBtnIcon?.visibility = View.VISIBLE
                        addWrongBtnProgress?.visibility = View.GONE
                    }
                }
            },
            object : NetRequest.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    ToastUtil.showToast(mActivity.getString(R.string.wrong_note_delete_error))
                    addWrongBtnIcon?.visibility = View.VISIBLE
                    addWrongBtnProgress?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Called after a successful add (true) or delete (false) with the affected tid.
     */
    var mOnWrongBookAddRemoveListener: ((tid: String?, isAdd: Boolean) -> Unit)? = null

    /**
     * Forwards activity results to FuseExplainPkgInfoChecker together with this dialog's activity.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FuseExplainPkgInfoChecker.onActivityResult(mActivity, requestCode, resultCode, data)
    }
}
