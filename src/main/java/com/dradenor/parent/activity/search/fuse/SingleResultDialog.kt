/*
 * Shows one photo-search, search-record or URL result in a bottom sheet laid over the current
 * activity, with a hybrid web page rendering the answers and a bottom bar that adds the current
 * answer to, or removes it from, the wrong notebook. setData cancels earlier requests, shows a
 * loading view and fetches the result; the response fills mResult and dataStr, then the result
 * page loads, and its first onPageFinished swaps in the main view and passes dataStr to the page.
 * The page then calls back through actions: FuseGetHtmlAction asks for later answers' html, which
 * a second request fetches and mResult.stateCode releases, and FuseSelectAction switches answers,
 * which moves mTid and tidIndex and updates the notebook button. Sheet state changes and drags
 * fade a dimming overlay and report the visible height to the page.
 */
package com.dradenor.parent.activity.search.fuse

import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.android.volley.Request
import com.baidu.homework.common.event.FragmentEventBus
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.StatusBarUtil
import com.baidu.homework.common.utils.StringUtils
import com.syronix.action.HybridActionManager
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.parent.R
import com.dradenor.parent.activity.index.StartHelper
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.typed.SearchResult
import com.dradenor.parent.activity.web.WebPrepareUtil
import com.dradenor.parent.activity.search.SearchHtmlSupport
import com.dradenor.parent.activity.web.actions.FuseGetHtmlAction
import com.dradenor.parent.activity.web.actions.FuseSelectAction
import com.dradenor.parent.activity.web.actions.SearchAnalyseAction
import com.dradenor.parent.activity.web.actions.SearchResultAction
import com.dradenor.parent.activity.wrong.util.DetailWrongNotebookInfo
import com.dradenor.parent.common.net.model.v1.FuseDelMistakes
import com.dradenor.parent.common.net.model.v1.OcrOtherAnswer
import com.dradenor.parent.common.net.model.v1.OcrPicSearch
import com.dradenor.parent.common.net.model.v1.RecordDetail
import com.dradenor.parent.common.net.model.v1.WrongNotebookAdd
import com.dradenor.parent.stat.log
import com.dradenor.parent.user.LoginUtils
import com.dradenor.parent.utils.OperationAnalyzeUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.WakeUpStrategyUtil
import com.dradenor.parent.widget.StateTextView
import com.dradenor.parent.widget.ViewPagerBottomSheetBehavior
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * mActivity supplies the content root, resources and request context for every call below. The
 * sheet is attached to that activity's content view during construction, so an instance must be
 * built on the main thread.
 */
class SingleResultDialog(
    private var mActivity: Activity,
    private var style: Int = 0,
    private var rootView: ViewGroup = mActivity.findViewById(android.R.id.content)
) {
    /**
     * Numeric codes for item types, notebook button tags, per-answer load states, close modes and
     * photo sources; the type values pick the branch taken in setData and the code returned by
     * setAdxData.
     */
    companion object {
        const val SEARCH_TYPE_PIC = 0
        const val LOAD_HTML_EG = 5

        const val STYLE_NORMAL = 0
        const val STYLE_TRANSPARENT_BG = 1

        /**
         * These two values double as the tag stored on addWrongBt, which the bottom button's click
         * handler reads to choose between removing and adding.
         */
        const val IN_WRONG_NOTE = 2
        const val NOT_IN_WRONG_NOTE = 1

        /**
         * Per-answer load codes kept in mResult.stateCode and in SingleResultDetail.code;
         * initStateCode always gives the first answer CODE_SUCCESS.
         */
        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1
        const val CODE_NO_NETWORK = -2

        const val HIDE_MODE_BOTTOM = 1
        const val HIDE_MODE_CLOSE = 2

        const val PHOTO_FROM_CAMERA = 1
        const val PHOTO_FROM_GALLERY = 2

        const val SEARCH_TYPE_WRONG_COLLECT = 4

        const val SEARCH_TYPE_RECORD = 3
    }

    /**
     * mSlideLine and mSlideArrow are swapped by setSlideView: the arrow shows in state 3, the line
     * in states 4 and 6.
     */
    var mSlideLine: View? = null

    var mSlideArrow: View? = null

    /**
     * Screen height minus the top margin and 94 dp, computed once by initContainerHeight and
     * divided by the page's content height to get page-view ratios.
     */
    var mContainerHeight: Float = 0.toFloat()

    /**
     * Guards the one-time page setup in onPageFinished and gates notifyWebHeight; only showDialog
     * clears it.
     */
    var hasLoadWeb = false

    /**
     * Passed to OcrPicSearch as the search source; -1 unless setSearchData supplies one.
     */
    var mShowFrom = -1

    var addWrongBtnLayout: View? = null

    private var addWrongBt: StateTextView? = null

    var addWrongBtnIcon: ImageView? = null

    var addWrongBtnProgress: ProgressBar? = null

    private var mShareRequest: Request<*>? = null

    private var mSwitchViewUtil: ViewSwitchUtil? = null

    /**
     * Long-click listener that consumes the event, so long presses on the web view do not reach
     * its default handling.
     */
    private val disableSelect = View.OnLongClickListener { true }

    private var mWebView: CacheHybridWebView? = null

    /**
     * Holds a FuseGetHtmlAction that asked for an answer's html before it was ready;
     * htmlActionNotify answers it once the other answers have loaded or failed.
     */
    private var mGetHtmlAction: FuseGetHtmlAction? = null

    var mRootParentView: ViewGroup? = null

    /**
     * Full-screen overlay added to the activity content root; it hosts the sheet, and its
     * background dims as the sheet is dragged.
     */
    var mMockView: ViewGroup? = null

    private var mContainner: View? = null

    private var mTitle: View? = null

    /**
     * Id of the answer currently shown. It starts as the first tid of a response and follows
     * FuseSelectAction switches; notebook add and remove, html callbacks and analytics all key on
     * it.
     */
    private var mTid = ""

    /**
     * JSON handed to the page through fePageInit on the first page finish; when it is empty, as
     * for LOAD_HTML_EG items, the page gets no init call.
     */
    private var dataStr = ""

    private var hideIcon: View? = null

    private var closeIcon: View? = null

    private var mBottom: View? = null

    var mBottomShadow: View? = null

    /**
     * Called after every sheet state change with the sheet view and the new state.
     */
    var mBehaviorStateChangeListener: ((View, Int) -> Unit)? = null

    /**
     * Called with the current tid and true after an add response, or false after a delete
     * response.
     */
    var mOnWrongBookAddRemoveListener: ((String, Boolean) -> Unit)? = null

    var behavior: ViewPagerBottomSheetBehavior<View>? = null

    /**
     * Page loaded for picture and record items; loadWebUrl adds a timestamp query to it.
     */
    var mSingleHtml: String = FuseAreaUtil.singleHtml

    /**
     * Item from the last setData call. The error views retry with a copy of it, and most type
     * checks read its type.
     */
    private var singleRequestData: SingleResultItem? = null

    /**
     * Search sid from setSearchData; "-1" means none was given, and it maps to the "0" flag in the
     * analytics set up after a picture result.
     */
    var pSid = "-1"


    var resultContent: View? = null

    private var dialogUtil: DialogUtil = DialogUtil()
    /**
     * Position of mTid within mResult.tids, sent to the page in notifyWebHeight and to click
     * analytics; 0 when the tid is not found.
     */
    var tidIndex: Int = 0

    //初始化解析结果view
    init {
        // Any exception thrown while building the views is swallowed, so fields not yet reached
        // stay null and the null-safe calls elsewhere then do nothing.
        try {
            initDialog()
        } catch (e: Exception) {

        }
    }

    /**
     * 初始化view
     */
    private fun initDialog() {

        // Must be set before initMockView, which builds the overlay only when this is non-null.
        mRootParentView = mActivity.findViewById(android.R.id.content)

        initMockView()

        // The overlay is passed only to supply layout params; the view is added to it explicitly
        // below. Top padding equal to the status bar height keeps the content below the status
        // bar, since the overlay spans the whole content area.
        var view = LayoutInflater.from(mActivity).inflate(R.layout.single_search_result_view, mMockView, false)
        view.setPadding(
            view.paddingLeft,
            StatusBarUtil.getStatusBarHeight(mActivity),
            view.paddingRight,
            view.paddingBottom
        )

        mMockView?.addView(view)

        hideIcon = view.findViewById(R.id.hide_result)
        closeIcon = view.findViewById(R.id.close_result)
        mContainner = view.findViewById(R.id.frdp_item_container)
        mWebView = view.findViewById(R.id.frdp_item_web)
        addWrongBt = view.findViewById(R.id.bottom_bt_right)
        addWrongBtnLayout = view.findViewById(R.id.bottom_bt_right_layout)
        addWrongBtnIcon = view.findViewById(R.id.bottom_bt_right_icon)
        addWrongBtnProgress = view.findViewById(R.id.bottom_bt_right_icon_loading)
        addWrongBt?.setText(R.string.search_result_add_wrong)
        mBottom = view.findViewById(R.id.frdp_item_bottom_layout)
        mBottomShadow = view.findViewById(R.id.bottom_shadow)
        mTitle = view.findViewById(R.id.title_rl)
        hideIcon?.setOnClickListener(View.OnClickListener { })

        closeIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Closing moves the sheet to state 4, where handleBottomState hides the bottom
                // bar; with a null behavior this does nothing.
                if (behavior == null || behavior!!.getState() != 4) {
                    behavior?.setState(4)
                }
            }
        })

        mSlideLine = view.findViewById(R.id.slide_line)

        mSlideArrow = view.findViewById(R.id.slide_arrow)

        resultContent = view.findViewById(R.id.result_content)


        // Order matters: the behavior needs resultContent found above, the switch util needs
        // mContainner, and the web view listeners installed next read both.
        initBehavior()

        initSwitchView()

        mWebView?.let { initWebView(it) }

        initBottom()

        initContainerHeight()

    }

    /**
     * Overrides the anchor offset that initBehavior set from result_view_margin_top.
     */
    fun setAnchorHeight(i: Int) {
        behavior?.setAnchorOffset(i)
    }

    private fun initMockView() {
        if (mRootParentView != null) {
            mMockView = FrameLayout(mActivity)
            // The half-transparent black drawable starts fully transparent; mutate gives this view
            // its own drawable state, so alpha changes in onSlide do not alter other users of the
            // same resource.
            mMockView?.setBackground(ContextCompat.getDrawable(mActivity, R.color.black_50))
            mMockView?.background?.mutate()?.alpha = 0
            // Added last to the content root, so it is drawn above the activity's own views.
            mRootParentView?.addView(mMockView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * behavior初始化
     */
    private fun initBehavior() {
        behavior = ViewPagerBottomSheetBehavior.from(resultContent)
        // The sheet starts in state 4 with a peek height of 0; showDialog later moves it to state
        // 6.
        behavior?.setPeekHeight(0)
        // This anchor offset is the same top margin that getWebShowHeight and initContainerHeight
        // subtract.
        behavior?.setAnchorOffset(mActivity.resources.getDimensionPixelSize(R.dimen.result_view_margin_top))
        behavior?.setState(4)
        behavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                setSlideView(newState)
                mBehaviorStateChangeListener?.invoke(bottomSheet, newState)
                this@SingleResultDialog.handleBottomState(newState)
                // Once the sheet settles in state 3 or 6, the page is told its visible height,
                // which getWebShowHeight computes from the new state; notifyWebHeight does nothing
                // before the first page load.
                if (newState == 3 || newState == 6) {
                    notifyWebHeight(mWebView)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Converts the slide offset into a pixel position and fades the overlay in only
                // once that position passes the result view height. Example: a 2000 px screen at
                // offset 0.9 gives 1800; with a result view height of 1600 and a margin top of 400
                // the ratio is 200 / 400 = 0.5, so alpha becomes 127.
                val dialogTop = SafeScreenUtil.getScreenHeight() * slideOffset
                if (dialogTop > FuseAreaUtil.getResultViewHeight()) {
                    val maskAlphaPercent = ((dialogTop - FuseAreaUtil.getResultViewHeight()) / FuseAreaUtil.resultViewMarginTop)
                    mMockView?.background?.mutate()?.alpha = (maskAlphaPercent * 255).toInt()
                } else {
                    // At or below the result view height the overlay stays fully clear.
                    mMockView?.background?.mutate()?.alpha = 0
                }

            }
        })
    }

    private fun setSlideView(newState: Int) {
        // States other than 3, 4 and 6 leave both views as they were.
        if (newState == 3) {
            mSlideArrow?.setVisibility(View.VISIBLE)
            mSlideLine?.setVisibility(View.GONE)
        } else if (newState == 6 || newState == 4) {
            mSlideArrow?.setVisibility(View.GONE)
            mSlideLine?.setVisibility(View.VISIBLE)
        }
    }


    /**
     * 处理收起时显示的布局
     */
    fun handleBottomState(newState: Int) {
        // This only hides the bar. showMainView is the only place that shows it again, and only
        // for picture items when the sheet is not in state 4.
        if (newState == 4) {
            mBottom?.setVisibility(View.GONE)
            mBottomShadow?.setVisibility(View.GONE)
        }
    }

    /**
     * 外部传入搜索sid和搜索来源
     */
    fun setSearchData(sid: String?, showFrom: Int = -1) {
        // A null sid is stored as "-1", which later selects the "0" flag in the picture-result
        // analytics.
        pSid = sid ?: "-1"
        mShowFrom = showFrom
    }

    /**
     * 计算容器高度
     */
    private fun initContainerHeight() {
        // Example: a 2000 px screen, a 300 px top margin and 94 dp at density 3 (282 px) give 1418
        // px.
        mContainerHeight = SafeScreenUtil.getScreenHeight() - (mActivity.resources.getDimensionPixelSize(R.dimen.result_view_margin_top) +
                DensityUtils.dp2px(82f + 12f).toFloat())
    }


    private fun initBottom() {
        addWrongBtnLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The button tag, set only by setAddwrongState, chooses the action: tag 2 removes
                // the current answer, and anything else, including no tag, adds it. type records
                // the state before the click for the log: 2 for a removal, 1 for an add.
                var type = NOT_IN_WRONG_NOTE
                if (addWrongBt!!.getTag() != null) {
                    if (addWrongBt!!.getTag() == 2) {
                        deleteWrongNote()
                        type = IN_WRONG_NOTE
                    } else {
                        addRecordToWrongBook()
                    }
                } else {
                    addRecordToWrongBook()
                }

                // Click analytics and the log are sent only for picture searches, whether or not
                // the add or delete request actually goes out.
                if (singleRequestData != null) {
                    if (singleRequestData!!.type == SEARCH_TYPE_PIC) {
                        OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.singleOperationData, 0, "wrong", 0, tidIndex)
                        log("FUSE_NEW_RESULT_DIALOG_ADD_WRONG_CLICK",
                            "from", "31",
                            "type", type.toString())
                    }
                }
            }
        })
    }


    /**
     * 设置右上关闭按钮类型，隐藏向下or关闭
     */
    private fun setHideMode(hideMode: Int) {
        // Shows exactly one of the two top-right icons; values other than the two modes leave both
        // unchanged.
        if (hideMode == HIDE_MODE_BOTTOM) {
            closeIcon?.setVisibility(View.GONE)
            hideIcon?.setVisibility(View.VISIBLE)
            return
        }
        if (hideMode == HIDE_MODE_CLOSE) {
            closeIcon?.setVisibility(View.VISIBLE)
            hideIcon?.setVisibility(View.GONE)
        }
    }

    /**
     * The switch util swaps the content inside mContainner between the main view and the loading
     * or error views.
     */
    private fun initSwitchView() {
        mSwitchViewUtil = ViewSwitchUtil(mActivity, mContainner)
        mSwitchViewUtil?.setContentBackground(R.drawable.white_round_bottom_10_bg)
    }


    /**
     * Separate handles for the main request and the other-answers request, so setData and
     * testAndLoadOtherAnswers can each cancel their own.
     */
    private var mFirstRequest: Request<*>? = null
    private var mOtherRequest: Request<*>? = null

    /**
     * Result of the latest request, successful or failed: tids, per-answer html and JSON,
     * stateCode and notebook entries. It is null while a new request is in flight, and the
     * notebook buttons do nothing then.
     */
    private var mResult: SearchResult? = null

    /**
     * Describes what to show: type picks the setData branch, imgData is the uploaded photo for
     * picture searches, sid names the record to load, content is the URL for LOAD_HTML_EG, and
     * hideMode sets the top-right icon. Retries reuse a data-class copy, which is shallow, so
     * imgData is shared with the original.
     */
    data class SingleResultItem(var type: Int = 0, var photoFrom: Int = 1,
                                //上传的图片数据
                                var imgData: ByteArray = ByteArray(0),
                                var content: String = "",
                                var showBottom: Boolean = true,
                                var showImg: Boolean = true,
                                var hideMode: Int = HIDE_MODE_CLOSE,

                                var sid: String = "",

                                var cropPosition: String = "") : Serializable


    /**
     * Reply handed to a FuseGetHtmlAction for one answer. buildSingleResult fills it; an unmatched
     * tid leaves the defaults, CODE_SUCCESS and empty strings.
     */
    data class SingleResultDetail(override var code: Int = CODE_SUCCESS,
                                  var sid: String = "",
                                  override var tid: String = "",
                                  override var html: String = "",
                                  override var fisJson: String = "") : Serializable, SearchHtmlSupport.SearchHtmlResult

    /**
     * 其他地方传进来的数据解析
     */
    fun setData(singleItem: SingleResultItem) {
        //重置数据
        mFirstRequest?.cancel()
        // Cancelling stops responses for the previous item from arriving after mResult has been
        // reset for this one.
        mOtherRequest?.cancel()
        mShareRequest?.cancel()
        mTid = ""
        mResult = null
        singleRequestData = singleItem

        dataStr = ""

        // The loading view also hides the bottom bar. It stays until the page's first
        // onPageFinished or an error view replaces it.
        showLoadingView()

        setHideMode(singleItem.hideMode)
        // Types other than SEARCH_TYPE_PIC, SEARCH_TYPE_RECORD and LOAD_HTML_EG get no request and
        // stay on the loading view.
        if (singleItem.type == SEARCH_TYPE_PIC) {
            /**
             * 设置加入错题本的按钮的状态为加入错题本
             */
            setAddwrongState(NOT_IN_WRONG_NOTE)
            log("FUSE_SINGLE_PIC_REQUEST", "search_sid", pSid)

            // A null pageViewData also differs from "", so scan data is sent in that case too;
            // only an empty tid skips it.
            if (OperationAnalyzeUtil.pageViewData?.tid != "") {
                OperationAnalyzeUtil.addScanData(OperationAnalyzeUtil.singleOperationData, "1")
                OperationAnalyzeUtil.sendData(1, "1")
            }

            // Start time for the load-time event sent when the response arrives.
            val startTime = System.currentTimeMillis()

            val input = OcrPicSearch.Input.buildInput(singleItem.photoFrom, LoginUtils.getInstance().gradeId, 1, 0, mShowFrom)
            // The photo bytes go up as the "image" part; the stored request is the one the next
            // setData cancels.
            mFirstRequest = ApiRequest.upload(mActivity, input, "image", singleItem.imgData, object : NetRequest.ResponseListener<OcrPicSearch>() {
                override fun onResponse(json: OcrPicSearch?) {
                    FragmentEventBus.send("TYPED_PIC_SEARCH_LOAD_TIME", "d_time", (System.currentTimeMillis() - startTime).toString())
                    if (json != null) {
                        WakeUpStrategyUtil.checkSearchServiceUsed()
                        val stateCodeCount = json.answers.count
                        val tids = json.answers.tids
                        // One notebook entry per reported answer, each marked not added with an
                        // empty wid, because a fresh search has no notebook state yet.
                        val wrongNotebooks = initWrongNote(stateCodeCount, tids)
                        // answers.count may exceed the number of htmls and JSON strings returned;
                        // testAndLoadOtherAnswers checks exactly that and fetches the rest.
                        mResult = SearchResult.buildSuccessResult(json.answers.htmls, json.answers.jsons, json.sid, json.imageInfo.url, "", json.answers.count, json.answers.tids, "", wrongNotebooks)
                        testAndLoadOtherAnswers(mResult)
                        // Only the first answer's JSON goes into the page init data; later answers
                        // reach the page through FuseGetHtmlAction.
                        val firstFisJson: String = if (json.answers.jsons.isNotEmpty()) json.answers.jsons[0] else ""
                        // showImg decides whether the uploaded image URL is part of the page data.
                        val dataJson: String = if (singleItem.showImg)
                            FuseAreaUtil.getAnalysisData(
                                json.imageInfo.url, "", "",
                                null, setAdxData(), firstFisJson)
                        else
                            FuseAreaUtil.getAnalysisData(
                                "", "", "", null, setAdxData(), firstFisJson)

                        //存取到变量中
                        dataStr = dataJson
                        // dataStr must be set before this load, because onPageFinished reads it to
                        // call fePageInit.
                        mWebView?.let { loadWebUrl(it, mSingleHtml) }

                        // The first tid becomes the current answer; with no tids, mTid stays empty
                        // from the reset.
                        if (json.answers.tids.isNotEmpty()) {
                            mTid = json.answers.tids[0]
                        }

                        StartHelper.saveSearchCount()
                        StartHelper.saveSearchNoAnswer()

                        log("FUSE_RESPONSE_RESULT_SUCCESS", "from", singleItem.photoFrom.toString(),
                            "type", "2", "mode", "3", "search_sid", pSid)
                        // A fresh analytics record is created for each result. The flag passed
                        // after "3" is "0" when no sid came through setSearchData and "1"
                        // otherwise.
                        OperationAnalyzeUtil.singleOperationData = OperationAnalyzeUtil.OperationAnalyzeData()
                        OperationAnalyzeUtil.initSingleOperationData(pSid, mResult, "3", if (pSid == "-1") "0" else "1", singleItem.cropPosition)
                        OperationAnalyzeUtil.initPageViewData()
                        OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData, 0, if (pSid == "-1") "0" else "1", mTid, 0)

                    } else {
                        // A null body gets the generic error view, and tapping it retries the same
                        // item.
                        this@SingleResultDialog.showErrorView()
                    }

                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    // The error result feeds showErrorView, which picks its text by errorReason.
                    mResult = SearchResult.buildErrorResult(error)
                    StartHelper.saveSearchNoAnswer(true)

                    // Defaults used when the error carries no code: -1 and "unknown", with an
                    // empty message.
                    var eCode = -1
                    var eInfo = "unknown"
                    var eMsg = ""
                    val errorCode = error?.errorCode
                    if (error != null && errorCode != null) {
                        eCode = errorCode.errorNo
                        eInfo = errorCode.errorInfo
                        eMsg = error.message ?: ""
                    }
                    mResult?.let { result -> showErrorView(result, singleItem.type , eCode) }
                    FragmentEventBus.send("TYPED_PIC_SEARCH_ERROR", "errorNo", eCode.toString(),
                        "errorInfo", eInfo, "errorMsg", eMsg)

                }
            })
        } else if (singleItem.type == SEARCH_TYPE_RECORD) {
            // A search record: its stored result by sid, every answer's html at once.
            mFirstRequest = ApiRequest.request(mActivity, RecordDetail.Input.buildInput(singleItem.sid, 0), object : NetRequest.ResponseListener<RecordDetail>() {
                override fun onResponse(detail: RecordDetail?) {
                    // A null body shows the generic retry view.
                    if (detail == null) {
                        this@SingleResultDialog.showErrorView()
                        return
                    }
                    val search = detail.picSearch
                    val wrongNotebooks = ArrayList<DetailWrongNotebookInfo>()
                    // A record detail carries stored notebook state, so each entry copies the
                    // answer's flag, wid and tid instead of starting blank.
                    for (info in search.wrongNotebookInfo) {
                        wrongNotebooks.add(DetailWrongNotebookInfo(info.inWrongNotebook, info.wid, info.tid))
                    }
                    mResult = SearchResult.buildSuccessResult(search.htmls, search.jsons, singleItem.sid, detail.imageInfo.url, "", search.count, search.tids, "", wrongNotebooks)
                    // initStateCode with CODE_SUCCESS marks every answer as loaded, so html
                    // requests are answered at once from the detail; no other-answers request is
                    // made on this path.
                    mResult?.stateCode = initStateCode(search.tids, CODE_SUCCESS)
                    if (search.tids.isNotEmpty()) {
                        mTid = search.tids[0]
                    }
                    val firstFisJson = if (search.jsons.isNotEmpty()) search.jsons[0] else ""
                    // Builds the same page data as a picture result, using the record's image URL
                    // when showImg is set.
                    dataStr = FuseAreaUtil.getAnalysisData(if (singleItem.showImg) detail.imageInfo.url else "", "", "",
                        null, setAdxData(), firstFisJson)
                    mWebView?.let { loadWebUrl(it, mSingleHtml) }
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    val result = SearchResult.buildErrorResult(error)
                    mResult = result
                    // The error code falls back to -1 when the error or its code is missing.
                    showErrorView(result, singleItem.type, error?.errorCode?.errorNo ?: -1)
                }
            })
        } else if (singleItem.type == LOAD_HTML_EG) {
            // The title row is set to wrap its content and the bottom bar is hidden. content is
            // loaded as a URL directly, without loadWebUrl's timestamp or network check, and
            // dataStr stays empty, so no fePageInit is sent.
            setTitleParam()
            mBottom?.setVisibility(View.GONE)
            mBottomShadow?.setVisibility(View.GONE)
            mWebView?.loadUrl(singleItem.content)
        }
    }

    private fun setTitleParam() {
        val layoutParams = mTitle?.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Clearing hasLoadWeb lets the next onPageFinished swap in the main view and send fePageInit.
     * setData does not clear it, so a second item loaded without showDialog stays on the loading
     * view.
     */
    fun showDialog() {
        hasLoadWeb = false
        // State 6 is the state in which getWebShowHeight subtracts the top margin.
        behavior?.setState(6)
    }

    fun setBehaviorState(state: Int) {
        behavior?.setState(state)
    }


    /** 设置底部加入错题本按钮状态
     * @param state 1加入错题本 or  2移除错题本
     */
    private fun setAddwrongState(state: Int) {
        // The tag set here is what the bottom button's handler reads; any other state value
        // changes nothing.
        if (state == NOT_IN_WRONG_NOTE) {
            addWrongBt?.setText(R.string.search_result_add_wrong)
            addWrongBt?.setTag(1)
            addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_add)
        } else if (state == IN_WRONG_NOTE) {
            addWrongBt?.setText(R.string.search_result_delete_wrong)
            addWrongBt?.setTag(2)
            addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_success)
        }
    }

    /**
     * Inflation errors are swallowed, leaving the current view in place.
     */
    private fun showLoadingView() {
        try {
            val loadingView = View.inflate(mActivity, R.layout.fuse_result_dialog_pager_loading, null)
            mSwitchViewUtil?.showCustomView(loadingView)
            mBottom?.setVisibility(View.GONE)
            mBottomShadow?.setVisibility(View.GONE)
        } catch (e: Exception) {

        }
    }

    private fun showMainView() {
        mSwitchViewUtil?.showMainView()
        // Only picture searches show the bottom bar, and not while the sheet is in state 4.
        singleRequestData?.also {
            if (it.type == SEARCH_TYPE_PIC) {
                if (behavior == null || behavior!!.getState() != 4) {
                    mBottom?.setVisibility(View.VISIBLE)
                    mBottomShadow?.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * 请求错误之后的布局
     */
    private fun showErrorView() {
        // Generic error view: tapping anywhere on it reloads the same item through setData.
        var view = View.inflate(mActivity, R.layout.fuse_result_dialog_pager_error, null)
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                singleRequestData?.also {
                    // setData receives a copy, which then becomes singleRequestData; setData also
                    // cancels any pending requests first.
                    val copyData = it.copy()
                    setData(copyData)
                }
            }
        })
        mBottom?.setVisibility(View.GONE)
        mBottomShadow?.setVisibility(View.GONE)
        mSwitchViewUtil?.showCustomView(view)
    }

    /**
     * Error view keyed on result.errorReason; some reasons allow a tap to retry, and others only
     * show a no-answer image.
     */
    private fun showErrorView(result: SearchResult, type:Int, code : Int) {
        val errorView = View.inflate(mActivity, R.layout.fuse_result_dialog_pager_error, null)
        val errorText = errorView.findViewById<TextView>(R.id.error_text)
        val errorImg = errorView.findViewById<ImageView>(R.id.error_img)

        // Retries with a copy of the item. After setData, singleRequestData is that copy with the
        // same type, so the reload log follows the same picture check.
        val reloadLister = object : View.OnClickListener {
            override fun onClick(v: View) {
                singleRequestData?.also {
                    val copyData = it.copy()
                    setData(copyData)
                    if (singleRequestData?.type == SEARCH_TYPE_PIC) {
                        log(
                            "FUSE_DETAIL_NO_RESULT_RELOAD",
                            "from", "3"
                        )
                    }
                }
            }
        }
        when(result.errorReason){
            // Reasons 1 and 3 keep the layout's own text and image and offer no retry.
            1, 3 -> {

            }
            // Reason 4 shows a network prompt and retries on tap.
            4 -> {
                errorText.text = "网络异常 点击刷新"
                errorView.setOnClickListener(reloadLister)
            }
            // Reasons 6 and 7 show the no-answer text and the empty-list image, with no retry.
            6 -> {
                errorText.text = "心塞塞，没有找到答案"
                errorImg.setImageResource(R.drawable.common_list_empty_icon)
            }
            7 ->{
                errorText.text = "心塞塞，没有找到答案"
                errorImg.setImageResource(R.drawable.common_list_empty_icon)
            }
            // Reason 8 shows the server's errorInfo and retries on tap, as does any reason not
            // listed.
            8 -> {
                errorText.text = result.errorInfo
                errorView.setOnClickListener(reloadLister)
            }
            // Reason 9 shows errorInfo with the empty-list image and offers no retry.
            9 -> {
                errorText.text = result.errorInfo
                errorImg.setImageResource(R.drawable.common_list_empty_icon)
            }else -> {
                errorText.text = result.errorInfo
                errorView.setOnClickListener(reloadLister)
            }
        }
        if (type == SEARCH_TYPE_PIC) {
            log(
                "FUSE_NEW_HANDLE_NO_RESULT",
                "from", "3",
                "eCode", code.toString()
            )
        }
        // Unlike the generic error view, this does not hide the bottom bar; setData already hid it
        // through showLoadingView.
        mSwitchViewUtil?.showCustomView(errorView)

    }


    /**
     * init webview，
     */
    private fun initWebView(fuseWebview: CacheHybridWebView) {
        WebPrepareUtil.enableSlowWholeDocumentDraw()

        fuseWebview.setHorizontalScrollBarEnabled(false)
        fuseWebview.setOnLongClickListener(disableSelect)
        fuseWebview.setHapticFeedbackEnabled(false)
        fuseWebview.setVerticalScrollBarEnabled(false)
        fuseWebview.setOverScrollMode(View.OVER_SCROLL_NEVER)
        fuseWebview.setDomainBlockerEnabled(true)
        fuseWebview.setDomainMonitorEnabled(true)

        mWebView?.setPageStatusListener(object : HybridWebView.PageStatusListener() {
            override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap) {
                super.onPageStarted(webView, url, favicon)
            }

            // Runs setup only on the first finished load after showDialog. It shows the main view,
            // sends dataStr through fePageInit when present, marks the page as loaded, and then
            // reports the page height, which needs hasLoadWeb to be true.
            override fun onPageFinished(webView: WebView, url: String) {
                if (!hasLoadWeb) {
                    showMainView()
                    if (dataStr.isNotEmpty()) {
                        HybridWebView.ActionCallback("fePageInit", webView as? HybridWebView)
                            .call(dataStr)
                    }
                    hasLoadWeb = true
                    notifyWebHeight(webView)
                }
            }
        })
        mWebView?.addActionListener(object : HybridWebView.ActionListener {
            override fun onAction(action: String, json: JSONObject, callback: HybridWebView.ActionCallback) {
                // Each page action name is resolved to an action object; some types receive data
                // before running or are handled after they run.
                val webAction = HybridActionManager.getInstance().getWebAction(mWebView, action)
                // SearchResultAction receives the item's sid (empty when there is no item), the
                // current tid, and 5 for picture searches or -1 otherwise.
                if(webAction is SearchResultAction){
                    var type = -1
                    if(singleRequestData?.type == SEARCH_TYPE_PIC){
                        type = 5
                    }
                    webAction.setData(singleRequestData?.sid?:"", mTid, type)
                }

                if (webAction != null) {
                    try {
                        webAction.onAction(mActivity, json, callback)
                    } catch (e: JSONException) {
                        // If the action throws a JSONException, it is removed from the web view's
                        // activity-result action list, and handling continues below.
                        if (mWebView != null) {
                            var list = mWebView?.allActivityResultActions()
                            list?.remove(webAction)

                        }
                    }

                    // The page asks for one answer's html. If mResult already has a state code at
                    // that tid's position, the reply is built and sent now; otherwise the action
                    // is kept in mGetHtmlAction for htmlActionNotify. With an empty tid or a null
                    // mResult, the action is neither answered nor kept.
                    if (webAction is FuseGetHtmlAction) {
                        var tid = webAction.mTid
                        if (!TextUtils.isEmpty(tid)) {
                            if (mResult != null) {
                                var result: SingleResultDetail? = null
                                if (mResult!!.stateCode != null) {
                                    for (i in mResult!!.tids.indices) {
                                        if (mResult!!.tids[i] == tid) {
                                            // A stateCode shorter than tids counts as not ready.
                                            // Example: with tids [a, b, c] and stateCode [0, -2],
                                            // a request for c finds i = 2 and is stored instead.
                                            if (mResult!!.stateCode.size > i) {
                                                result = buildSingleResult(mResult!!, mResult!!.stateCode[i] as Int, tid)
                                            }
                                            break
                                        }
                                    }
                                }

                                // A request answered now clears any stored action, so a later
                                // htmlActionNotify does not answer an earlier one.
                                if (result == null) {
                                    mGetHtmlAction = webAction
                                } else {
                                    mGetHtmlAction = null
                                    webAction.callBackData(result)
                                }
                            }

                        }
                    } else if(webAction is FuseSelectAction) {
                        // For picture items, the answer-switch log is sent on every select action,
                        // even when the tid is unchanged.
                        var type = singleRequestData?.type?:-1
                        statAnswerSelect(type)
                        // On a real switch, the current tid and its index move, and picture
                        // searches start a new page-view record for the new answer.
                        if(mTid != webAction.mSelectTid){
                            //出现切换答案时做此操作
                            mTid = webAction.mSelectTid

                            tidIndex = getTidIndex(mResult, mTid)

                            singleRequestData?.also {
                                if(it.type == SEARCH_TYPE_PIC){
                                    OperationAnalyzeUtil.addScanData(OperationAnalyzeUtil.singleOperationData, "2")
                                    OperationAnalyzeUtil.initPageViewData()
                                    OperationAnalyzeUtil.initPageViewItem(OperationAnalyzeUtil.pageViewData, 0, "2", mTid, tidIndex)
                                }
                            }


                        }
                        // mTid now equals mSelectTid, so the lookup below uses the selected
                        // answer; the button shows "remove" only if that answer's entry has
                        // inWrongBook 1.
                        var tid = webAction.mSelectTid
                        var inWrongBook = false
                        if (!TextUtils.isEmpty(tid)) {
                            if (mResult != null) {
                                for (book in mResult!!.wrongNotebookInfo) {
                                    if (book.tid == mTid ) {
                                        inWrongBook = (book.inWrongBook == 1)
                                        break
                                    }
                                }
                            }
                        }

                        if (inWrongBook) {
                            setAddwrongState(IN_WRONG_NOTE)
                        } else {
                            setAddwrongState(NOT_IN_WRONG_NOTE)
                        }
                    } else if(webAction is SearchAnalyseAction) {
                        // Analytics from the page, for picture searches only: a positive
                        // operationCode records a click; otherwise a positive contentHeight sets
                        // the view ratio for the current answer.
                        if(singleRequestData != null && singleRequestData!!.type == SEARCH_TYPE_PIC) {

                            var operationCode = json.optInt("operationCode", 0)
                            var contentHeight = json.optInt("contentHeight", 0)

                            if(operationCode > 0){
                                OperationAnalyzeUtil.addClickDataItem(OperationAnalyzeUtil.singleOperationData, operationCode, "", 0, tidIndex)
                            } else if(contentHeight > 0){
                                var showHeight = json.optInt("contentHeight", 0)
                                if(mTid == OperationAnalyzeUtil.pageViewData?.tid){
                                    // Ratio of the visible container to the page height. Example:
                                    // a 1418 px container and 2836 px of content give 0.5. The
                                    // page-view record must still belong to mTid, so reports for
                                    // an answer that is no longer current are dropped.
                                    OperationAnalyzeUtil.initPageViewRatio(OperationAnalyzeUtil.pageViewData, mContainerHeight / showHeight, showHeight.toFloat())
                                }
                            }
                        }

                    }

                }
            }
        })

        setWebViewScrollChangeListener(mWebView)
    }

    /**
     * 通知web高度变化
     */
    private fun notifyWebHeight(webView: WebView?) {
        // Reports the visible height to the page through the "natvieScrollEnd" callback, together
        // with the adx code and tidIndex. Before the first page load hasLoadWeb is false, and
        // nothing is sent.
        webView?.let {
            if (hasLoadWeb) {
                HybridWebView.ActionCallback("natvieScrollEnd", webView as? HybridWebView)
                    .call(FuseAreaUtil.getAdxData(setAdxData()
                        , tidIndex, getWebShowHeight()))
            }
        }
    }

    /**
     * 获取webview展示出来容器的最大高度
     */
    private fun getWebShowHeight(): Int {
        // Screen height minus the title bar and bottom bar heights, and minus the top margin as
        // well when the sheet is in state 6. Example: 2000 - 150 - 180 = 1670 px, or 1370 px with
        // a 300 px margin in state 6.
        var result: Int = (SafeScreenUtil.getScreenHeight()
                - mActivity.resources.getDimensionPixelSize(R.dimen.single_result_bar_height)
                - mActivity.resources.getDimensionPixelSize(R.dimen.result_bottom_bar_height))

        if ((behavior != null) && (behavior!!.getState() == 6)) {
            result -= mActivity.resources.getDimensionPixelSize(R.dimen.result_view_margin_top)
        }
        return result
    }

    /**
     * adx字段转义
     */
    private fun setAdxData(): Int {
        // Maps the item type to the code placed in the page data; LOAD_HTML_EG, other types and a
        // missing item give 0.
        if (singleRequestData != null) {
            when (singleRequestData!!.type) {
                SEARCH_TYPE_PIC -> return 21
                SEARCH_TYPE_RECORD -> return 22
                SEARCH_TYPE_WRONG_COLLECT -> return 23
            }
        }
        return 0
    }

    /**
     * 拍照结果-统计切换答案
     */
    private fun statAnswerSelect(type: Int) {
        // Only picture searches log answer switches.
        when (type) {
            SEARCH_TYPE_PIC -> log(
                "FUSE_NEW_RESULT_ANSWER_SELECT",
                "from", "3"
            )
        }

    }

    /**
     * webView滚动的监听
     */
    private fun setWebViewScrollChangeListener(view: CacheHybridWebView?) {
        view?.setScrollChangeListener(object : HybridWebView.ScrollChangeListener {
            override fun onScrollChanged(view: View, left: Int, top: Int, oldLeft: Int, oldTop: Int) {
                // Only downward scrolls (top growing) of a picture search update the page view's
                // maximum reach; the scroll top is passed as is.
                if(singleRequestData != null && top > oldTop && singleRequestData!!.type == SEARCH_TYPE_PIC) {
                    OperationAnalyzeUtil.setPageViewMaxRatio(OperationAnalyzeUtil.pageViewData, top)
                }
            }
        })
    }

    /**
     * 加载网页
     *
     * @param webView
     */
    private fun loadWebUrl(webView: CacheHybridWebView, url: String) {
        // An empty url does nothing, leaving the loading view in place. When offline, the generic
        // retry error view is shown instead of loading. The timestamp makes each load's URL
        // distinct.
        if (!StringUtils.isEmpty(url)) {
            if (NetworkUtils.isNetworkConnected()) {
                webView.loadUrl(url + "?t=" + System.currentTimeMillis())
            } else {
                showErrorView()
            }
        }
    }

    /**
     * 初始化错题本
     */
    private fun initWrongNote(stateCodeCount: Int, tids: MutableList<String>): ArrayList<DetailWrongNotebookInfo> {
        val list = ArrayList<DetailWrongNotebookInfo>()
        // One entry per reported answer; if tids is shorter than the count, the later entries get
        // no tid. Example: a count of 3 with tids [a, b] gives entries for a and b and one with no
        // tid.
        for (i in 0 until stateCodeCount) {
            val wrong = DetailWrongNotebookInfo()
            wrong.wid = ""
            wrong.inWrongBook = 0
            if (tids.size > i)
                wrong.tid = tids[i]

            list.add(wrong)
        }
        return list
    }

    /**
     * 初始化htmls状态
     */
    fun initStateCode(tids: MutableList<String>, status: Int): ArrayList<Int> {
        var list = ArrayList<Int>()
        // The loop variable is an index. Position 0, the answer delivered with the first response,
        // is always CODE_SUCCESS, and the rest get status. Example: three tids with
        // CODE_NO_NETWORK give [0, -2, -2].
        for (tid in tids.indices) {
            if (tid == 0)
                list.add(CODE_SUCCESS)
            else
                list.add(status)
        }
        return list

    }

    /**
     * 网络判断，请求所有html
     */
    internal fun testAndLoadOtherAnswers(mResult: SearchResult?) {
        // When offline, every answer after the first is marked CODE_NO_NETWORK and any waiting
        // html request is told so. This branch reads the field mResult, not the parameter.
        if (!NetworkUtils.isNetworkConnected()) {
            if (this.mResult != null) {
                val stateCode = initStateCode(this.mResult!!.tids, CODE_NO_NETWORK)
                this.mResult!!.stateCode = stateCode
                htmlActionNotify(CODE_NO_NETWORK)
            }
            return
        }

        if (mResult != null) {
            // More answers are fetched only when the count exceeds the number of JSON strings
            // already held. Example: a count of 3 with one JSON sends a request; a count of 1 with
            // one JSON sends none, and stateCode is left as the result was built.
            if (mResult.fisJsons != null && mResult.answerCnt > mResult.fisJsons.size) {
                // Any earlier other-answers request is cancelled, so only one set of extra answers
                // is appended.
                mOtherRequest?.cancel()
                val startTime = System.currentTimeMillis()
                val input = OcrOtherAnswer.Input.buildInput(mResult.sid, 1)
                mOtherRequest = ApiRequest.request(mActivity, input, object : NetRequest.ResponseListener<OcrOtherAnswer>() {

                    override fun onResponse(json: OcrOtherAnswer?) {
                        FragmentEventBus.send("TYPED_OTHER_LOAD_TIME", "d_time", (System.currentTimeMillis() - startTime).toString())

                        // The extra htmls and JSON are appended after the first answer's.
                        // buildSingleResult reads fisJsons by the tid's position, so the appended
                        // order has to follow tids; all later answers are then marked as loaded.
                        if (json?.htmls != null) {
                            if (this@SingleResultDialog.mResult != null) {
                                this@SingleResultDialog.mResult!!.htmls?.addAll(json.htmls!!)
                            }

                            if (this@SingleResultDialog.mResult != null) {
                                this@SingleResultDialog.mResult!!.fisJsons?.addAll(json.jsons!!)
                            }

                            if (this@SingleResultDialog.mResult != null) {
                                val stateCode = initStateCode(this@SingleResultDialog.mResult!!.tids, CODE_SUCCESS)
                                this@SingleResultDialog.mResult?.stateCode = stateCode
                                htmlActionNotify(CODE_SUCCESS)
                            }
                        } else {
                            // A reply without htmls, like an error response, marks later answers
                            // CODE_FAILED and notifies any waiting request.
                            if (this@SingleResultDialog.mResult != null) {
                                val stateCode = initStateCode(this@SingleResultDialog.mResult!!.tids, CODE_FAILED)
                                this@SingleResultDialog.mResult?.stateCode = stateCode
                                htmlActionNotify(CODE_FAILED)
                            }
                        }
                    }
                }, object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError) {
                        if (this@SingleResultDialog.mResult != null) {
                            val stateCode = initStateCode(this@SingleResultDialog.mResult!!.tids, CODE_FAILED)
                            this@SingleResultDialog.mResult?.stateCode = stateCode
                            htmlActionNotify(CODE_FAILED)
                        }
                    }
                })
            }
        }
    }


    /**
     * Answers the stored FuseGetHtmlAction for the current tid with the given code. The first tid
     * is skipped because its state is always CODE_SUCCESS. The check compares references, and an
     * mTid taken from tids[0] is that same object. mResult must be non-null when this is called.
     */
    fun htmlActionNotify(code: Int) {
        if (mTid !== mResult!!.tids[0]) {
            val result = buildSingleResult(mResult!!, code, mTid)
            mGetHtmlAction?.callBackData(result)
        }
    }

    /**
     * 绑定html等元素
     */
    private fun buildSingleResult(mResult: SearchResult, code: Int, tid: String?): SingleResultDetail {
        // Finds tid's position and copies the sid, the tid and that position's JSON. A success
        // code with empty JSON becomes CODE_FAILED; other codes pass through. Example: code 0 with
        // fisJson "" yields -1, while code -2 stays -2. With no matching tid, the defaults are
        // returned.
        val result = SingleResultDetail()
        for (i in mResult.tids.indices) {
            if (mResult.tids[i] == tid) {
                result.sid = if (mResult.sid == null) "" else mResult.sid
                result.tid = if (mResult.tids[i] == null) "" else mResult.tids[i]
                result.fisJson = if (mResult.fisJsons[i] == null) "" else mResult.fisJsons[i]
                if (code == 0) {
                    if (!TextUtils.isEmpty(result.fisJson)) {
                        result.code = code
                    } else {
                        result.code = CODE_FAILED
                    }
                } else {
                    result.code = code
                }

            }
        }
        return result
    }

    /**
     * 加入错题本
     */
    private fun addRecordToWrongBook() {
        // Needs a result; the spinner replaces the icon until the request ends.
        if (mResult == null)
            return
        addWrongBtnIcon?.setVisibility(View.GONE)
        addWrongBtnProgress?.setVisibility(View.VISIBLE)

        try {
            // The request uses the result's sid and the current tid.
            val input = WrongNotebookAdd.Input.buildInput(mResult?.sid, mTid, 1, 1)
            ApiRequest.request(mActivity, input, object : NetRequest.ResponseListener<WrongNotebookAdd>() {
                override fun onResponse(response: WrongNotebookAdd?) {
                    this@SingleResultDialog.addWrongBtnIcon?.setVisibility(View.VISIBLE)
                    this@SingleResultDialog.addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_success)
                    this@SingleResultDialog.addWrongBtnProgress?.setVisibility(View.GONE)
                    mOnWrongBookAddRemoveListener?.invoke(mTid, true)
                    // The matching entry is marked as added and given the returned wid, or an
                    // empty one if missing; deleteWrongNote later needs this wid. Only a matching
                    // entry flips the button to "remove".
                    for (i in mResult!!.wrongNotebookInfo.indices) {
                        if (mResult!!.wrongNotebookInfo[i].tid == mTid) {
                            mResult!!.wrongNotebookInfo[i].inWrongBook = 1
                            mResult!!.wrongNotebookInfo[i].wid = response?.wid?:""
                            this@SingleResultDialog.setAddwrongState(IN_WRONG_NOTE)
                            break
                        }
                    }


                    ToastUtil.showToast("添加成功")

                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    ToastUtil.showToast("添加失败")
                    this@SingleResultDialog.addWrongBtnIcon?.setVisibility(View.VISIBLE)
                    this@SingleResultDialog.addWrongBtnProgress?.setVisibility(View.GONE)
                }
            })
        } catch (e: Throwable) {
            // A request that throws before it is sent gets the same failure toast and icon reset
            // as an error response.
            ToastUtil.showToast("添加失败")
            addWrongBtnIcon?.setVisibility(View.VISIBLE)
            addWrongBtnProgress?.setVisibility(View.GONE)
        }
    }


    /**
     * 从错题本移除
     */
    private fun deleteWrongNote() {
        if (mResult == null)
            return
        // The delete request needs the entry's wid; with no match or an empty wid, nothing is sent
        // and the button stays as it is.
        val list = this.mResult!!.wrongNotebookInfo
        var convertResultActivity = ""
        for (i in list.indices) {
            if (list[i].tid != null && mTid.equals(list[i].tid)) {
                convertResultActivity = list[i].wid?:""
                break
            }
        }

        if (!TextUtils.isEmpty(convertResultActivity)) {
            addWrongBtnIcon?.setVisibility(View.GONE)
            addWrongBtnProgress?.setVisibility(View.VISIBLE)
            val input = FuseDelMistakes.Input.buildInput(convertResultActivity)
            ApiRequest.request(mActivity, input, object : NetRequest.ResponseListener<FuseDelMistakes>() {
                override fun onResponse(curInput: FuseDelMistakes?) {
                    dialogUtil.dismissWaitingDialog()
                    mOnWrongBookAddRemoveListener?.invoke(mTid, false)
                    // A non-null response resets the matching entry to not added with an empty wid
                    // and turns the button back to "add"; a null response shows the failure toast.
                    if (curInput != null) {
                        for (j in list.indices) {
                            if (list[j].tid == mTid){
                                ToastUtil.showToast(mActivity.resources.getString(R.string.wrong_note_delete_success))

                                addWrongBtnIcon?.setVisibility(View.VISIBLE)
                                addWrongBtnIcon?.setImageResource(R.drawable.fuse_result_add_to_wrong_add)
                                addWrongBtnProgress?.setVisibility(View.GONE)
                                list[j].inWrongBook = 0
                                list[j].wid = ""
                                setAddwrongState(NOT_IN_WRONG_NOTE)

                                break
                            }
                        }
                    } else {
                        ToastUtil.showToast(mActivity.resources.getString(R.string.wrong_note_delete_error))
                        addWrongBtnIcon?.setVisibility(View.VISIBLE)
                        addWrongBtnProgress?.setVisibility(View.GONE)
                    }
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    dialogUtil.dismissWaitingDialog()

                    ToastUtil.showToast(mActivity.resources.getString(R.string.wrong_note_delete_error))
                    addWrongBtnIcon?.setVisibility(View.VISIBLE)
                    addWrongBtnProgress?.setVisibility(View.GONE)
                }
            })
        }


    }

    /**
     * Returns the first position of tid, or 0 when the result is null or does not contain it; 0 is
     * also the first answer's position.
     */
    private fun getTidIndex(result: SearchResult?, tid: String): Int{
        if(result != null) {
            for (index in result.tids.indices) {
                if (result.tids[index] == tid) {
                    return index
                }
            }
        }

        return 0
    }

    /**
     * Forwards the activity's resume and pause to the page's hooks when the page defines them;
     * void(0) keeps the javascript: URL from replacing the page content.
     */
    fun onActivityResume() {
        mWebView?.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }

    fun onActivityPause() {
        mWebView?.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }
}
