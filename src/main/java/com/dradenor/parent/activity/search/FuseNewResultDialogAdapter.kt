/*
 * Shows each result item of a bottom-sheet result list as one pager page: a web template filled
 * with data, in one of four holder kinds picked per item. Big holders serve expType 10 answers
 * with up to three answer tabs, small holders serve the other items (oral items included), and two
 * questionType 4 kinds serve words and poems. updateData replaces the item list, can pre-build
 * holders whose templates start loading at once, and then queues detail, oral, explain, reason,
 * word and poem requests. bindItem attaches listeners and fills a page from cached results or when
 * its template finishes loading; request callbacks find live holders through position-keyed
 * weak-reference maps and push results into matching pages through named page callbacks such as
 * fePageInit. All parts share mData, the selected tab index, the sheet state and mUniqueCache, and
 * release() stops the queues and drops these references.
 */
package com.dradenor.parent.activity.search

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.content.ContextCompat
import android.support.v4.util.LruCache
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.homework.common.log.Logger
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.net.core.a.GsonProvider
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.BitmapUtils2
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StringUtils
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.ugc.CalreVanUgcAnswerActivity
import com.dradenor.parent.activity.web.WebPrepareUtil
import com.dradenor.parent.activity.web.actions.FuseGetHtmlAction
import com.dradenor.parent.activity.web.actions.FuseSelectAction
import com.dradenor.parent.activity.web.actions.ResultFromUGCAction
import com.dradenor.parent.activity.web.actions.SearchAnalyseAction
import com.dradenor.parent.activity.web.actions.SearchResultAction
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.ParentarithWxarithmeticPicfusereasonlist
import com.dradenor.parent.stat.log as statLog
import com.dradenor.parent.stat.monitorLog
import com.dradenor.parent.utils.ImageUtil
import com.dradenor.parent.utils.MonitorUtil
import com.dradenor.parent.utils.OperationAnalyzeUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.abtest.AbTestPreference
import com.dradenor.parent.widget.RecyclePagerAdapter
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

/**
 * 聚合搜题结果弹窗
 *
 * @param mActivity 宿主
 * @param mData 外部传入的结果页数据
 * @param isShowBottom 是否展示底部工具条
 * @param hideMode 隐藏模式
 * @param from 进入结果页的来源
 * @param mParentView 不为Null，需要预初始化视图
 * @param mFuseExplainDetailQueue 解析队列
 */
class FuseNewResultDialogAdapter(
    internal val mActivity: Activity,
    var mData: MutableList<FuseDetailModel> = mutableListOf(),
    private val isShowBottom: Boolean,
    private val hideMode: Int,
    internal val from: Int,
    val mParentView: ViewGroup? = null,
    var mFuseExplainDetailQueue: FuseExplainDetailQueue
) : RecyclePagerAdapter<BaseViewHolder>(),
    FuseDetailQueue.OnDetailDataListener, FuseDetailQueue.OnDetailDataOtherListener,
    FuseExplainDetailQueue.OnExplainDataListener, FuseOralDetailQueue.OnDetailDataListener,
    FuseReasonDetail.OnFuseReasonRequestFinish, FuseYWDetail.OnFuseReasonRequestFinish, FuseYWPoemDetail.OnYWPoemRequestFinish {
    /**
     * Shared constants: the view types returned by getItemViewType and consumed by createItem, the
     * oral style values behind mOralTypeRequest, and the MIME type and encoding that
     * setWebViewHtml hands to loadDataWithBaseURL.
     */
    companion object {
        val log = Logger.getLogger("FuseNewResultDialogA")

        private const val MAX_CACHE_SIZE = 10000
        const val ENCODING = "utf-8"
        const val MINE_TYPE = "text/html"

        /**
         * View-type values; they also key the recycleCache pools in addRecycleHolder, so each
         * value must stay distinct or holders of different layouts would share a pool.
         */
        const val TYPE_SMALL = 0
        const val TYPE_BIG = 1
        const val TYPE_YW = 2
        const val TYPE_YW_POEM = 3

        /**
         * Values compared with expItem.style; bindItem copies a style of 2, 3 or 4 into
         * SmallViewHolder.oralType and maps every other style to 0.
         */
        const val ORAL_NORMAL_TYPE = 0
        const val ORAL_VERTICAL_TYPE = 2
        const val ORAL_DEFORM_TYPE = 3
        const val ORAL_SOLVE_TYPE = 4

        /**
         * Ratio passed to setScaleValue: a header image narrower than 60% of the content width is
         * scaled up to reach it. With contentWidth 1000 and an image 300 wide, the scale is 1000 *
         * 0.6 / 300 = 2.
         */
        const val RESULT_IMG_MIN_WIDTH_RATIO = 0.6f

        const val RESULT_DETAIL_MARGIN_TOP_LOADING = 110f
        const val RESULT_DETAIL_MARGIN_TOP_ERROR = 40f

        const val RESULT_IMG_DELAY_TIME = 300L

        const val WEB_STOP_LOADING: String = "[@WEB_STOP_LOADING]"
    }

    /**
     * Template page URLs, one per holder kind. Every load appends "?t=" plus the current time in
     * milliseconds, so each request uses a distinct URL.
     */
    private val mSmallUrl = FuseAreaUtil.smallHtml
    private val mBigUrl = FuseAreaUtil.bigHtml
    private val mYWUrl = FuseAreaUtil.ywHtml
    private val mYWPoemUrl = FuseAreaUtil.ywPoetryHtml
    private val mGson = GsonProvider.getGson()

    /**
     * Live holders keyed by adapter position, one map per holder kind. Weak references let holders
     * the pager drops be collected; every request callback scans these maps to find the holder its
     * result belongs to. Entries are put in bindItem and handYWPoemHolder, removed in
     * onItemRemoved and cleared in release.
     */
    val mHolderRefs = SparseArray<WeakReference<BigViewHolder>>()
    val mSmallHolderRefs = SparseArray<WeakReference<SmallViewHolder>>()
    val mYWHolderRefs = SparseArray<WeakReference<YWViewHolder>>()
    val mYWPoemHolderRefs = SparseArray<WeakReference<YWPoemViewHolder>>()
    /**
     * Detail queue for big items: main answers are queued with add and return through
     * onDetailRequestFinish, extra answers are queued with addOther and return through
     * onDetailOtherRequestFinish. Both listeners are set to this adapter at construction.
     */
    val mDetailQueue = FuseDetailQueue(mActivity, from).apply {
        mDataListener = this@FuseNewResultDialogAdapter
        mDataOtherListener = this@FuseNewResultDialogAdapter
    }
    /**
     * Oral detail queue for small items with all of formula, question, index and style; results
     * return through the FuseOralDetailQueue overload of onDetailRequestFinish.
     */
    val mOralDetailQueue = FuseOralDetailQueue(mActivity).apply {
        mDataListener = this@FuseNewResultDialogAdapter
    }

    /**
     * Word queue for questionType 4 items with a ywWordId; results return through
     * onYWResponseSuccess.
     */
    val mYWDetailQueue = FuseYWDetail(mActivity).apply {
        mDataListener = this@FuseNewResultDialogAdapter
    }
    /**
     * Poem queue for questionType 4 items with poetryInfo; results return through
     * onYWPoemResponseSuccess.
     */
    val mYWPoemDetailQueue = FuseYWPoemDetail(mActivity).apply {
        mDataListener = this@FuseNewResultDialogAdapter
    }

    /**
     * Reason queue; prepareDetail adds one item per qualifying small item and sends a single
     * request, and results return through onReasonResponseSuccess.
     */
    val mFuseReasonDetail = FuseReasonDetail(mActivity).apply {
        mDataListener = this@FuseNewResultDialogAdapter
    }

    /**
     * Set to 1 once prepareInitItemViews has pre-built holders of that kind, so later updateData
     * calls do not build a second batch for the same adapter.
     */
    var mPrepareBigHolder = 0
    var mPrepareSmallHolder = 0
    var mPrepareYWHolder = 0

    var mPrepareYWPoemHolder = 0

    /**
     * 点击小题索引，主要为了打点区分
     */
    var mClickIndex = -1
    /**
     * When true, getExplainEntryString and getReasonEntryString return null, and the flag is also
     * passed into page data and adx data.
     */
    var isDemo: Boolean = false
    /**
     * Installed as the long-click listener of each WebView that passes through initWebView.
     */
    private val disableSelect: View.OnLongClickListener = FuseNewResultDialogAdapterDisableSelectClosure

    /**
     * Position of the selected tab, -1 when none; compared with holder positions to decide which
     * page receives adx data and visible-height updates.
     */
    private var areaTabIndex = -1

    /**
     * Invoked at the start of each bind and when a small item has no oral result yet, after
     * itemData.isShowBottom may have changed.
     */
    var mShowBottomToolListener: (() -> Unit)? = null

    var mCloseListener: (() -> Unit)? = null

    var myActivityFinishListener: (() -> Unit)? = null

    /**
     * Invoked after each change of itemData.addWrongFlag, so the host can refresh whatever shows
     * the wrong-notebook state.
     */
    var mAddWrongTextListener: (() -> Unit)? = null

    /**
     * Scale of the last header image built; each getImageSearchHeader call overwrites it before
     * sizing its container.
     */
    var mScaleValue = 2f

    /**
     * Sheet state set by the host through setBehaviorState; getWebShowHeight subtracts
     * FuseAreaUtil.resultViewMarginTop only while this is not STATE_EXPANDED.
     */
    var mBehaviorState = BottomSheetBehavior.STATE_COLLAPSED

    var dialogUtil: DialogUtil = DialogUtil()

    /**
     * 是否需要入口
     */
    val mExplainKey = PreferenceUtils.getInt(AbTestPreference.KEY_EXPLAIN_ENTRANCE)

    /**
     * Small-holder oral types whose page waits for an oral detail result before it is filled;
     * every other type is filled straight from the item's own formulas.
     */
    val mOralTypeRequest = listOf(
        ORAL_SOLVE_TYPE,
        ORAL_VERTICAL_TYPE,
        ORAL_DEFORM_TYPE
    )

    /**
     * Passed to FuseAreaUtil.getItemCacheUniqueKey whenever page data is built; release() evicts
     * all of its entries.
     */
    var mUniqueCache: androidx.collection.LruCache<Any, Any> = FuseNewResultDialogAdapterMUniqueCacheClosure()

    /**
     * Screen size read once in init and used for visible-height and header-image calculations.
     */
    var mScreenWidth = 0
    var mScreenHeight = 0

    /**
     * Registers with the explain queue passed in, so finished explain requests reach
     * onExplainRequestFinish.
     */
    init {
        mFuseExplainDetailQueue.addExplainDataListener(this)
        mScreenWidth = SafeScreenUtil.getScreenWidth()
        mScreenHeight = SafeScreenUtil.getScreenHeight()
    }

    fun setIsDemo(isDemo: Boolean) {
        this.isDemo = isDemo
    }

    /**
     * Stores the sheet state; expanding it changes the visible page height, so the page of the
     * selected tab is sent the new height through updateWebViewHeight.
     */
    fun setBehaviorState(mBehaviorState: Int) {
        this.mBehaviorState = mBehaviorState

        if (mBehaviorState == BottomSheetBehavior.STATE_EXPANDED) {
            updateWebViewHeight(getTabIndex())
        }
    }


    fun getTabIndex(): Int {
        return areaTabIndex
    }

    fun setTabIndex(tabPosition: Int) {
        areaTabIndex = tabPosition
    }

    /**
     * -1 matches no position, so no holder counts as the selected tab until setTabIndex is called.
     */
    fun resetTabIndex() {
        areaTabIndex = -1
    }

    /**
     * 初始化数据
     */
    fun updateData(data: List<FuseDetailModel>) {
        // Clears and refills the same list object rather than replacing it.
        mData.clear()
        mData.addAll(data)

        // 预初始化Webview
        val preParam = FuseAreaUtil.getFusePagerType(mData)
        // Pre-building needs a parent to inflate into, so with a null mParentView no holders are
        // made ahead.
        mParentView?.let { prepareInitItemViews(it, preParam) }

        // Runs after pre-building, so the recycle pools already hold loading holders when the
        // pager asks for pages.
        notifyDataSetChanged()

        // Queues requests after the pages are set up; bindItem reads queue caches and callbacks
        // scan the holder maps, so either order of result and bind ends with a filled page.
        prepareDetail()

        // Extra answers for big items are queued after the main ones.
        prepareDetailOther()
    }

    /**
     * 预初始化itemview
     */
    private fun prepareInitItemViews(parentView: ViewGroup, preParam: Int) {
        // Pre-builds holders for each kind that FuseAreaUtil reports as needed for preParam, adds
        // them to the recycle pools and starts their template loads at once, so a page bound later
        // may already hold a finished template. Any exception thrown while building is swallowed,
        // leaving whatever was built so far in the pools.
        try {
            log.debug("prepareInitItemViews preParam=$preParam")
            val initParam = FuseAreaUtil.needInitBig(preParam)
            if (initParam) {
                if (mPrepareBigHolder == 0) {
                    mPrepareBigHolder = 1
                    // Four big holders (0..3); the small and word kinds also build four and the
                    // poem kind three (0..2).
                    for (index in 0..3) {
                        val holder = createViewHolder(parentView, TYPE_BIG)
                        addRecycleHolder(holder)
                        prePairWebView(holder.webView, mBigUrl, holder)
                        // Marked as loading after the load starts, so a later setWebViewHtml or
                        // small-holder bind does not load the URL again; onPageFinished clears the
                        // flag.
                        holder.isLoading = true
                    }
                }
            }
            val initParamSmall = FuseAreaUtil.needInitSmall(preParam)
            if (initParamSmall) {
                if (mPrepareSmallHolder == 0) {
                    mPrepareSmallHolder = 1
                    for (index in 0..3) {
                        val holder = createViewHolder(parentView, TYPE_SMALL)
                        addRecycleHolder(holder)
                        prePairWebView(holder.webView, mSmallUrl, holder)
                        holder.isLoading = true
                    }
                }
            }
            // 是否需要初始化YW
            val initParamYW = FuseAreaUtil.needInitYW(preParam)
            if (initParamYW) {
                if (mPrepareYWHolder == 0) {
                    mPrepareYWHolder = 1
                    for (index in 0..3) {
                        val holder = createViewHolder(parentView, TYPE_YW)
                        addRecycleHolder(holder)
                        prePairWebView(holder.webView, mYWUrl, holder)
                        holder.isLoading = true
                    }
                }
            }
            // 是否需要初始化YW诗句
            val initParamYWPoem = FuseAreaUtil.needInitYWPoem(preParam)
            if (initParamYWPoem) {
                if (mPrepareYWPoemHolder == 0) {
                    mPrepareYWPoemHolder = 1
                    for (index in 0..2) {
                        val holder = createViewHolder(parentView, TYPE_YW_POEM)
                        addRecycleHolder(holder)
                        prePairWebView(holder.webView, mYWPoemUrl, holder)
                        holder.isLoading = true
                    }
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    fun updateWebViewHeight(tabIndex: Int) {
        // Sends the current visible height to the page of the given tab. Big holders match on
        // dataIndex and pass their ansIndex; small holders match on position and pass 0; word and
        // poem holders are not updated here.
        for (index in 0 until mHolderRefs.size()) {
            val holder = mHolderRefs.valueAt(index)?.get()
            if (holder != null && holder.dataIndex == tabIndex) {
                // Only pages that have already received their data (hasLoaded) are told the
                // height.
                if (holder.hasLoaded) {
                    HybridWebView.ActionCallback(
                        "natvieScrollEnd", holder.webView
                    ).call(
                        FuseAreaUtil.getAdxData(
                            from, holder.ansIndex,
                            getWebShowHeight(holder, holder.nestedScrollView.scrollY)
                        )
                    )
                }
            }
        }

        for (index in 0 until mSmallHolderRefs.size()) {
            val smallHolder = mSmallHolderRefs.valueAt(index)?.get()
            if (smallHolder != null && smallHolder.position == tabIndex) {
                if (smallHolder.hasLoaded) {
                    HybridWebView.ActionCallback(
                        "natvieScrollEnd", smallHolder.webView
                    ).call(
                        FuseAreaUtil.getAdxData(
                            from, 0,
                            getWebShowHeight(smallHolder, smallHolder.nestedScrollView.scrollY)
                        )
                    )
                }
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // 1-based page label: position 0 gives "1".
        return (position + 1).toString()
    }

    private fun prepareDetail() {
        // Walks every item once and queues its requests. expType 10 items go to the detail queue
        // keyed by their first tid. For other items: the oral queue needs formula, question, index
        // and style all non-null; the explain queue needs index, a style other than 1, and formula
        // or question; the reason queue uses the same rule as the oral queue; and questionType 4
        // items go to the word queue when ywWordId is non-empty and to the poem queue when
        // poetryInfo is non-empty.
        val explainList = arrayListOf<FuseExplainDetailQueue.ExplainDetailRequestModel>()
        // Ends up holding the sid of the last non-big item, or "" when every item is big; it keys
        // the single reason request sent after the loop.
        var wrongNotebookSid = ""
        log.debug("prepareDetail mData=${mData.size}")
        // Index of the first item that queued a detail, oral, word or poem request; explain and
        // reason requests do not set it.
        var highIndex = -1
        for (index in 0 until mData.size) {
            val data = mData[index]
            if (data.expItem?.expType == 10) {
                val fixTid = FuseAreaUtil.getFirstTid(data.expItem?.tids)
                val inTid = data.expItem?.inTid ?: ""
                // The tid list serialized to JSON, or "" when the list is null or serialization
                // throws.
                val ids = if (data.expItem?.tids == null) {
                    ""
                } else {
                    try {
                        mGson.toJson(data.expItem?.tids)
                    } catch (e: Throwable) {
                        ""
                    }
                }
                // Defaults to 1 when the item has no value.
                val hideIconDisappear = data.expItem?.hideIconDisappear ?: 1
                // Without a first tid no request is queued and the item cannot become highIndex.
                if (fixTid != null) {
                    mDetailQueue.add(
                        data.sid, fixTid, inTid,
                        ids, hideIconDisappear, data.wid, data.urlUGC, data.expItem?.antiCheat ?: 0
                    )
                    if (highIndex == -1) {
                        highIndex = index
                    }
                }
            } else {
                // Set before the word and poem adds below, so inside this iteration it equals this
                // item's sid.
                wrongNotebookSid = data.sid
                val errorFormula = data.expItem?.errorFormula
                val question = data.expItem?.question
                val itemIndex = data.expItem?.index
                val style = data.expItem?.style
                val correctFormula = data.expItem?.correctFormula ?: ""
                // -1 stands for a missing value; antiCheat is 0 when missing for big items but -1
                // here.
                val antiCheat = data.expItem?.antiCheat ?: -1
                val expType = data.expItem?.expType ?: -1
                val questionType = data.expItem?.questionType ?: -1
                if (errorFormula != null && question != null && itemIndex != null && style != null) {
                    mOralDetailQueue.add(
                        data.sid,
                        style,
                        errorFormula,
                        question,
                        itemIndex,
                        correctFormula
                    )
                    if (highIndex == -1) {
                        highIndex = index
                    }
                }

                // Unlike the oral rule, one of formula and question may be missing; the missing
                // one is sent as "".
                if ((errorFormula != null || question != null) &&
                    itemIndex != null && style != null && style != 1
                ) {
                    explainList.add(
                        FuseExplainDetailQueue.ExplainDetailRequestModel(
                            data.sid,
                            style,
                            errorFormula ?: "",
                            question ?: "",
                            itemIndex
                        )
                    )

                }

                // 原因推荐
                if (errorFormula != null && question != null && itemIndex != null && style != null) {
                    mFuseReasonDetail.addData(
                        mFuseReasonDetail.tranReasonItem(
                            question,
                            errorFormula,
                            correctFormula,
                            style,
                            itemIndex,
                            antiCheat,
                            expType
                        )
                    )
                }

                // Items with questionType 4 can queue a word request, a poem request or both, and
                // the first one queued still counts for highIndex.
                if (questionType == 4) {
                    if (!(data.expItem?.ywWordId ?: "").isNullOrEmpty()) {
                        mYWDetailQueue.add(
                            wrongNotebookSid,
                            data.expItem?.ywWordId ?: ""
                        )
                        if (highIndex == -1) {
                            highIndex = index
                        }
                    }

                    // 诗句
                    val poetryInfo = data.expItem?.poetryInfo ?: ""
                    log.debug("prepareDetail poetryInfo=$poetryInfo")
                    if (poetryInfo.isNotEmpty()) {
                        mYWPoemDetailQueue.add(
                            wrongNotebookSid,
                            poetryInfo
                        )
                        if (highIndex == -1) {
                            highIndex = index
                        }
                    }
                }
            }
        }
        // The explain requests are handed over as one batch, and the reason request is sent once
        // for the last non-big sid.
        mFuseExplainDetailQueue.addAllModel(explainList)
        mFuseReasonDetail.request(wrongNotebookSid)
        // Only an index above 0 is promoted; when the first request belongs to item 0 nothing is
        // changed.
        if (highIndex > 0) {
            setHighIndex(highIndex)
        }
    }

    /**
     * 设置答案走高频
     */
    fun setDetailHighIndex(index: Int) {
        // Promotes both the main request and the extra-answer request of one item.
        setHighIndex(index)
        setHighOtherIndex(index)
    }

    private fun setHighIndex(index: Int) {
        // Follows the same field checks as prepareDetail, so only a request that could have been
        // queued is promoted; an out-of-range index does nothing.
        if (index >= 0 && mData.size > index) {
            val data = mData[index]
            if (data.expItem?.expType == 10) {
                val fixTid = FuseAreaUtil.getFirstTid(data.expItem?.tids)
                if (fixTid != null) {
                    mDetailQueue.setHighModel(data.sid, fixTid)
                }
            } else {
                val errorFormula = data.expItem?.errorFormula
                val question = data.expItem?.question
                val itemIndex = data.expItem?.index
                val style = data.expItem?.style
                val questionType = data.expItem?.questionType ?: -1
                if (errorFormula != null && question != null && itemIndex != null && style != null) {
                    // Oral requests are keyed by sid and item index, matching how
                    // setVisibleOralData matches results.
                    mOralDetailQueue.setHighModel(data.sid, itemIndex)
                }
                if (questionType == 4 && !(data.expItem?.ywWordId ?: "").isNullOrEmpty()) {
                    mYWDetailQueue.setHighModel(data.sid, data.expItem?.ywWordId ?: "")
                }

                // 诗句走高频
                if (questionType == 4 && !(data.expItem?.poetryInfo ?: "").isNullOrEmpty()) {
                    mYWPoemDetailQueue.setHighModel(data.sid, data.expItem?.poetryInfo ?: "")
                }
            }

        }
    }

    /**
     * 准备其他答案的请求
     */
    private fun prepareDetailOther() {
        // Queues the remaining answer ids of each big item; an item whose other tid is empty
        // queues nothing. Results come back through onDetailOtherRequestFinish.
        for (index in 0 until mData.size) {
            val data = mData[index]
            if (data.expItem?.expType == 10) {
                val otherTid = FuseAreaUtil.getOtherTid(data.expItem?.tids)
                if (!TextUtils.isEmpty(otherTid)) {
                    mDetailQueue.addOther(
                        data.sid, otherTid,
                        data.urlUGC, data.expItem?.antiCheat ?: 0
                    )
                }
            }
        }
    }

    /**
     * 设置其他答案走高频
     */
    private fun setHighOtherIndex(index: Int) {
        // Promotes the extra-answer request of one big item; non-big items and out-of-range
        // indexes are ignored.
        if (index >= 0 && mData.size > index) {
            val data = mData[index]
            if (data.expItem?.expType == 10) {
                val otherTid = FuseAreaUtil.getOtherTid(data.expItem?.tids)
                if (!TextUtils.isEmpty(otherTid)) {
                    mDetailQueue.setHighOtherModel(data.sid, otherTid)
                }
            }
        }
    }

    fun getItem(index: Int): FuseDetailModel? {
        // Returns null instead of throwing for an index outside the list.
        return if (index >= 0 && mData.size > index) mData[index] else null
    }

    override fun getDataCount(): Int {
        return mData.size
    }

    fun onActivityResume() {
        // Calls the page's fePageResume hook in every live holder of all four kinds; the script
        // first checks that the hook exists, so a page without it ignores the call.
        for (index in 0 until mHolderRefs.size()) {
            val holder = mHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPageResume(it) }
        }

        for (index in 0 until mSmallHolderRefs.size()) {
            val holder = mSmallHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPageResume(it) }
        }

        for (index in 0 until mYWHolderRefs.size()) {
            val holder = mYWHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPageResume(it) }
        }

        for (index in 0 until mYWPoemHolderRefs.size()) {
            val holder = mYWPoemHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPageResume(it) }
        }
    }

    fun onActivityPause() {
        // Same walk as onActivityResume, calling fePagePause instead.
        for (index in 0 until mHolderRefs.size()) {
            val holder = mHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPagePause(it) }
        }

        for (index in 0 until mSmallHolderRefs.size()) {
            val holder = mSmallHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPagePause(it) }
        }

        for (index in 0 until mYWHolderRefs.size()) {
            val holder = mYWHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPagePause(it) }
        }

        for (index in 0 until mYWPoemHolderRefs.size()) {
            val holder = mYWPoemHolderRefs.valueAt(index)?.get()
            holder?.webView?.let { notifyPagePause(it) }
        }
    }

    private fun notifyPageResume(webView: CacheHybridWebView) {
        // void(0) gives the javascript: URL no result, so the page's content stays in place.
        webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }

    private fun notifyPagePause(webView: CacheHybridWebView) {
        webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list defers to the base class so no mData index is read.
        if (mData.isEmpty()) {
            return super.getItemViewType(position)
        }
        val model = mData[position]
        log.debug("getItemViewType questionType=${model.expItem?.questionType}")
        // questionType 4 takes precedence over expType: ywShowType 3 gives TYPE_YW_POEM and any
        // other value, null included, gives TYPE_YW. Otherwise expType 10 gives TYPE_BIG and
        // anything else TYPE_SMALL, so an item with questionType 4 and expType 10 is shown as
        // TYPE_YW.
        if (model.expItem?.questionType == 4) {
            return when (model.expItem?.ywShowType) {
                3L -> {
                    TYPE_YW_POEM
                }
                else -> {
                    TYPE_YW
                }
            }
        }
        return when (model.expItem?.expType) {
            10 -> TYPE_BIG
            else -> TYPE_SMALL
        }
    }

    override fun createItem(viewType: Int, parent: ViewGroup): BaseViewHolder {
        // Inflates the layout for the kind and wraps it in its holder; word and poem holders share
        // one layout but use different holder classes, and any unknown type is built as a small
        // holder. initWebView clears the WebView's listeners, so the listeners.isEmpty() checks in
        // bind add action listeners only on a holder's first bind.
        log.debug("onCreateViewHolder viewType=$viewType")
        return when (viewType) {
            TYPE_BIG -> {
                val itemView = LayoutInflater.from(mActivity).inflate(
                    R.layout.fuse_new_result_big_type_pager_item, parent, false
                )
                val bigHolder = BigViewHolder(itemView)
                initWebView(bigHolder.webView)
                bigHolder
            }
            TYPE_YW -> {
                val itemView = LayoutInflater.from(mActivity).inflate(
                    R.layout.fuse_new_result_yw_type_pager_item, parent, false
                )
                val ywHolder = YWViewHolder(itemView)
                initWebView(ywHolder.webView)
                ywHolder
            }
            TYPE_YW_POEM -> {
                val itemView = LayoutInflater.from(mActivity).inflate(
                    R.layout.fuse_new_result_yw_type_pager_item, parent, false
                )
                val ywPoemHolder = YWPoemViewHolder(itemView)
                initWebView(ywPoemHolder.webView)
                ywPoemHolder
            }
            else -> {
                val itemView = LayoutInflater.from(mActivity).inflate(
                    R.layout.fuse_new_result_small_type_pager_item, parent, false
                )
                val smallHolder = SmallViewHolder(itemView)
                initWebView(smallHolder.webView)
                smallHolder
            }
        }
    }

    override fun bindItem(holder: BaseViewHolder?, position: Int) {
        // A position outside mData or a null holder leaves the page untouched.
        if (holder == null || mData.size <= position || position < 0) {
            return
        }
        log.debug("onBindViewHolder holder=${holder} $position")
        val item = mData[position]
        // Holders are reused across positions, so per-bind state is reset here: hasLoaded false
        // makes the next onPageFinished push data again, containMarginTop is recomputed by the
        // header update, and the WebView's first child is set back to wrap-content height before
        // its max scroll is reset.
        holder.itemData = item
        holder.itemData?.isShowBottom = isShowBottom
        holder.hasLoaded = false
        holder.containMarginTop = 0
        holder.webView.getChildAt(0)?.layoutParams?.height = FrameLayout.LayoutParams.WRAP_CONTENT
        holder.webView.resetMaxScrollY()
        mShowBottomToolListener?.invoke()
        // 大图
        if (holder is BigViewHolder) {
            // A fresh bind always starts on the first answer tab.
            holder.ansIndex = 0
            holder.dataIndex = position
            if (holder.itemData != null) {
                // The header update computes containMarginTop, which setContainerMargin below
                // reads, so this order must be kept.
                updateHeadContainer(
                    holder.mHeadContainer,
                    holder.itemData!!,
                    holder.itemData!!.expItem?.tids,
                    holder
                )
            }
            // Header and answer tabs stay hidden until webViewFePageInit pushes data and shows
            // them.
            holder.mHeadContainer.setVisibility(View.GONE)
            holder.mAnsTabContainer.setVisibility(View.GONE)
            setContainerMargin(holder)
            holder.showLoadingView()
            holder.webView.settings.setJavaScriptEnabled(true)
            // The action listener is added once per holder; it reads holder fields at call time,
            // so it keeps working after the holder is bound to another position.
            if (holder.webView.listeners.isEmpty()) {
                holder.webView.addActionListener(object : HybridWebView.ActionListener {
                    override fun onAction(
                        action: String, data: JSONObject,
                        callback: HybridWebView.ActionCallback
                    ) {
                        val webAction = HybridActionManager.getInstance().getWebAction(
                            holder.webView,
                            action
                        )
                        // The search-result action receives this page's sid and selected tid
                        // before it runs.
                        if (webAction is SearchResultAction) {
                            webAction.setData(holder.sid, holder.itemData?.selectTid.toString(), from)
                        }
                        if (webAction != null) {
                            try {
                                webAction.onAction(mActivity, data, callback)
                            } catch (e: JSONException) {
                                // An action that throws a JSON error is removed from the WebView's
                                // activity-result actions.
                                holder.webView.allActivityResultActions().remove(webAction)
                            }

                            // If the extra answer for the requested tid is already cached, the
                            // page is answered at once and any pending action is dropped;
                            // otherwise the action is kept in holder.action.
                            if (webAction is FuseGetHtmlAction) {
                                val htmlAction: FuseGetHtmlAction = webAction
                                val tid = htmlAction.mTid
                                if (!TextUtils.isEmpty(tid)) {
                                    val detailResult = mDetailQueue.getCacheOtherResult(tid)
                                    if (detailResult == null) {
                                        holder.action = htmlAction
                                    } else {
                                        holder.action = null
                                        htmlAction.callBackData(detailResult)
                                    }
                                }
                            } else if (webAction is FuseSelectAction) {
                                statAnswerSelect(from)
                                holder.itemData?.selectTid = webAction.mSelectTid
                                var isInWrongNote = false
                                val selectTid = webAction.mSelectTid
                                if (!TextUtils.isEmpty(selectTid)) {
                                    val detailResult = mDetailQueue.getCacheResult(
                                        FuseAreaUtil.getFirstTid(holder.tids) ?: ""
                                    )
                                    if (detailResult != null
                                        && detailResult.code == 0
                                        && detailResult.wrongInfoList.isNotEmpty()
                                    ) {
                                        for (wrongInfo in detailResult.wrongInfoList) {
                                            if (wrongInfo.tid == selectTid) {
                                                isInWrongNote = wrongInfo.inWrongBook == 1
                                                break
                                            }
                                        }
                                    }
                                }
                                holder.itemData?.addWrongFlag = isInWrongNote
                                mAddWrongTextListener?.invoke()
                            } else if (webAction is SearchAnalyseAction) {
                                // Only sources 1 and 2 record analytics. A positive operationCode
                                // is logged as a click for this page and answer tab; otherwise a
                                // positive contentHeight is stored and, when this page's selected
                                // tid is the one being tracked, the container-to-content ratio is
                                // recorded. For a container of 800 and content of 2000, the ratio
                                // is 0.4.
                                if (from == 1 || from == 2) {
                                    val operationCode = data.optInt("operationCode", 0)
                                    val contentHeight = data.optInt("contentHeight", 0)
                                    if (operationCode > 0) {
                                        OperationAnalyzeUtil.addClickDataItem(
                                            OperationAnalyzeUtil.fullPageOperationData,
                                            operationCode,
                                            "",
                                            holder.dataIndex,
                                            holder.ansIndex
                                        )
                                    } else if (contentHeight > 0) {
                                        holder.webContentHeight = contentHeight.toFloat()
                                        if (holder.itemData?.selectTid ==
                                            OperationAnalyzeUtil.pageViewData?.tid
                                        ) {
                                            val ratio = FuseNewResultDialog.mContainerHeight /
                                                    (contentHeight).toFloat()
                                            OperationAnalyzeUtil.initPageViewRatio(
                                                OperationAnalyzeUtil.pageViewData,
                                                ratio,
                                                contentHeight.toFloat()
                                            )
                                        }
                                    }
                                }
                            } else if (webAction is ResultFromUGCAction) {
                                // Uses holder.dataIndex rather than a captured position, because
                                // this listener outlives the bind that added it; an empty urlUGC
                                // opens nothing.
                                if (mData.size > holder.dataIndex && holder.dataIndex >= 0) {
                                    val data = mData[holder.dataIndex]
                                    if (data.urlUGC.length > 0) {
                                        mActivity.startActivity(
                                            CalreVanUgcAnswerActivity.createIntent(
                                                mActivity, data.urlUGC
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
            }
            // web onPageFinished
            holder.webView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // isReceivedError is the listener's own field and is copied into the holder so
                    // other code can check it later.
                    holder.isReceivedError = isReceivedError
                    holder.isLoading = false
                    // Pushes data only once per bind; a second page-finished event after hasLoaded
                    // is set does nothing.
                    if (!holder.hasLoaded) {
                        webViewFePageInit(holder)
                    }
                }
            })

            holder.webView.setScrollChangeListener(FuseNewResultDialogAdapterOnBindViewHolderClosure3)

            // 监听外层滑动
            holder.nestedScrollView.setOnScrollChangeListener(object :
                NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // Only a growing scrollY is reported, so scrolling back toward the top sends
                    // nothing.
                    if (scrollY <= oldScrollY) {
                        // 仅仅向上滑动，才通知
                        return
                    }
                    // Sends the visible height plus the scroll offset, so the page learns how far
                    // down it has been seen.
                    if (holder.hasLoaded) {
                        HybridWebView.ActionCallback(
                            "natvieScrollEnd", holder.webView
                        ).call(
                            FuseAreaUtil.getAdxData(
                                from,
                                holder.ansIndex,
                                getWebShowHeight(holder, scrollY)
                            )
                        )
                    }
                }
            })

            // Overwrites any older holder stored at this position.
            mHolderRefs.put(position, WeakReference(holder))

            // 获取缓存并设置Html数据
            holder.sid = mData[position].sid
            holder.tids = mData[position].expItem?.tids
            // The first tid is the main answer and becomes the selected tid for this bind.
            val fixTid = FuseAreaUtil.getFirstTid(mData[position].expItem?.tids)
            var isInWrongNote = false
            if (!TextUtils.isEmpty(fixTid)) {
                holder.itemData?.selectTid = fixTid ?: ""
                // 设置WebView中内容
                val detailResult = mDetailQueue.getCacheResult(fixTid ?: "")
                // A cached success loads the content now, a cached failure shows the retry view,
                // and a missing result leaves the loading view until onDetailRequestFinish
                // delivers it.
                if (detailResult != null) {
                    if (detailResult.code == 0) {
                        this.handleWebViewLoadData(holder, detailResult.html, detailResult.fisJson)
                    } else {
                        holder.showErrorView(mDetailQueue)
                    }

                    // The wrong-notebook flag comes from the main result's entry for the first tid
                    // and stays false without one.
                    if (detailResult.code == 0 && detailResult.wrongInfoList.isNotEmpty()) {
                        for (wrongInfo in detailResult.wrongInfoList) {
                            if (wrongInfo.tid == fixTid) {
                                isInWrongNote = wrongInfo.inWrongBook == 1
                                break
                            }
                        }
                    }
                }
            } else {
                // An item with no tid cannot be requested, so it shows the error view at once.
                holder.showErrorView(mDetailQueue)
            }
            holder.itemData?.addWrongFlag = isInWrongNote
            mAddWrongTextListener?.invoke()
        } else if (holder is YWPoemViewHolder) {
            // yw的诗句查询
            handYWPoemHolder(holder, mData[position], position)
        } else if (holder is YWViewHolder) {
            // yw查询
            holder.YWId = mData[position].expItem?.ywWordId ?: ""
            // dataIndex is what webViewFePageInit reads to find this item's data.
            holder.dataIndex = position
            if (holder.itemData != null) {
                updateYWHeadContainer(
                    holder.mHeadContainer,
                    holder.itemData!!,
                    holder
                )
            }
            // Header stays hidden until webViewFePageInit shows it; setContainerMargin runs after
            // the header update that computes the margin.
            holder.mHeadContainer.setVisibility(View.GONE)
            setContainerMargin(holder)
            holder.showLoadingView()
            holder.webView.settings.setJavaScriptEnabled(true)
            // Word pages only run the search-result action and the generic action path, without
            // the big-page extras.
            if (holder.webView.listeners.isEmpty()) {
                holder.webView.addActionListener(object : HybridWebView.ActionListener {
                    override fun onAction(
                        action: String, data: JSONObject,
                        callback: HybridWebView.ActionCallback
                    ) {
                        val webAction = HybridActionManager.getInstance().getWebAction(
                            holder.webView,
                            action
                        )
                        if (webAction is SearchResultAction) {
                            webAction.setData(holder.sid, holder.itemData?.selectTid.toString(), from)
                        }
                        if (webAction != null) {
                            try {
                                webAction.onAction(mActivity, data, callback)
                            } catch (e: JSONException) {
                                holder.webView.allActivityResultActions().remove(webAction)
                            }
                        }
                    }
                })
            }
            holder.webView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    holder.isReceivedError = isReceivedError
                    holder.isLoading = false
                    if (!holder.hasLoaded) {
                        webViewFePageInit(holder)
                    }
                }
            })
            holder.nestedScrollView.setOnScrollChangeListener(object :
                NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    if (scrollY <= oldScrollY) {
                        // 仅仅向上滑动，才通知
                        return
                    }
                    if (holder.hasLoaded) {
                        HybridWebView.ActionCallback(
                            "natvieScrollEnd", holder.webView
                        ).call(
                            FuseAreaUtil.getAdxData(
                                from,
                                0,
                                getWebShowHeight(holder, scrollY)
                            )
                        )
                    }
                }
            })

            // Stored before the cache lookup, so a result arriving later through
            // onYWResponseSuccess can find this holder.
            mYWHolderRefs.put(position, WeakReference(holder))

            // 获取缓存并设置Html数据
            holder.sid = mData[position].sid
            // Word results are cached by sid and word id; the same JSON built from the result is
            // passed as both html and fisJson.
            val ywIds = mData[position].expItem?.ywWordId ?: ""
            if (!TextUtils.isEmpty(ywIds)) {
                val detailResult = mYWDetailQueue.getCacheResult(holder.sid, ywIds)
                if (detailResult != null) {
                    if (detailResult.code == 0) {
                        val ywFisJson = FuseAreaUtil.getYWFisJson(detailResult)
                        this.handleWebViewLoadData(
                            holder,
                            ywFisJson,
                            ywFisJson
                        )
                    } else {
                        holder.showErrorView()
                    }
                }
            } else {
                holder.showErrorView()
            }
            // Word items have no wrong-notebook state, so the flag is cleared on every bind.
            holder.itemData?.addWrongFlag = false

            mAddWrongTextListener?.invoke()
        } else if (holder is SmallViewHolder) {
            // Small holders also keep position separately; setVisibleOralData reads
            // mData[holder.position].
            holder.dataIndex = position
            holder.showLoadingView()
            holder.webView.settings.setJavaScriptEnabled(true)
            if (holder.itemData != null) {
                updateHeadContainer(holder.mHeadContainer, holder.itemData!!, holder)
            }
            holder.mHeadContainer.setVisibility(View.GONE)
            setContainerMargin(holder)
            // Only styles 2, 3 and 4 are kept as oralType; any other style, or a missing expItem,
            // gives 0, which is not in mOralTypeRequest.
            if (mData[position].expItem != null &&
                (mData[position].expItem?.style == 3 ||
                        mData[position].expItem?.style == 2 ||
                        mData[position].expItem?.style == 4) && mData[position].expItem != null
            ) {
                holder.oralType = mData[position].expItem?.style!!
            } else {
                holder.oralType = 0
            }
            holder.position = position
            holder.sid = mData[position].sid
            // mergeIndex -1 marks an item without expItem; callbacks compare it with result
            // indexes.
            if (mData[position].expItem != null) {
                holder.mergeIndex = mData[position].expItem!!.index
            } else {
                holder.mergeIndex = -1
            }
            if (holder.webView.listeners.isEmpty()) {
                // The listener object is built from this adapter and this holder and is added only
                // on the first bind.
                holder.webView.addActionListener(FuseNewResultDialogAdapterOnBindViewHolderClosure8(this, holder))
            }
            holder.webView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Small pages clear isLoading but take the error flag only inside the
                    // first-load branch below.
                    holder.isLoading = false
                    if (!holder.hasLoaded) {
                        // Only the selected tab gets adx data. When this page is also the one the
                        // user clicked, the end of the search timing is logged with search_type
                        // "2" for oral types and "1" otherwise.
                        if (getTabIndex() == position) {
                            setAdxData(view, height = getWebShowHeight(holder))
                            if (mClickIndex != -1 && mClickIndex == position) {
                                if (mOralTypeRequest.contains(holder.oralType)) {
                                    "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "end", "monitorId",
                                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                                        "d_time",
                                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                                        "search_type", "2",
                                        "type", "2"
                                    )
                                } else {
                                    "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "end", "monitorId",
                                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                                        "d_time",
                                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                                        "search_type", "1",
                                        "type", "2"
                                    )
                                }
                            }
                        }
                        holder.isReceivedError = isReceivedError
                        // Set before the page is filled, so a repeated page-finished event does
                        // not fill it twice.
                        holder.hasLoaded = true

                        // 隐藏小题的加载框
                        if (isReceivedError) {
                            if (mOralTypeRequest.contains(holder.oralType)) {
                                holder.showErrorView(mOralDetailQueue)
                            } else {
                                holder.showErrorView()
                            }
                        } else {
                            var expData: String? = null
                            // Oral pages wait for the oral result; a null item index returns from
                            // onPageFinished without filling. A missing result leaves the loading
                            // view until setVisibleOralData fills the page.
                            if (mOralTypeRequest.contains(holder.oralType)) {
                                // 拉接口拿数据后展示
                                val oralResult = mOralDetailQueue.getOralResult(
                                    item.sid, item.expItem?.index ?: return
                                )
                                if (oralResult != null) {
                                    if (oralResult.code == 0) {
                                        val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                                            item, holder.dataIndex, 0, mUniqueCache
                                        )
                                        expData = FuseAreaUtil.getAnalysisData(
                                            imageData = "",
                                            errorFormula = oralResult.errorFormula,
                                            correctFormula = oralResult.correctFormula,
                                            htmlStr = holder.htmlStr,
                                            explainEntry = getExplainEntryString(holder),
                                            antiCheat = item.expItem?.antiCheat ?: 0,
                                            isSlide = from,
                                            openExplainEntry = mExplainKey,
                                            isDemo = isDemo,
                                            type = holder.dataIndex,
                                            cacheKey = cacheKey,
                                            reasonData = getReasonEntryString(holder),
                                            questionType = item.expItem?.questionType ?: -1
                                        )
                                        holder.showMainView()
                                        holder.mHeadContainer.visibility = View.VISIBLE
                                        // Pages whose html was loaded directly from the item
                                        // (hasCache) are not sent fePageInit.
                                        if (!holder.hasCache) {
                                            HybridWebView.ActionCallback(
                                                "fePageInit", view as? HybridWebView
                                            ).call(
                                                expData
                                            )
                                        }
                                    } else {
                                        holder.showErrorView(mOralDetailQueue)
                                    }
                                }
                            } else {
                                // Non-oral small pages are filled from the item's own formulas
                                // without waiting for any request.
                                holder.showMainView()
                                holder.mHeadContainer.visibility = View.VISIBLE
                                val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                                    item,
                                    holder.dataIndex,
                                    0,
                                    mUniqueCache
                                )
                                expData = FuseAreaUtil.getAnalysisData(
                                    imageData = "",
                                    errorFormula = item.expItem?.errorFormula,
                                    correctFormula = item.expItem?.correctFormula,
                                    htmlStr = holder.htmlStr,
                                    explainEntry = getExplainEntryString(holder),
                                    antiCheat = item.expItem?.antiCheat ?: 0,
                                    isSlide = from,
                                    openExplainEntry = mExplainKey,
                                    isDemo = isDemo,
                                    type = holder.dataIndex,
                                    cacheKey = cacheKey,
                                    reasonData = getReasonEntryString(holder),
                                    questionType = item.expItem?.questionType ?: -1
                                )
                                if (!holder.hasCache && expData != null) {
                                    HybridWebView.ActionCallback(
                                        "fePageInit", view as? HybridWebView
                                    ).call(
                                        expData
                                    )
                                }
                            }
                        }
                    }
                }
            })
            holder.webView.setScrollChangeListener(FuseNewResultDialogAdapterOnBindViewHolderClosure10)
            holder.nestedScrollView.setOnScrollChangeListener(object :
                NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    if (scrollY <= oldScrollY) {
                        // 仅仅向上滑动，才通知
                        return
                    }
                    if (holder.hasLoaded) {
                        HybridWebView.ActionCallback(
                            "natvieScrollEnd", holder.webView
                        ).call(
                            FuseAreaUtil.getAdxData(
                                from, 0,
                                getWebShowHeight(holder, scrollY)
                            )
                        )
                    }
                }
            })

            mSmallHolderRefs.put(position, WeakReference(holder))

            var isInWrongNote = false
            // Three paths: html carried by the item is loaded directly and counts as loaded and
            // cached; a template that already finished loading, whether pre-built or left over
            // from an earlier bind, gets no new page-finished event, so it is filled here just as
            // onPageFinished would fill it; otherwise the template is loaded and filled when it
            // finishes.
            if (mData[position].expItem?.html != null && mData[position].expItem?.html?.length!! > 0) {
                setWebViewHtml(holder.webView, mData[position].expItem?.html)
                holder.hasLoaded = true
                holder.hasCache = true
            } else {
                // This branch repeats the first-load logic of onPageFinished, so changes to one
                // usually need the same change in the other.
                if (holder.webView.isPageLoadCompleted) {
                    holder.hasLoaded = true
                    if (holder.isReceivedError) {
                        if (mOralTypeRequest.contains(
                                holder.oralType
                            )
                        ) {
                            holder.showErrorView(mOralDetailQueue)
                        } else {
                            holder.showErrorView()
                        }
                    } else {
                        // 本地
                        var expData: String? = null
                        if (mOralTypeRequest.contains(
                                holder.oralType
                            )
                        ) {
                            val itemIndex = mData[position].expItem?.index
                            if (itemIndex != null) {
                                val oralResult = mOralDetailQueue.getOralResult(
                                    mData[position].sid,
                                    itemIndex
                                )
                                if (oralResult != null) {
                                    if (oralResult.code == 0) {
                                        val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                                            mData[position], holder.dataIndex, 0, mUniqueCache
                                        )
                                        expData = FuseAreaUtil.getAnalysisData(
                                            imageData = "",
                                            errorFormula = oralResult.errorFormula,
                                            correctFormula = oralResult.correctFormula,
                                            htmlStr = holder.htmlStr,
                                            explainEntry = getExplainEntryString(holder),
                                            antiCheat = mData[position].expItem?.antiCheat ?: 0,
                                            isSlide = from,
                                            openExplainEntry = mExplainKey,
                                            isDemo = isDemo,
                                            type = holder.dataIndex,
                                            cacheKey = cacheKey,
                                            reasonData = getReasonEntryString(holder),
                                            questionType = mData[position].expItem?.questionType ?: -1
                                        )
                                        holder.showMainView()
                                        holder.mHeadContainer.visibility = View.VISIBLE
                                        if (!holder.hasCache) {
                                            HybridWebView.ActionCallback(
                                                "fePageInit", holder.webView
                                            ).call(expData)
                                        }
                                    } else {
                                        holder.showErrorView(mOralDetailQueue)
                                    }
                                }
                            }
                        } else {
                            holder.showMainView()
                            holder.mHeadContainer.visibility = View.VISIBLE
                            val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                                mData[position], holder.dataIndex, 0, mUniqueCache
                            )
                            expData = FuseAreaUtil.getAnalysisData(
                                imageData = "",
                                errorFormula = mData[position].expItem?.errorFormula,
                                correctFormula = mData[position].expItem?.correctFormula,
                                htmlStr = holder.htmlStr,
                                explainEntry = getExplainEntryString(holder),
                                antiCheat = mData[position].expItem?.antiCheat ?: 0,
                                isSlide = from,
                                openExplainEntry = mExplainKey,
                                isDemo = isDemo,
                                type = holder.dataIndex,
                                cacheKey = cacheKey,
                                reasonData = getReasonEntryString(holder),
                                questionType = mData[position].expItem?.questionType ?: -1
                            )
                            if (!holder.hasCache && expData != null) {
                                HybridWebView.ActionCallback(
                                    "fePageInit", holder.webView
                                ).call(
                                    expData
                                )
                            }
                        }
                    }
                } else if (mData[position].expItem?.html != null && mData[position].expItem?.html?.length!! > 0) {
                    setWebViewHtml(holder.webView, mData[position].expItem?.html)
                    holder.hasCache = true
                } else {
                    // While a pre-built load is still running isLoading is true, so the URL is not
                    // loaded twice and the pending onPageFinished fills the page; offline pages
                    // show the retry view for the oral queue.
                    if (NetworkUtils.isNetworkConnected()) {
                        if (!holder.isLoading) {
                            holder.webView.loadUrl(mSmallUrl + "?t=${System.currentTimeMillis()}")
                        }
                        holder.hasCache = false
                    } else {
                        holder.showErrorView(mOralDetailQueue)
                    }
                }
            }
            // With an oral result the wrong-notebook flag comes from it; without one the bottom
            // tool is hidden for now, and setVisibleOralData sets the flag when the result
            // arrives.
            val mergeIndex = mData[position].expItem?.index
            if (mergeIndex != null) {
                val oralResult = mOralDetailQueue.getOralResult(mData[position].sid, mergeIndex)
                if (oralResult != null) {
                    isInWrongNote = oralResult.inWrongNotebook == 1
                } else {
                    holder.itemData?.isShowBottom = false
                    mShowBottomToolListener?.invoke()
                }
            }
            holder.itemData?.addWrongFlag = isInWrongNote
            mAddWrongTextListener?.invoke()
        }
    }

    /**
     * Binds a poem holder along the same steps as the word branch of bindItem, except that results
     * are keyed by sid and poetryInfo instead of a word id.
     */
    fun handYWPoemHolder(
        holder: YWPoemViewHolder,
        item: FuseDetailModel,
        position: Int
    ) {
        // poetryInfo is stored so onYWPoemResponseSuccess can match its result to this holder.
        holder.poetryInfo = item.expItem?.poetryInfo ?: ""
        holder.dataIndex = position
        if (holder.itemData != null) {
            updateYWHeadContainer(
                holder.mHeadContainer,
                holder.itemData!!,
                holder
            )
        }
        holder.mHeadContainer.setVisibility(View.GONE)
        setContainerMargin(holder)
        holder.showLoadingView()
        holder.webView.settings.setJavaScriptEnabled(true)
        if (holder.webView.listeners.isEmpty()) {
            holder.webView.addActionListener(object : HybridWebView.ActionListener {
                override fun onAction(
                    action: String, data: JSONObject,
                    callback: HybridWebView.ActionCallback
                ) {
                    val webAction = HybridActionManager.getInstance().getWebAction(
                        holder.webView,
                        action
                    )
                    if (webAction is SearchResultAction) {
                        webAction.setData(holder.sid, holder.itemData?.selectTid.toString(), from)
                    }
                    if (webAction != null) {
                        try {
                            webAction.onAction(mActivity, data, callback)
                        } catch (e: JSONException) {
                            holder.webView.allActivityResultActions().remove(webAction)
                        }
                    }
                }
            })
        }
        holder.webView.setPageStatusListener(object : HybridWebView.PageStatusListener() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                holder.isReceivedError = isReceivedError
                holder.isLoading = false
                if (!holder.hasLoaded) {
                    webViewFePageInit(holder)
                }
            }
        })
        holder.nestedScrollView.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (scrollY <= oldScrollY) {
                    // 仅仅向上滑动，才通知
                    return
                }
                if (holder.hasLoaded) {
                    HybridWebView.ActionCallback(
                        "natvieScrollEnd", holder.webView
                    ).call(
                        FuseAreaUtil.getAdxData(
                            from, 0,
                            getWebShowHeight(holder, scrollY)
                        )
                    )
                }
            }
        })

        // Stored before the cache lookup, so a result arriving later can find this holder.
        mYWPoemHolderRefs.put(position, WeakReference(holder))

        // 获取缓存并设置Html数据
        holder.sid = item.sid
        val poetryInfo = item.expItem?.poetryInfo ?: ""
        if (!TextUtils.isEmpty(poetryInfo)) {
            val detailResult =
                mYWPoemDetailQueue.getCacheResult(holder.sid, poetryInfo)
            if (detailResult != null) {
                if (detailResult.code == 0) {
                    val ywPoemFisJson = FuseAreaUtil.getYWPoemFisJson(detailResult)
                    log.debug("handYWPoemHolder getYWPoemFisJson=${ywPoemFisJson}")
                    this.handleWebViewLoadData(holder, ywPoemFisJson, ywPoemFisJson)
                } else {
                    holder.showErrorView()
                }
            }
        } else {
            holder.showErrorView()
        }
        // Poem items have no wrong-notebook state, so the flag is cleared on every bind.
        holder.itemData?.addWrongFlag = false
        mAddWrongTextListener?.invoke()
    }


    /**
     * 获取webview显示高度
     */
    fun getWebShowHeight(holder: BaseViewHolder, scrollY: Int = 0): Int {
        // 计算web显示高度
        var resultViewHeight = mScreenHeight - holder.containMarginTop

        // 去除滑动指标（dialog）
        resultViewHeight -=
            mActivity.resources.getDimensionPixelSize(R.dimen.result_slide_bar_height)

        // The visible height starts from the screen height minus the page's header margin and the
        // slide bar. The top-bar margin is removed only while the sheet is not expanded, and the
        // scroll offset is added so the page learns its lowest visible point.
        val resultTopBarHeight =
            mActivity.resources.getDimensionPixelSize(R.dimen.result_top_bar_height)

        val bottomBarHeight =
            mActivity.resources.getDimensionPixelSize(R.dimen.result_bottom_bar_height)

        // 移除TopBar
        if (mBehaviorState != BottomSheetBehavior.STATE_EXPANDED) {
            resultViewHeight -= FuseAreaUtil.resultViewMarginTop
        }

        // Example: screen 2000, containMarginTop 300, slide bar 40, sheet collapsed with
        // resultViewMarginTop 200, scrollY 500 gives 2000 - 300 - 40 - 200 + 500 = 1960.
        return resultViewHeight + scrollY
    }

    /**
     * adx 数据
     *
     * @param view    view
     * @param adxType adxType
     * @param height  height
     */
    fun setAdxData(view: WebView?, adxType: Int = 0, height: Int = 0) {
        // adxType is the selected answer tab for big pages and 0 elsewhere; the data goes to the
        // page's feGetAdx callback.
        val data = FuseAreaUtil.getAdxData(from, adxType, height, isDemo)
        HybridWebView.ActionCallback(
            "feGetAdx", view as? HybridWebView
        ).call(
            data
        )
    }

    /**
     * 首问数据
     *
     * @param view view
     */
    fun setSlideData(view: WebView?) {
        // Calls the page's noticeFromSiblingPage callback with an empty payload.
        HybridWebView.ActionCallback(
            "noticeFromSiblingPage", view as? HybridWebView
        ).call("")
    }

    override fun onExplainRequestFinish(detailResult: FuseExplainDetailQueue.ExplainDetailResult) {
        // Adds the explain entry only to small pages whose index and sid match the result and
        // whose template has loaded without error; other pages pick up the entry through
        // getExplainEntryString when their data is first pushed.
        for (index in 0 until mSmallHolderRefs.size()) {
            val holder = mSmallHolderRefs.valueAt(index)?.get()
            if (holder != null && holder is SmallViewHolder) {
                // 更新数据
                if (holder.mergeIndex == detailResult.index &&
                    holder.sid == detailResult.sid &&
                    holder.webView.isPageLoadCompleted && !holder.isReceivedError
                ) {
                    if (detailResult.code == 0) {
                        showExplainEntry(holder)
                    }
                }
            }
        }
    }

    private fun getExplainEntryString(holder: SmallViewHolder?): String? {
        // Demo pages never get an explain entry.
        if (isDemo) {
            return null
        }
        val errorFormula = holder?.itemData?.expItem?.errorFormula
        val question = holder?.itemData?.expItem?.question
        val index = holder?.itemData?.expItem?.index
        val style = holder?.itemData?.expItem?.style
        // Uses the explain queue's own rule, with formula or question present, so the lookup keys
        // match those queued in prepareDetail; a missing formula or question is looked up as "".
        if ((errorFormula != null || question != null) &&
            index != null && style != null
        ) {
            val explainResult = mFuseExplainDetailQueue.getExplainResult(
                holder?.itemData?.sid ?: "", style,
                errorFormula ?: "", question ?: "", index
            )
            // An entry is logged and built only when the result has a non-empty platId; any other
            // case returns null, and the page data then carries no entry.
            if (explainResult != null && !StringUtils.isEmpty(explainResult.platId)) {
                statLog(
                    "FUSE_NEW_RESULT_DIALOG_FE_EXPLAIN_SHOW",
                    "from", from.toString(),
                    "platId", explainResult.platId ?: "",
                    "question", explainResult.question ?: "",
                    "explain_sid", holder?.itemData?.sid ?: ""
                )
                return FuseAreaUtil.getExplainHasentryData(
                    slide = from,
                    title = explainResult.question,
                    platId = explainResult.platId,
                    playNum = explainResult.playNum.toString(),
                    avatar = explainResult.avatar,
                    explainSid = holder?.itemData?.sid
                )
            }
        }
        return null
    }

    private fun showExplainEntry(holder: SmallViewHolder?) {
        // Sends the entry through the page's intelligentSpeak callback; nothing is sent when no
        // entry can be built.
        val explainDataString = getExplainEntryString(holder)
        if (!StringUtils.isEmpty(explainDataString)) {
            HybridWebView.ActionCallback(
                "intelligentSpeak", holder?.webView
            ).call(explainDataString)

        }
    }

    private fun setContainerMargin(holder: BaseViewHolder) {
        // Moves the web content below the header by setting the container's top margin to
        // containMarginTop; it must run after the header update that sets that value. The layout
        // params are changed in place.
        if (holder is BigViewHolder) {
            val lp = holder.container.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, holder.containMarginTop, 0, 0)
        } else if (holder is SmallViewHolder) {
            val lp = holder.container.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, holder.containMarginTop, 0, 0)
        } else if (holder is YWViewHolder) {
            val lp = holder.container.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, holder.containMarginTop, 0, 0)
        } else if (holder is YWPoemViewHolder) {
            val lp = holder.container.layoutParams as FrameLayout.LayoutParams
            lp.setMargins(0, holder.containMarginTop, 0, 0)
        }
    }

    private fun updateYWHeadContainer(
        frameLayout: FrameLayout, data: FuseDetailModel, holder: BaseViewHolder?
    ) {
        // Rebuilds the header from scratch on each bind, because the holder may have shown another
        // item before.
        frameLayout.removeAllViews()
        // 重新计算
        val queryFrameLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        queryFrameLp.gravity = Gravity.TOP or Gravity.LEFT
        val defaultBtValue = DensityUtils.dp2px(16f)
        val defaultUpBtValue = DensityUtils.dp2px(10f)
        queryFrameLp.leftMargin = defaultBtValue
        queryFrameLp.topMargin = defaultUpBtValue
        queryFrameLp.rightMargin = defaultBtValue
        queryFrameLp.bottomMargin = DensityUtils.dp2px(13f)

        // imageData is a URL when StringUtils.isUrl accepts it; otherwise it is decoded as base64
        // image bytes.
        log.debug("updateYWHeadContainer holder=${holder} data.imageData.isNotEmpty()${data.imageData.isNotEmpty()}")

        if (data.imageData.isNotEmpty()) {
            if (StringUtils.isUrl(data.imageData)) {
                val imgView = getImageSearchHeader(
                    queryFrameLp,
                    data.imageData,
                    data.imgWidth,
                    data.imgHeight
                )
                frameLayout.addView(imgView, queryFrameLp)
            } else {
                val imgByte = ImageUtil.base64ToByteArray(data.imageData)
                val imgView = getImageSearchHeader(queryFrameLp, imgByte)
                frameLayout.addView(imgView, queryFrameLp)
            }
        }

        // height is set by getImageSearchHeader; with no image it stays WRAP_CONTENT, whose value
        // -2 then enters this sum with the 10dp top and 13dp bottom margins.
        val containerMarginTop =
            queryFrameLp.height + queryFrameLp.topMargin + queryFrameLp.bottomMargin
        holder?.containMarginTop = containerMarginTop
    }

    /**
     * 更新头部View
     */
    private fun updateHeadContainer(
        frameLayout: FrameLayout, data: FuseDetailModel, tides: List<String>?,
        holder: BigViewHolder
    ) {
        frameLayout.removeAllViews()
        // Both the header and the answer tabs are rebuilt, because a reused holder may have held
        // an item with a different number of answers.
        holder.mAnsTabContainer.removeAllViews()
        // 重新计算
        val queryFrameLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        queryFrameLp.gravity = Gravity.TOP or Gravity.LEFT
        val defaultBtValue = DensityUtils.dp2px(16f)
        val defaultUpBtValue = DensityUtils.dp2px(10f)
        queryFrameLp.leftMargin = defaultBtValue
        queryFrameLp.topMargin = defaultUpBtValue
        queryFrameLp.rightMargin = defaultBtValue
        // With more than one answer the header's bottom gap shrinks from 13dp to 4dp to make room
        // for the tab bar.
        if (tides != null && tides.size > 1) {
            queryFrameLp.bottomMargin = DensityUtils.dp2px(4f)
        } else {
            queryFrameLp.bottomMargin = DensityUtils.dp2px(13f)
        }
        // A failure while building the header image is swallowed, leaving the header empty.
        try {

            if (data.imageData.isNotEmpty()) {
                if (StringUtils.isUrl(data.imageData)) {
                    val imgView = getImageSearchHeader(
                        queryFrameLp,
                        data.imageData,
                        data.imgWidth,
                        data.imgHeight
                    )
                    frameLayout.addView(imgView, queryFrameLp)
                } else {
                    val imgByte = ImageUtil.base64ToByteArray(data.imageData)
                    val imgView = getImageSearchHeader(queryFrameLp, imgByte)
                    frameLayout.addView(imgView, queryFrameLp)
                }
            }
        } catch (throwable: Exception) {
        }

        var containerMarginTop =
            queryFrameLp.height + queryFrameLp.topMargin + queryFrameLp.bottomMargin

        // The tab bar sits 16dp below the header, and the content margin becomes the tab-bar
        // height plus the tab's top and bottom margins. Since the top margin already contains the
        // header margin, the content starts below both header and tabs.
        if (tides != null && tides.size > 1) {
            val ansQueryFrameLp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            ansQueryFrameLp.setMargins(
                0,
                DensityUtils.dp2px(16f) + containerMarginTop,
                0,
                DensityUtils.dp2px(15f)
            )
            holder.mAnsTabContainer.addView(getAnsTabView(tides, holder), ansQueryFrameLp)
            containerMarginTop =
                mActivity.resources.getDimensionPixelSize(R.dimen.result_multi_ans_height) +
                        ansQueryFrameLp.topMargin + ansQueryFrameLp.bottomMargin
        }

        holder.containMarginTop = containerMarginTop
    }

    /**
     * 更新头部View
     */
    private fun updateHeadContainer(
        frameLayout: FrameLayout, data: FuseDetailModel,
        holder: SmallViewHolder?
    ) {
        // Same header build as updateYWHeadContainer, except that an image failure is swallowed.
        frameLayout.removeAllViews()
        // 重新计算
        val queryFrameLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        queryFrameLp.gravity = Gravity.TOP or Gravity.LEFT
        val defaultBtValue = DensityUtils.dp2px(16f)
        val defaultUpBtValue = DensityUtils.dp2px(10f)
        queryFrameLp.leftMargin = defaultBtValue
        queryFrameLp.topMargin = defaultUpBtValue
        queryFrameLp.rightMargin = defaultBtValue
        queryFrameLp.bottomMargin = DensityUtils.dp2px(13f)
        try {

            if (data.imageData.isNotEmpty()) {
                if (StringUtils.isUrl(data.imageData)) {
                    val imgView = getImageSearchHeader(
                        queryFrameLp,
                        data.imageData,
                        data.imgWidth,
                        data.imgHeight
                    )
                    frameLayout.addView(imgView, queryFrameLp)
                } else {
                    val imgByte = ImageUtil.base64ToByteArray(data.imageData)
                    val imgView = getImageSearchHeader(queryFrameLp, imgByte)
                    frameLayout.addView(imgView, queryFrameLp)
                }
            }
        } catch (throwable: Exception) {
        }

        val containerMarginTop =
            queryFrameLp.height + queryFrameLp.topMargin + queryFrameLp.bottomMargin
        holder?.containMarginTop = containerMarginTop

    }

    /**
     * 增加 “更多答案” 的view
     */
    @SuppressLint("SetTextI18n")
    private fun getAnsTabView(tids: List<String>, holder: BigViewHolder): View {
        // Builds the three-tab answer bar for a big page; the first tab's handler is built from
        // this adapter, the holder and the tab lists. Each handler ignores a click on the tab
        // already shown, resets hasLoaded, refreshes the wrong-notebook flag, shows the cached
        // extra answer if there is one and restyles the tabs; without a cached answer the page is
        // filled later by onDetailOtherRequestFinish.
        val view = LayoutInflater.from(mActivity)
            .inflate(R.layout.fuse_result_answer_tab_layout, null)
        val asTb1 = view.findViewById<TextView>(R.id.as_tb_1)
        val asTb2 = view.findViewById<TextView>(R.id.as_tb_2)
        val asTb3 = view.findViewById<TextView>(R.id.as_tb_3)

        val asLine1 = view.findViewById<View>(R.id.as_line_1)
        val asLine2 = view.findViewById<View>(R.id.as_line_2)
        val asLine3 = view.findViewById<View>(R.id.as_line_3)

        val tabList = mutableListOf<TextView>()
        tabList.add(asTb1)
        tabList.add(asTb2)
        tabList.add(asTb3)

        val tabLineList = mutableListOf<View>()
        tabLineList.add(asLine1)
        tabLineList.add(asLine2)
        tabLineList.add(asLine3)

        asTb1.setOnClickListener(FuseNewResultDialogAdapterGetAnsTabViewClosure(this, holder, tids, tabList, tabLineList))
        asTb2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // tids[1] exists because the bar is built only when there is more than one tid.
                if (holder.ansIndex != 1) {
                    statAnswerSelect(from)
                    holder.itemData?.selectTid = tids[1]
                    holder.ansIndex = 1
                    holder.hasLoaded = false
                    val selectTid = tids[1]
                    refreshWrongNoteState(holder, selectTid)
                    val detailResult =
                        mDetailQueue.getCacheOtherResult(selectTid)
                    if (detailResult != null) {
                        showOtherAnswer(detailResult, holder)
                    }
                    switchAnsTabState(tabList, tabLineList, 1)
                    switchAnsTabRecord(selectTid, holder.dataIndex, 1)
                }
            }
        })
        // With two answers the third tab and its underline are hidden; with more than three tids
        // only the first three get a tab.
        if (tids.size == 2) {
            asTb3.visibility = View.GONE
            asLine3.visibility = View.GONE
        } else {
            asTb3.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (holder.ansIndex != 2) {
                        statAnswerSelect(from)
                        holder.itemData?.selectTid = tids[2]
                        val selectTid = tids[2]
                        holder.ansIndex = 2
                        holder.hasLoaded = false
                        refreshWrongNoteState(holder, selectTid)
                        val detailResult = mDetailQueue.getCacheOtherResult(selectTid)
                        if (detailResult != null) {
                            showOtherAnswer(detailResult, holder)
                        }
                        switchAnsTabState(tabList, tabLineList, 2)
                        switchAnsTabRecord(selectTid, holder.dataIndex, 2)
                    }
                }
            })
        }
        return view
    }

    /**
     * 切换tab，记录切换统计
     */
    internal fun switchAnsTabRecord(selectTid: String, dataIndex: Int, ansIndex: Int) {
        // Only sources 1 and 2 track page views. A change of tid closes the current view as scan
        // data of kind "2" and starts tracking the new answer at this position and tab.
        if (from == 1 || from == 2) {
            if (OperationAnalyzeUtil.pageViewData == null) {
                // 初始化页面浏览
                OperationAnalyzeUtil.initPageViewData()
            }
            if (OperationAnalyzeUtil.pageViewData?.tid != selectTid) {
                OperationAnalyzeUtil.addScanData(
                    OperationAnalyzeUtil.fullPageOperationData, "2"
                )
                OperationAnalyzeUtil.initPageViewData()
                OperationAnalyzeUtil.initPageViewItem(
                    OperationAnalyzeUtil.pageViewData,
                    dataIndex,
                    "2",
                    selectTid,
                    ansIndex
                )
            }
        }
    }

    internal fun switchAnsTabState(
        tabList: MutableList<TextView>,
        tabLineList: MutableList<View>, selectIndex: Int
    ) {
        // The selected tab gets the main color and a visible underline. Other tabs turn gray only
        // when visible, so a hidden third tab stays hidden, and their underlines become invisible.
        for (index in 0 until tabList.size) {
            if (index == selectIndex) {
                tabList[index].setTextColor(ContextCompat.getColor(mActivity, R.color.main_color))
                tabLineList[index].visibility = View.VISIBLE
            } else {
                if (tabList[index].visibility == View.VISIBLE) {
                    tabList[index].setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.common_gray_level_n_2
                        )
                    )
                }
                if (tabLineList[index].visibility == View.VISIBLE) {
                    tabLineList[index].visibility = View.INVISIBLE
                }
            }
        }
    }

    internal fun showOtherAnswer(
        detailResult: FuseDetailQueue.DetailResult,
        holder: BigViewHolder
    ) {
        // A failed extra answer shows the retry view for that tid rather than the whole item's
        // error.
        if (detailResult.code == 0) {
            handleWebViewLoadData(holder, detailResult.html, detailResult.fisJson)
        } else {
            holder.showOtherErrorView(mDetailQueue, detailResult.tid)
        }
    }

    internal fun refreshWrongNoteState(holder: BigViewHolder, selectTid: String) {
        // The flag for any answer tab is read from the wrongInfoList of the main tid's result; a
        // missing or failed main result leaves it false.
        var isInWrongNote = false
        if (!TextUtils.isEmpty(selectTid)) {
            val detailResultMainTid = mDetailQueue.getCacheResult(
                FuseAreaUtil.getFirstTid(holder.tids) ?: ""
            )
            if (detailResultMainTid != null && detailResultMainTid.code == 0
                && detailResultMainTid.wrongInfoList.isNotEmpty()
            ) {
                for (wrongInfo in detailResultMainTid.wrongInfoList) {
                    if (wrongInfo.tid == selectTid) {
                        isInWrongNote = wrongInfo.inWrongBook == 1
                        break
                    }
                }
            }
        }
        holder.itemData?.addWrongFlag = isInWrongNote
        mAddWrongTextListener?.invoke()
    }

    /**
     * 解析header v 重新设定大小
     */
    private fun getImageSearchHeader(
        frameLp: FrameLayout.LayoutParams,
        data: ByteArray?
    ): View {
        // The content width is the screen width minus the header's side margins, and the maximum
        // header height is 90dp on screens up to 480 px wide and 200dp otherwise. The image is
        // scaled up if narrow, the container is sized to it, the image is fitted into the
        // container and decoded no wider than the content width.
        val contentWidth = (mScreenWidth - frameLp.leftMargin - frameLp.rightMargin).toFloat()
        val contentHeight =
            DensityUtils.dp2px((if (mScreenWidth <= 480) 90 else 200).toFloat()).toFloat()
        val sizeP = BitmapUtils2.getImageSize(data)

        val bmWidth = sizeP.x.toFloat()
        val bmHeight = sizeP.y.toFloat()
        mScaleValue = setScaleValue(contentWidth, bmWidth, RESULT_IMG_MIN_WIDTH_RATIO)

        // 重置容器大小
        setContainerParam(frameLp, contentWidth, contentHeight, bmWidth * mScaleValue, bmHeight * mScaleValue)

        val anchorView = LayoutInflater.from(mActivity)
            .inflate(R.layout.fuse_result_img_layout, null)

        // 图片的容器
        val queryImgParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setQueryImgLayout(
            queryImgParams, frameLp.width.toFloat(), frameLp.height.toFloat(),
            bmWidth * mScaleValue, bmHeight * mScaleValue
        )

        val queryImg = anchorView.findViewById<RecyclingImageView>(R.id.query_img)
        queryImg.layoutParams = queryImgParams
        queryImg.setImageBitmap(BitmapUtils2.decodeBitmap(data, contentWidth.toInt(), Int.MAX_VALUE))
        return anchorView
    }

    /**
     * 解析header v 重新设定大小
     */
    private fun getImageSearchHeader(
        frameLp: FrameLayout.LayoutParams,
        url: String, imgWidth: Int, imgHeight: Int
    ): View {
        // Same sizing as the byte version, but from the width and height that come with the item;
        // the image is bound from its URL with a placeholder for both loading and failure.
        val contentWidth = (mScreenWidth - frameLp.leftMargin - frameLp.rightMargin).toFloat()
        val contentHeight =
            DensityUtils.dp2px((if (mScreenWidth <= 480) 90 else 200).toFloat()).toFloat()

        val bmWidth = imgWidth.toFloat()
        val bmHeight = imgHeight.toFloat()

        mScaleValue = setScaleValue(contentWidth, bmWidth, RESULT_IMG_MIN_WIDTH_RATIO)

        // 重置容器大小
        setContainerParam(frameLp, contentWidth, contentHeight, bmWidth * mScaleValue, bmHeight * mScaleValue)

        val anchorView = LayoutInflater.from(mActivity)
            .inflate(R.layout.fuse_result_img_layout, null)

        // 图片的容器
        val queryImgParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setQueryImgLayout(
            queryImgParams, frameLp.width.toFloat(), frameLp.height.toFloat(),
            bmWidth * mScaleValue, bmHeight * mScaleValue
        )

        val queryImg = anchorView.findViewById<RecyclingImageView>(R.id.query_img)
        queryImg.layoutParams = queryImgParams
        queryImg.bind(url, R.drawable.atr_default_img, R.drawable.atr_default_img, null)

        return anchorView
    }

    /**
     * 设置容器的宽高
     */
    private fun setContainerParam(
        frameLp: FrameLayout.LayoutParams,
        contentWidth: Float,
        contentHeight: Float,
        bmWidth: Float,
        bmHeight: Float
    ) {
        // The container spans the content width. The image width is capped at the content width,
        // its height follows the aspect ratio, and the result is capped at contentHeight. Example:
        // content 1000x600 and image 1200x900 give width 1000, height 750, then capped to 600.
        frameLp.width = contentWidth.toInt()
        val tempImageWidth = if (contentWidth >= bmWidth) bmWidth else contentWidth
        val tempImageHeight = bmHeight / bmWidth * tempImageWidth

        if (contentHeight >= tempImageHeight) {
            // 宽占满铺
            frameLp.height = tempImageHeight.toInt()
        } else {
            // 高占满铺
            frameLp.height = contentHeight.toInt()
        }
    }

    /**
     * 重置图片的显示
     */
    private fun setQueryImgLayout(
        queryImgParams: FrameLayout.LayoutParams, containerWidth: Float, containerHeight: Float,
        imgRawWidth: Float, imgRawHeight: Float
    ) {
        // An image that fits is shown at its scaled size; otherwise it is fitted inside the
        // container keeping its ratio. Example: container 1000x600 and image 1000x750: rawRatio
        // 1.333 and containerRatio 1.667, so the height limits it, giving 800x600.
        if (containerWidth >= imgRawWidth && containerHeight >= imgRawHeight) {
            // 正常展示
            queryImgParams.width = imgRawWidth.toInt()
            queryImgParams.height = imgRawHeight.toInt()
        } else {
            // 缩小
            val rawRatio: Float = imgRawWidth / imgRawHeight
            val containerRatio: Float = containerWidth / containerHeight

            var realShowWidth: Int
            var realShowHeight: Int
            if (containerRatio >= rawRatio) {
                realShowWidth = (rawRatio * containerHeight).toInt()
                realShowHeight = (imgRawHeight / imgRawWidth * realShowWidth).toInt()
            } else {
                realShowHeight = (imgRawHeight / imgRawWidth * containerWidth).toInt()
                realShowWidth = (rawRatio * realShowHeight).toInt()
            }
            queryImgParams.width = realShowWidth
            queryImgParams.height = realShowHeight
        }
    }

    /**
     * 设定大小缩放系数
     */
    private fun setScaleValue(
        contentWidth: Float, bmWidth: Float,
        minWidthRatio: Float
    ): Float {
        // Returns 1 when the image is already at least minWidthRatio of the content width.
        // Example: content 1000, image 400: 400 < 600, so the scale is 600 / 400 = 1.5.
        if (bmWidth >= contentWidth * minWidthRatio) {
            return 1f
        }
        return contentWidth * minWidthRatio / bmWidth
    }

    internal fun statAnswerSelect(from: Int) {
        // Only sources 1 and 2 are logged; any other source logs nothing.
        if (from == 1) {
            statLog("FUSE_NEW_RESULT_ANSWER_SELECT", "from", "1")
        } else if (from == 2) {
            statLog("FUSE_NEW_RESULT_ANSWER_SELECT", "from", "2")
        }
    }

    private fun initWebView(webView: CacheHybridWebView) {
        // Prepares a newly inflated WebView. Clearing its listeners is what lets bind add its
        // action listener exactly once per holder.
        WebPrepareUtil.enableSlowWholeDocumentDraw()
        webView.listeners.clear()
        webView.setHorizontalScrollBarEnabled(false)
        webView.setOnLongClickListener(disableSelect)
        webView.setHapticFeedbackEnabled(false)
        webView.setVerticalScrollBarEnabled(false)
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView.setDomainBlockerEnabled(true)
        webView.setDomainMonitorEnabled(true)
    }

    override fun onItemRemoved(holder: BaseViewHolder?, position: Int) {
        // Drops the map entry for the removed position in the map of that holder's kind, so
        // callbacks stop reaching it.
        if (holder != null) {
            if (holder is BigViewHolder) {
                mHolderRefs.remove(position)
            }
            if (holder is SmallViewHolder) {
                mSmallHolderRefs.remove(position)
            }
            if (holder is YWViewHolder) {
                mYWHolderRefs.remove(position)
            }

            if (holder is YWPoemViewHolder) {
                mYWPoemHolderRefs.remove(position)
            }

        }
    }

    private fun handleWebViewLoadData(
        holder: BaseViewHolder?, html: String? = "",
        fisJson: String? = ""
    ) {
        // A template that has loaded without error gets the content stored and pushed at once.
        // Otherwise setWebViewHtml stores it and loads the template, and onPageFinished pushes it
        // because hasLoaded is still false. Small holders are not handled here.
        if (holder != null) {
            if (holder is BigViewHolder) {
                if (holder.webView.isPageLoadCompleted && !holder.isReceivedError) {
                    holder.htmlStr = html ?: ""
                    holder.fisJson = fisJson ?: ""
                    webViewFePageInit(holder)
                } else {
                    setWebViewHtml(holder.webView, html, mBigUrl, fisJson, holder)
                }
            } else if (holder is YWViewHolder) {
                if (holder.webView.isPageLoadCompleted && !holder.isReceivedError
                ) {
                    holder.htmlStr = html ?: ""
                    holder.fisJson = fisJson ?: ""
                    webViewFePageInit(holder)
                } else {
                    setWebViewHtml(holder.webView, html, mYWUrl, fisJson, holder)
                }
            } else if (holder is YWPoemViewHolder) {
                if (holder.webView.isPageLoadCompleted && !holder.isReceivedError
                ) {
                    holder.htmlStr = html ?: ""
                    holder.fisJson = fisJson ?: ""
                    webViewFePageInit(holder)
                } else {
                    setWebViewHtml(holder.webView, html, mYWPoemUrl, fisJson, holder)
                }
            }
        }
    }

    /**
     * 预加载webView
     * @param webView webView
     * @param url url
     */
    private fun prePairWebView(webView: CacheHybridWebView, url: String?, holder: BaseViewHolder) {
        // Starts loading the template with a timestamp query; offline, big and small holders show
        // their retry views while word and poem holders are left as they are.
        if (!StringUtils.isEmpty(url)) {
            try {
                if (NetworkUtils.isNetworkConnected()) {
                    webView.loadUrl(url + "?t=${System.currentTimeMillis()}")
                } else {
                    if (holder is BigViewHolder) {
                        holder.showErrorView(mDetailQueue)
                    } else if (holder is SmallViewHolder) {
                        holder.showErrorView(mOralDetailQueue)
                    }
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * 页面加载完成后向页面下发数据
     */
    private fun webViewFePageInit(holder: BaseViewHolder?) {
        // Pushes the stored content and item data into a big, word or poem page once its template
        // has loaded; a dataIndex outside mData does nothing. The page gets fePageInit, the main
        // view and header are shown, the search end is logged with search_type "3" when this is
        // the clicked page, and the selected tab also gets adx data. hasLoaded is set last.
        if (holder != null && holder is BigViewHolder) {
            if (mData.size > holder.dataIndex && holder.dataIndex >= 0) {
                val itemData = mData[holder.dataIndex]
                // For big pages the cache key and page data include the selected answer tab, so
                // each tab builds its own key.
                val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                    itemData, holder.dataIndex, holder.ansIndex, mUniqueCache
                )
                val data = FuseAreaUtil.getAnalysisData(
                    imageData = itemData.imageData,
                    errorFormula = itemData.expItem?.errorFormula,
                    correctFormula = itemData.expItem?.correctFormula,
                    htmlStr = holder.htmlStr,
                    explainEntry = null,
                    antiCheat = itemData.expItem?.antiCheat ?: 0,
                    isSlide = from,
                    isDemo = isDemo,
                    type = holder.dataIndex,
                    ansType = holder.ansIndex,
                    cacheKey = cacheKey,
                    fisJson = holder.fisJson,
                    questionType = itemData.expItem?.questionType ?: -1
                )
                if (data != null) {
                    HybridWebView.ActionCallback(
                        "fePageInit", holder.webView
                    ).call(
                        data
                    )
                }
                holder.showMainView()
                holder.mHeadContainer.visibility = View.VISIBLE
                holder.mAnsTabContainer.visibility = View.VISIBLE
                if (mClickIndex != -1 && mClickIndex == holder.dataIndex) {
                    "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "end", "monitorId",
                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                        "d_time",
                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                        "search_type", "3",
                        "type", "2"
                    )
                }

                if (getTabIndex() == holder.dataIndex) {
                    setAdxData(holder.webView, holder.ansIndex,
                        getWebShowHeight(holder, holder.nestedScrollView.scrollY)
                    )
                }
                holder.hasLoaded = true
            }
        }
        if (holder != null && holder is YWViewHolder) {
            if (mData.size > holder.dataIndex && holder.dataIndex >= 0) {
                val itemData = mData[holder.dataIndex]
                val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                    itemData, holder.dataIndex, 0, mUniqueCache
                )
                val data = FuseAreaUtil.getAnalysisData(
                    imageData = itemData.imageData,
                    errorFormula = itemData.expItem?.errorFormula,
                    correctFormula = itemData.expItem?.correctFormula,
                    htmlStr = holder.htmlStr,
                    explainEntry = null,
                    antiCheat = itemData.expItem?.antiCheat ?: 0,
                    isSlide = from,
                    isDemo = isDemo,
                    type = holder.dataIndex,
                    cacheKey = cacheKey,
                    fisJson = holder.fisJson,
                    questionType = itemData.expItem?.questionType ?: -1
                )
                if (data != null) {
                    HybridWebView.ActionCallback(
                        "fePageInit", holder.webView
                    ).call(
                        data
                    )
                }
                holder.showMainView()
                holder.mHeadContainer.visibility = View.VISIBLE
                if (mClickIndex != -1 && mClickIndex == holder.dataIndex) {
                    "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "end", "monitorId",
                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                        "d_time",
                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                        "search_type", "3",
                        "type", "2"
                    )
                }
                if (getTabIndex() == holder.dataIndex) {
                    setAdxData(holder.webView, 0,
                        getWebShowHeight(holder, holder.nestedScrollView.scrollY)
                    )
                }
                holder.hasLoaded = true
            }
        }
        if (holder != null && holder is YWPoemViewHolder) {
            if (mData.size > holder.dataIndex && holder.dataIndex >= 0) {
                val itemData = mData[holder.dataIndex]
                val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                    itemData, holder.dataIndex, 0, mUniqueCache
                )
                val data = FuseAreaUtil.getAnalysisData(
                    imageData = itemData.imageData,
                    errorFormula = itemData.expItem?.errorFormula,
                    correctFormula = itemData.expItem?.correctFormula,
                    htmlStr = holder.htmlStr,
                    explainEntry = null,
                    antiCheat = itemData.expItem?.antiCheat ?: 0,
                    isSlide = from,
                    isDemo = isDemo,
                    type = holder.dataIndex,
                    cacheKey = cacheKey,
                    fisJson = holder.fisJson,
                    questionType = itemData.expItem?.questionType ?: -1
                )
                if (data != null) {
                    HybridWebView.ActionCallback(
                        "fePageInit", holder.webView
                    ).call(
                        data
                    )
                }
                holder.showMainView()
                holder.mHeadContainer.visibility = View.VISIBLE
                if (mClickIndex != -1 && mClickIndex == holder.dataIndex) {
                    "APM_RT_FUSE_SEARCH_T2".monitorLog("state", "end", "monitorId",
                        MonitorUtil.getStartTime("RT_FUSE_SEARCH_T2").toString(),
                        "d_time",
                        MonitorUtil.getDuration("RT_FUSE_SEARCH_T2").toString(),
                        "search_type", "3",
                        "type", "2"
                    )
                }
                if (getTabIndex() == holder.dataIndex) {
                    setAdxData(holder.webView, 0,
                        getWebShowHeight(holder, holder.nestedScrollView.scrollY)
                    )
                }
                holder.hasLoaded = true
            }
        }
    }

    private fun setWebViewHtml(
        webView: CacheHybridWebView, html: String?, url: String?, fisJson: String?,
        holder: BaseViewHolder?
    ) {
        // Content is stored before any load, so the later onPageFinished calls webViewFePageInit
        // and finds it.
        holder?.htmlStr = html ?: ""
        holder?.fisJson = fisJson ?: ""
        if (!StringUtils.isEmpty(url)) {
            try {
                if (NetworkUtils.isNetworkConnected()) {
                    // 内部有加载的标志
                    if (holder?.isLoading != true) {
                        webView.loadUrl(url + "?t=${System.currentTimeMillis()}")
                    }
                } else {
                    if (holder is BigViewHolder) {
                        holder.showErrorView(mDetailQueue)
                    } else if (holder is SmallViewHolder) {
                        holder.showErrorView(mOralDetailQueue)
                    } else if (holder is YWViewHolder) {
                        holder.showErrorView()
                    } else if (holder is YWPoemViewHolder) {
                        holder.showErrorView()
                    }
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
    }

    private fun setWebViewHtml(webView: CacheHybridWebView, html: String?) {
        if (html != null) {
            try {
                // Loads the item's own html with the configured host as base URL; a null html
                // loads nothing, and any exception is only printed.
                webView.loadDataWithBaseURL(Config.getHost(), html, MINE_TYPE, ENCODING, "")
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
    }

    /**
     * 更新数据
     *
     */
    private fun setVisibleHolderData(detailResult: FuseDetailQueue.DetailResult, getByTid: Boolean) {
        // Delivers a detail result to the live big page it belongs to. Main results match the
        // page's first tid, load or show the error, update the wrong-notebook flag and stop at the
        // first match. Extra-answer results must match both sid and the currently selected tid, so
        // a result for a tab the user has left is not shown.
        for (index in 0 until mHolderRefs.size()) {
            val holder = mHolderRefs.valueAt(index)?.get()
            if (holder != null && holder is BigViewHolder) {
                var isInWrongNote = false
                if (getByTid) {
                    // A page without tids compares "" with the result's tid.
                    val tid = if (holder.tids != null && holder.tids!!.isNotEmpty()) holder.tids!![0] else ""
                    if (tid == detailResult.tid) {
                        if (detailResult.code == 0) {
                            this.handleWebViewLoadData(
                                holder, detailResult.html, detailResult.fisJson
                            )
                        } else {
                            holder.showErrorView(mDetailQueue)
                        }
                        if (detailResult.code == 0 && detailResult.wrongInfoList.isNotEmpty()) {
                            for (wrongInfo in detailResult.wrongInfoList) {
                                if (wrongInfo.tid == tid) {
                                    isInWrongNote = wrongInfo.inWrongBook == 1
                                    break
                                }
                            }
                        }
                        holder.itemData?.addWrongFlag = isInWrongNote
                        mAddWrongTextListener?.invoke()
                        break
                    }
                } else {
                    if (holder.sid == detailResult.sid &&
                        holder.itemData?.selectTid == detailResult.tid
                    ) {
                        if (detailResult.code == 0) {
                            this.handleWebViewLoadData(
                                holder, detailResult.html, detailResult.fisJson
                            )
                        } else {
                            holder.showOtherErrorView(mDetailQueue, detailResult.tid)
                        }
                    }
                }
            }
        }
    }

    override fun onDetailRequestFinish(result: FuseDetailQueue.DetailResult) {
        // Main answer results are matched by tid.
        setVisibleHolderData(result, true)
    }

    override fun onDetailOtherRequestFinish(result: FuseDetailQueue.DetailResult) {
        // Extra-answer results are matched by sid and selected tid.
        setVisibleHolderData(result, false)
    }

    fun release() {
        // Stops all queues this adapter built and drops every holder reference and cached key. The
        // explain queue passed in is not released here.
        mDetailQueue.release()
        mHolderRefs.clear()
        mOralDetailQueue.release()
        mFuseReasonDetail.realease()

        mYWDetailQueue.realease()
        mYWPoemDetailQueue.realease()

        mSmallHolderRefs.clear()
        mYWHolderRefs.clear()
        mYWPoemHolderRefs.clear()
        mUniqueCache.evictAll()
    }

    override fun onDetailRequestFinish(detailResult: FuseOralDetailQueue.DetailResult) {
        // Oral results are delivered to small pages through setVisibleOralData.
        setVisibleOralData(detailResult)
    }

    /**
     * 更新全局数据
     *
     */
    private fun setVisibleOralData(detailResult: FuseOralDetailQueue.DetailResult) {
        // Delivers an oral result to the first live small page with the same index and sid whose
        // template has loaded without error. Oral-type pages are filled with fePageInit or shown
        // as failed; other small pages only take the wrong-notebook flag. A page not yet loaded is
        // skipped and reads the cached result when it finishes.
        for (index in 0 until mSmallHolderRefs.size()) {
            val holder = mSmallHolderRefs.valueAt(index)?.get()
            if (holder != null && holder is SmallViewHolder) {
                if (mOralTypeRequest.contains(holder.oralType)) {
                    // 更新数据
                    if (holder.mergeIndex == detailResult.mergeIndex &&
                        holder.sid == detailResult.sid &&
                        holder.webView.isPageLoadCompleted && !holder.isReceivedError
                    ) {
                        if (detailResult.code == 0) {
                            // holder.position is the position bound last, so mData gives this
                            // page's item.
                            val cacheKey = FuseAreaUtil.getItemCacheUniqueKey(
                                mData[holder.position], holder.dataIndex, 0, mUniqueCache
                            )
                            val expData = FuseAreaUtil.getAnalysisData(
                                imageData = "",
                                errorFormula = mData[holder.position].expItem?.errorFormula,
                                correctFormula = mData[holder.position].expItem?.correctFormula,
                                htmlStr = holder.htmlStr,
                                explainEntry = getExplainEntryString(holder),
                                antiCheat = mData[holder.position].expItem?.antiCheat ?: 0,
                                isSlide = from,
                                openExplainEntry = mExplainKey,
                                isDemo = isDemo,
                                type = holder.dataIndex,
                                cacheKey = cacheKey,
                                reasonData = getReasonEntryString(holder),
                                questionType = mData[holder.position].expItem?.questionType ?: -1
                            )
                            val callback = HybridWebView.ActionCallback(
                                "fePageInit", holder.webView
                            )

                            holder.showMainView()
                            holder.mHeadContainer.visibility = View.VISIBLE
                            callback.call(expData)
                        } else {
                            holder.showErrorView(mOralDetailQueue)
                        }
                        val isInWrongNote = detailResult.inWrongNotebook == 1
                        holder.itemData?.addWrongFlag = isInWrongNote
                        mAddWrongTextListener?.invoke()
                        break
                    }
                } else {
                    // 更新数据
                    if (holder.mergeIndex == detailResult.mergeIndex &&
                        holder.sid == detailResult.sid &&
                        holder.webView.isPageLoadCompleted && !holder.isReceivedError
                    ) {
                        val isInWrongNote = detailResult.inWrongNotebook == 1
                        holder.itemData?.addWrongFlag = isInWrongNote
                        mAddWrongTextListener?.invoke()

                        break
                    }
                }
            }
        }
    }

    /**
     * 更新全局数据
     *
     * @param map 数据
     */
    override fun onReasonResponseSuccess(
        sid: String,
        map: MutableMap<Long, ParentarithWxarithmeticPicfusereasonlist.ListItem>
    ) {
        // Sends the reason entry to each loaded, error-free small page with this sid that has a
        // cached reason for its index; other pages pick it up through getReasonEntryString when
        // first filled.
        for (index in 0 until mSmallHolderRefs.size()) {
            val holder = mSmallHolderRefs.valueAt(index)?.get()
            if (holder != null && holder is SmallViewHolder) {
                // 更新数据
                if (holder.sid == sid &&
                    holder.webView.isPageLoadCompleted && !holder.isReceivedError
                ) {
                    if (mFuseReasonDetail.getCacheResult(
                            sid, holder.mergeIndex.toLong()
                        ) != null
                    ) {
                        showReasonEntry(holder)
                    }
                }
            }
        }
    }

    override fun onYWResponseSuccess(sid: String, result: FuseYWDetail.YWResult) {
        // A word result is delivered only to a holder whose sid and word id both match; success
        // loads the built JSON and failure shows the error view.
        for (index in 0 until mYWHolderRefs.size()) {
            val holder = mYWHolderRefs.valueAt(index)?.get()
            if (holder != null && holder is YWViewHolder) {
                if (holder.sid == sid &&
                    result != null && result.YWIds == holder.YWId
                ) {
                    if (result.code == 0) {
                        val ywFisJson = FuseAreaUtil.getYWFisJson(result)
                        handleWebViewLoadData(holder, ywFisJson, ywFisJson)
                    } else {
                        holder.showErrorView()
                    }
                }
            }
        }
    }

    override fun onYWPoemResponseSuccess(sid: String, result: FuseYWPoemDetail.YWPoemResult) {
        // A poem result is delivered only to a holder whose sid and poetryInfo both match; success
        // loads the built JSON and failure shows the error view.
        for (index in 0 until mYWPoemHolderRefs.size()) {
            val holder = mYWPoemHolderRefs.valueAt(index)?.get()
            if (holder != null && holder is YWPoemViewHolder) {
                if (holder.sid == sid &&
                    result != null && result.poetryInfo == holder.poetryInfo
                ) {
                    if (result.code == 0) {
                        val ywPoemFisJson = FuseAreaUtil.getYWPoemFisJson(result)
                        log.debug("onYWPoemResponseSuccess getYWPoemFisJson=${ywPoemFisJson}")
                        handleWebViewLoadData(holder, ywPoemFisJson, ywPoemFisJson)
                    } else {
                        holder.showErrorView()
                    }
                }
            }
        }
    }

    private fun showReasonEntry(holder: SmallViewHolder?) {
        // Sends the reason through the page's errorReason callback when one can be built.
        val reasonDataString = getReasonEntryString(holder)
        if (!StringUtils.isEmpty(reasonDataString)) {
            HybridWebView.ActionCallback(
                "errorReason", holder?.webView
            ).call(reasonDataString)
        }
    }

    private fun getReasonEntryString(holder: SmallViewHolder?): String? {
        // Demo pages never get a reason entry.
        if (isDemo) {
            return null
        }
        // A null holder looks up index -1.
        val index = holder?.mergeIndex ?: -1
        if (mFuseReasonDetail.getCacheResult(
                holder?.sid, index.toLong()
            ) != null
        ) {
            val reasonResult = mFuseReasonDetail.getCacheResult(
                holder?.sid, index.toLong()
            )
            // Missing title, content or example URL are passed as null and a missing missionId as
            // 0.
            return FuseAreaUtil.getReasonData(
                reasonResult?.showContent?.title,
                reasonResult?.showContent?.content,
                reasonResult?.showContent?.exampleUrl,
                reasonResult?.missionId ?: 0L
            )
        }
        return null
    }

    fun getBigViewHolder(position: Int): BigViewHolder? {
        // Returns null when no big holder is stored at the position or it has been collected.
        return mHolderRefs[position]?.get()
    }

    override fun shouldRecycle(): Boolean {
        return true
    }

    /** A holder of the given kind made ahead of its page; addRecycleHolder puts it in the pool. */
    private fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = createItem(viewType, parent)
        // The view type is stored so addRecycleHolder knows which pool the holder belongs to.
        holder.viewType = viewType
        return holder
    }

    private fun addRecycleHolder(holder: BaseViewHolder) {
        // Gets this view type's pool, adds the holder unless it is already there and puts the pool
        // back, which also stores a newly created list.
        val pool = recycleCache.get(holder.viewType, ArrayList())
        if (!pool.contains(holder)) {
            pool.add(holder)
        }
        recycleCache.put(holder.viewType, pool)
    }
}
