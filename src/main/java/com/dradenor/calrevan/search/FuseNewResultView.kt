/*
 * Shows search results in a bottom sheet laid over the host activity's content view. Construction
 * adds a transparent mask container, inflates the sheet into it, and connects a ViewPager, its
 * FuseNewResultDialogAdapter, the page indicator and the sheet behavior. Callers store each page's
 * model list with setPageData and then call loadData. loadData fills the adapter, pre-creates
 * web-view holders and queues the explain, reason, answer and text requests on the adapter's
 * request queues. Sheet state changes and page selections both end in onSheetStateUpdated, which
 * refreshes the tips, hint and collect button. Adding or deleting a mistake ends in
 * updateCollectState, which writes the new flag into cached results and into the matching holders.
 */
package com.dradenor.calrevan.search

import com.meituan.robust.ChangeQuickRedirect

import ads.ActionHandler
import ads.ViewActionDispatcher
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Base64
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.room.q_2
import androidx.viewpager.widget.ViewPager
import app.AppContextHolder
import ad.splash.ActivityClickListener
import com.android.volley.Request
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.alrato.api.widget.ItemClickListener
import com.google.android.exoplayer2.source.hls.n
import com.homework.translate.ClickDispatcher as TranslateClickDispatcher
import com.dradenor.camera.view.CameraViewTapListener
import com.dradenor.calrevan.correct.v3.ui.ClickDispatcher
import com.dradenor.calrevan.net.model.v1.ExplainHasentry
import com.dradenor.calrevan.net.model.v1.FuseAddMistakes
import com.dradenor.calrevan.net.model.v1.FuseDelMistakes
import com.dradenor.calrevan.net.model.v1.WelvirexDetailReason
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.search.queue.FuseDetailQueue
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import com.dradenor.calrevan.utils.ToastUtils
import com.dradenor.calrevan.widget.CorrectNumberIndicator
import com.dradenor.calrevan.widget.ManyQuestionsPagerSlidingTabStrip
import com.dradenor.parent.widget.StateTextView
import com.dradenor.calrevan.widget.TranslateHelper
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import com.dradenor.parent.utils.abtest.ABTestUtil
import app.search.ui.CalreVanHelper
import density.DensityUtils
import errorlistener.FuseDetailQueue2
import errorlistener.ExplainDetailQueue
import errorlistener.ExplainListCallback
import errorlistener.LoadErrorListener
import errorlistener.PoemRequestManager
import errorlistener.YwRequestManager
import errorlistener.IgnoreErrorListener
import errorlistener.ReasonDetailCallback
import json.JsonParser2
import app.dispatch.ClickDispatcher as ViewClickDispatcher
import org.json.JSONArray
import org.json.JSONObject
import app.prefs.StatusBarUtils
import app.net.errors.StatsLogger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor parameters are read at these points: allowEdit and sourceType go to the adapter,
 * and allowEdit also gates onSheetStateUpdated. layoutMode picks the header or close-button layout
 * in applyDisplayMode. usePager decides whether the adapter gets the ViewPager, and only then are
 * holders pre-created in loadData. searchResult drives the answer button and the translate type
 * id.
 */
class FuseNewResultView(
    val activity: Activity,
    val allowEdit: Boolean,
    val sourceType: Int,
    val layoutMode: Int,
    val usePager: Boolean,
    val parentLayout: ViewGroup?,
    val searchResult: CalreVanResult?
) {
    var onPositionSelected: ((Int) -> Any?)? = null
    var identityFlagCallback: (() -> Any?)? = null
    var callbackHelper: ActionHandler? = null
    var onHidden: (() -> Any?)? = null
    /**
     * Called with the tid and true after a mistake is added, or false after it is deleted, and
     * only when the server returns a non-null response.
     */
    var onCollectChanged: ((String, Boolean) -> Any?)? = null
    /**
     * Assigned in initBottomSheet. The page-change listener reads its state and falls back to
     * state 4 while it is null.
     */
    var bottomSheetBehavior: ViewPagerBottomSheetBehavior<View>? = null
    /**
     * Receives every sheet state change before this class handles the change itself.
     */
    var onSheetStateChanged: ((View, Int) -> Any?)? = null
    /**
     * Receives each slide offset after the mask alpha has been updated.
     */
    var onSheetSlide: ((View, Float) -> Any?)? = null
    /**
     * Passed as the alreadyShown flag of onSheetStateUpdated, so when it is true the tips and
     * collect state refresh even when allowEdit is false. A list that loadData finds for the page
     * resets it to false.
     */
    var needsReload = false
    /**
     * The full-screen mask FrameLayout made by addBackgroundMask. The sheet layout is its child,
     * and onSlide fades its background in as the sheet rises.
     */
    var container: FrameLayout? = null
    /**
     * Created lazily in onSheetStateUpdated. Its stateMap is looked up by a key built from page,
     * pager item and answer index, and a stored 1 marks that item as collected.
     */
    var collectStore: KeyBuilder? = null
    /**
     * Normally assigned in init. loadData creates it again only if init threw before reaching that
     * assignment, which is why pauseAll, resumeAll and loadData check isInitialized.
     */
    lateinit var mAdapter: FuseNewResultDialogAdapter
    /**
     * Set to false at the start of every loadData and set to true once a list for the page is
     * found. setPageData uses it to tell whether a late-arriving list still has to be loaded.
     */
    var dataLoaded = false
    var onDataReady: (() -> Any?)? = null
    /**
     * Either the tab strip or the number indicator, as chosen by initIndicator. It is cast to
     * IndicatorAction wherever it is driven.
     */
    var indicatorView: HorizontalScrollView? = null
    /**
     * Starts false, and nothing in the constructor changes it. When set, it stops checkAnswerState
     * from looking up cached results.
     */
    var isReadOnly = false
    /**
     * Holds the model list for each page index. The first non-null list stored for a page is kept,
     * and later lists for that page are ignored.
     */
    val listsByPage = SparseArray<List<FuseDetailModel>>()
    /**
     * Stays at -1 until loadData selects a page, and clearAll sets it back to -1. The setter is
     * private, so only loadData and clearAll change it.
     */
    var currentPage = -1
        private set
    /**
     * Shared with the adapter, which receives it in the constructor and again in loadData's
     * fallback.
     */
    val recordHelper = ExplainDetailQueue(activity)
    var rootView: ViewGroup? = null
    var bottomSheetView: View? = null
    @JvmField var viewPager: ViewPager? = null
    var collapsedView: View? = null
    var tabStrip: ManyQuestionsPagerSlidingTabStrip? = null
    var indicator: CorrectNumberIndicator? = null
    var headerView: View? = null
    var closeButton: View? = null
    var tipsContainer: View? = null
    var tipAnchor: View? = null
    var titleView: TextView? = null
    var collectButton: StateTextView? = null
    var answerButton: TextView? = null
    var submitButton: StateTextView? = null
    var hintView: View? = null
    var feedbackIcon: ImageView? = null
    var floatView: View? = null
    var guideView: View? = null
    var swipeTabHint: View? = null
    var numberView: View? = null
    var flClearAndClose: View? = null
    var pageLoadTask: SearchResultFunction? = null
    var pagerContainer: FrameLayout? = null

    /**
     * Every step runs inside one try block. If a step throws, the stack trace is printed and
     * construction returns with only the fields assigned so far.
     */
    init {
        try {
            rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
            // The mask must exist before the layout is inflated and added, because container is
            // both the inflate parent and the view the layout is added to.
            addBackgroundMask()
            val root = LayoutInflater.from(activity).inflate(2131493203, container, false)
            val mask = container
            if (mask != null) {
                // The top padding is the status bar height plus 50 dp, so the sheet content starts
                // below the status bar.
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity) + DensityUtils.dp2px(AppContextHolder.context, 50)
                mask.setPadding(mask.paddingLeft, statusBarHeight, mask.paddingRight, mask.paddingBottom)
            }
            container?.addView(root)
            bottomSheetView = root!!.findViewById<View>(2131299025) as View
            viewPager = root.findViewById<View>(2131297151) as ViewPager
            if (!isReadOnly) {
                val sdk = Build.VERSION.SDK_INT
                // From API 28 upward, except API 29, the pager keeps two pages on each side alive.
                // When a delegate exists, an A/B switch can turn this off.
                if (sdk >= Build.VERSION_CODES.P && sdk != Build.VERSION_CODES.Q) {
                    val delegate = CalreVanHelper.delegate
                    var limitEnabled = true
                    if (delegate != null) {
                        limitEnabled = !ABTestUtil.isNoOffscreenPageLimitWith2()
                    }
                    if (limitEnabled) {
                        viewPager?.offscreenPageLimit = 2
                    }
                }
            }
            collapsedView = root.findViewById<View>(2131299494) as View
            tabStrip = root.findViewById<View>(2131299258) as ManyQuestionsPagerSlidingTabStrip
            indicator = root.findViewById<View>(2131296861) as CorrectNumberIndicator
            // Must run after tabStrip and indicator are looked up, since it hides one of them and
            // stores the other as indicatorView.
            initIndicator()
            headerView = root.findViewById<View>(2131297280) as View
            closeButton = root.findViewById<View>(2131296752) as View
            tipsContainer = root.findViewById<View>(2131297153) as View
            tipAnchor = root.findViewById<View>(2131296561) as View
            titleView = root.findViewById<View>(2131297180) as TextView
            collectButton = root.findViewById<View>(2131297178) as StateTextView
            answerButton = root.findViewById<View>(2131297177) as TextView
            submitButton = root.findViewById<View>(2131296542) as StateTextView
            hintView = root.findViewById<View>(2131296541) as View
            feedbackIcon = root.findViewById<View>(2131296540) as ImageView
            floatView = root.findViewById<View>(2131296545) as View
            val stv_reload = root.findViewById<View>(2131296546) as StateTextView
            val iv_close = root.findViewById<View>(2131296544) as ImageView
            guideView = root.findViewById<View>(2131299259) as View
            swipeTabHint = root.findViewById<View>(2131299254) as View
            numberView = root.findViewById<View>(2131299262) as View
            val clearView = root.findViewById<View>(2131299553) as View
            flClearAndClose = clearView
            clearView.setOnClickListener(ResultClickHandler(this, 0))
            numberView?.setOnClickListener(ViewClickDispatcher(this, 2))
            titleView?.text = activity.getString(2131820992)
            // Runs after closeButton and headerView are assigned, so layoutMode can switch their
            // visibility.
            applyDisplayMode()
            // The adapter receives the ViewPager only when usePager is true. Without it, loadData
            // skips pre-creating holders.
            mAdapter = FuseNewResultDialogAdapter(activity, allowEdit, sourceType, if (usePager) viewPager else null, recordHelper)
            // The indicator is given a page-selected listener, a page-change listener and a string
            // resource for the topic number. All three are set through IndicatorAction.
            viewPager?.adapter = mAdapter
            (indicatorView as IndicatorAction?)?.setPageSelectedListener(IndicatorPageListener(this))
            (indicatorView as IndicatorAction?)?.setOnPageChangeListener(FuseNewResultViewInitDialogClosure4(this))
            (indicatorView as IndicatorAction?)?.setTopicNumberString(2131821377)
            pageLoadTask = SearchResultFunction(this, 0)
            // bottomSheetView must already be found, since the behavior is taken from that view.
            initBottomSheet()
            closeButton?.setOnClickListener(ClickDispatcher(this, 1))
            viewPager?.viewTreeObserver?.addOnPreDrawListener(ResultPreDrawListener(this))
            // Runs after mAdapter exists, because it sets the adapter's tab-scroll, item-action
            // and page-switch callbacks.
            initListeners()
            recordHelper.addListener(NoOpListener())
            pagerContainer = root.findViewById<View>(2131296406) as FrameLayout
            CalreVanHelper.delegate?.onInit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The refresh flag is not read. Loading happens here only when the page is the current one and
     * its data is not loaded yet. For example, loadData(2) with no stored list leaves currentPage
     * at 2 and dataLoaded false, so a later setPageData(2, list) stores the list and loads it
     * right away.
     */
    fun setPageData(page: Int, list: List<FuseDetailModel>?, refresh: Boolean = false) {
        if (listsByPage.get(page) == null && list != null) {
            listsByPage.put(page, list)
        }
        val page1 = currentPage
        if (page1 == page && !dataLoaded) {
            loadData(page1)
        }
    }

    fun addMistake(model: FuseDetailModel, tid: String) {
        val image = model.imageData
        var imageBytes: ByteArray? = null
        try {
            // Flag 0 is Base64.DEFAULT. If decoding throws, imageBytes stays null and no request
            // is sent.
            imageBytes = Base64.decode(image, 0)
        } catch (e: Exception) {
        }
        if (imageBytes != null) {
            // A model whose expArea type is 2 is uploaded as type 100 with an empty extra string.
            // Any other model, including one with no expArea, is sent as 200 with a JSON extra
            // holding the formulas, style and question, where missing values become "" or 0.
            val type = if (model.expArea?.type == 2) 100 else 200
            val area = model.expArea
            var extra = ""
            if (area == null || area.type != 2) {
                val expArea = model.expArea
                val json = JSONObject()
                json.put("errorFormula", expArea?.errorFormula ?: "")
                json.put("correctFormula", expArea?.correctFormula ?: "")
                json.put("style", expArea?.style ?: 0)
                json.put("question", expArea?.question ?: "")
                extra = json.toString()
            }
            val input = FuseAddMistakes.Input.buildInput(model.sid, tid, type, extra)
            NetRequest.postImage(activity, input, imageBytes, object : NetRequest.ResponseListener<FuseAddMistakes>() {
                // A non-null response shows the feedback icon, tells onCollectChanged, and records
                // state 1 with the returned wid, or "" if there is none. A null response or a
                // network error only shows a toast and the icon.
                override fun onResponse(response: FuseAddMistakes?) {
                    if (response != null) {
                        feedbackIcon?.visibility = View.VISIBLE
                        feedbackIcon?.setImageResource(2131231493)
                        onCollectChanged?.invoke(tid, true)
                        ToastUtils.showToast("\u6dfb\u52a0\u6210\u529f")
                        updateCollectState(1, response.wid ?: "", tid)
                        return
                    }
                    ToastUtils.showToast("\u6dfb\u52a0\u5931\u8d25")
                    feedbackIcon?.visibility = View.VISIBLE
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    ToastUtils.showToast("\u6dfb\u52a0\u5931\u8d25")
                    feedbackIcon?.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * An empty wid means nothing has been collected, so no request is sent. On a non-null
     * response, the item is recorded as uncollected with state 0 and an empty wid.
     */
    fun deleteMistake(wid: String, model: FuseDetailModel?, tid: String) {
        if (wid.length > 0) {
            val input = FuseDelMistakes.Input.buildInput(wid)
            NetRequest.post(activity, input, object : NetRequest.ResponseListener<FuseDelMistakes>() {
                override fun onResponse(response: FuseDelMistakes?) {
                    if (response != null) {
                        feedbackIcon?.visibility = View.VISIBLE
                        feedbackIcon?.setImageResource(2131231492)
                        ToastUtils.showToast(activity.getString(2131821565))
                        onCollectChanged?.invoke(tid, false)
                        updateCollectState(0, "", tid)
                        return
                    }
                    ToastUtils.showToast(activity.getString(2131821564))
                    feedbackIcon?.visibility = View.VISIBLE
                }
            }, object : NetRequest.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    ToastUtils.showToast(activity.getString(2131821564))
                    feedbackIcon?.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * State 4 always hides the tips. Any other state does nothing unless allowEdit or alreadyShown
     * is true. Otherwise the tips are shown, and the hint is hidden whenever checkAnswerState
     * returns true.
     */
    fun onSheetStateUpdated(state: Int, alreadyShown: Boolean) {
        if ((!allowEdit && !alreadyShown) || state == 4) {
            if (state == 4) {
                setTipsVisible(false)
            }
        } else {
            setTipsVisible(true)
            val pager = viewPager
            val isAnswered = checkAnswerState(pager?.currentItem ?: 0)
            val view = hintView
            if (isAnswered) {
                view?.visibility = View.GONE
            } else {
                view?.visibility = View.VISIBLE
            }
            val model = mAdapter.getModel(pager?.currentItem ?: -1)
            model?.expArea
            val button = collectButton
            // The collect button is hidden here, but its text and tag are still set below. The tag
            // is 1 or 0, matching the stored collect state.
            button?.visibility = View.GONE
            val currentItem = pager?.currentItem ?: -1
            val holder = mAdapter.answerHolders.get(currentItem)?.get()
            val answerIndex = holder?.answerIndex ?: 0
            if (collectStore == null) {
                collectStore = KeyBuilder()
            }
            val store = collectStore!!
            // The key combines the adapter page, the pager item and the holder's answer index, so
            // different answers of one item keep separate collect states. The answer index falls
            // back to 0 when no holder is alive.
            val key = KeyBuilder.buildKey(currentPage, currentItem, answerIndex)
            if (button != null) {
                if (store.stateMap == null) {
                    store.stateMap = HashMap()
                }
                val stateMap = store.stateMap!!
                val collectState = if (stateMap.containsKey(key)) {
                    if (stateMap[key] == 1) 1 else 0
                } else {
                    0
                }
                if (collectState == 1) {
                    button.text = "\u53d6\u6d88\u5b58\u5230\u9519\u9898"
                    button.tag = 1
                } else {
                    button.text = "\u5b58\u5230\u9519\u9898\u672c"
                    button.tag = 0
                }
            }
        }
    }

    /**
     * Returns false only when all of these hold: the search config is enabled, the view is not
     * read-only, the current answer is not of type 1, the type category is neither 3 nor 4, and a
     * cached result already exists for the item. A non-type-2 item looks up explainDetail by
     * expArea.index and sid. A type-2 item looks up piTiData by answer id. Each false result is
     * logged as KS_C1_5_1 with type and style.
     */
    fun checkAnswerState(pageIndex: Int): Boolean {
        if (CalreVanHelper.getSearchConfig().enabled && !isReadOnly) {
            val model = mAdapter.getModel(pageIndex)
            val holder = mAdapter.answerHolders.get(pageIndex)?.get()
            val answerIndex = holder?.answerIndex ?: 0
            val answerItem = holder?.getAnswer(answerIndex)
            if (answerItem == null || answerItem.type != 1) {
                val itemType = FuseAreaUtil.getTypeCategory(model)
                if (itemType != 3 && itemType != 4) {
                    val current = mAdapter.getModel(pageIndex)
                    if (current != null) {
                        val type = current.expArea?.type
                        if (type == null || type != 2) {
                            val expIndex = current.expArea?.index
                            if (expIndex != null) {
                                if (mAdapter.explainDetail.findResult(expIndex, current.sid) != null) {
                                    StatsLogger.log("KS_C1_5_1", "type", current.expArea?.type.toString(),
                                        "style", current.expArea?.style.toString())
                                    return false
                                }
                            }
                        } else {
                            // The answer id comes from the live holder first. If no holder is
                            // alive, it falls back to the model's answerList entry at the same
                            // index, and it is null if that index is out of range.
                            val id = holder?.getAnswer(answerIndex)?.id
                                ?: model?.expArea?.answerList?.getOrNull(answerIndex)?.id
                            if (id != null && id.length != 0 && mAdapter.piTiData.getResultByTid(id) != null) {
                                StatsLogger.log("KS_C1_5_1", "type", current.expArea?.type.toString(),
                                    "style", current.expArea?.style.toString())
                                return false
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * The sheet starts in state 4 with a peek height of 0. The anchor offset is the cached maximum
     * height from FuseAreaUtil.
     */
    fun initBottomSheet() {
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(bottomSheetView)
        bottomSheetBehavior?.setPeekHeight(0)
        bottomSheetBehavior?.setAnchorOffset(FuseAreaUtil.getCachedMaxHeight())
        bottomSheetBehavior?.setState(4)
        bottomSheetBehavior?.setBottomSheetCallback(object : ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The mask fades in only once the sheet has passed the content height. For
                // example, with a screen height of 2000 and a slide offset of 0.8, offset is 1600.
                // With a content height of 1200 and a cached maximum of 800, the ratio is 0.5,
                // which gives an alpha of 127. At 1200 or below, the alpha stays at 0.
                val offset = ScreenUtils.getScreenHeight() * slideOffset
                if (offset > FuseAreaUtil.getContentHeight(activity)) {
                    val ratio = (offset - FuseAreaUtil.getContentHeight(activity)) / FuseAreaUtil.getCachedMaxHeight()
                    container?.background?.mutate()?.setAlpha((ratio * 255).toInt())
                } else {
                    container?.background?.mutate()?.setAlpha(0)
                }
                onSheetSlide?.invoke(bottomSheet, slideOffset)
                // Runs on every slide step, after the mask alpha and the onSheetSlide callback.
                TranslateHelper.prepareTranslate()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                onSheetStateChanged?.invoke(bottomSheet, newState)
                // State 3 shows the swipe-tab hint and hides the guide. States 4 and 6 do the
                // reverse. Other states leave both views unchanged.
                if (newState != 3) {
                    if (newState == 4 || newState == 6) {
                        try {
                            swipeTabHint?.visibility = View.GONE
                            guideView?.visibility = View.VISIBLE
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    try {
                        swipeTabHint?.visibility = View.VISIBLE
                        guideView?.visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
                val adapter = mAdapter
                // The adapter keeps the latest sheet state so it can use it for its own pages.
                adapter.sheetState = newState
                if (newState == 3) {
                    // tell the web pages of the current page that scrolling has ended
                    val page = adapter.currentPage
                    // Only holders that are still alive, are on the adapter's current page and
                    // have finished loading receive the call. The payload carries the page, the
                    // adapter's fromType, the answer index and the scroll offset that
                    // calcScrollOffset computes from the scroll view's scrollY.
                    val answerHolders = adapter.answerHolders
                    for (index in 0 until answerHolders.size()) {
                        val holder = answerHolders.valueAt(index)?.get()
                        if (holder != null && holder.pageIndex == page && holder.isLoaded) {
                            HybridWebView.ReturnCallback("natvieScrollEnd", holder.webView)
                                .call(FuseAreaUtil.buildPageInfo(holder.pageIndex, adapter.fromType, holder.answerIndex,
                                    adapter.calcScrollOffset(holder, holder.scrollView.scrollY), false))
                        }
                    }
                    // Queue holders get the same notice, but with buildPageInfo's default answer
                    // index, since only the web height and demo flag are passed by name.
                    val queueHolders = adapter.queueHolders
                    for (index in 0 until queueHolders.size()) {
                        val holder = queueHolders.valueAt(index)?.get()
                        if (holder != null && holder.pageIndex == page && holder.isLoaded) {
                            HybridWebView.ReturnCallback("natvieScrollEnd", holder.webView)
                                .call(FuseAreaUtil.buildPageInfo(holder.pageIndex, adapter.fromType,
                                    webHeight = adapter.calcScrollOffset(holder, holder.scrollView.scrollY), isDemo = false))
                        }
                    }
                }
                if (newState == 6) {
                    // The type id comes from searchResult when there is one. Otherwise it comes
                    // from the first model of the current page, and it is null if that page has no
                    // list.
                    val typeId = if (searchResult != null) {
                        searchResult.typeId
                    } else {
                        listsByPage.get(currentPage)?.getOrNull(0)?.typeId
                    }
                    // The clear-and-close view is held weakly. Its offset is the cached maximum
                    // height plus 15 dp minus 38 dp.
                    TranslateHelper.applyTranslate(typeId, false, WeakReference(flClearAndClose),
                        FuseAreaUtil.getCachedMaxHeight().toFloat() + DensityUtils.dp2px(AppContextHolder.context, 15)
                            - DensityUtils.dp2px(AppContextHolder.context, 38))
                }
                // Ends every state change by refreshing the tips, hint and collect button for the
                // new state.
                onSheetStateUpdated(newState, needsReload)
            }
        })
    }

    fun initListeners() {
        CalreVanHelper.getSearchConfig()
        val floatButton = floatView
        if (floatButton != null) {
            floatButton.visibility = View.GONE
        }
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Uses the live sheet state, or 4 when no behavior exists, so switching pages
                // refreshes the same views a state change would. The adapter's onPageSwitched
                // callback then runs.
                onSheetStateUpdated(bottomSheetBehavior?.state ?: 4, needsReload)
                mAdapter.onPageSwitched?.invoke()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        mAdapter.tabStripScrollListener = ViewActionDispatcher(this, 3)
        mAdapter.onItemAction = ActionHandler(this, 4)
        titleView?.setOnClickListener(ItemClickListener(this, 3))
        val answerView = answerButton
        val result = searchResult
        // The answer button is shown only when showAnswer is 1. The KS_C1_7_1 log sends pageIndex
        // "2" when the host activity's sourceFrom is 40 and "1" otherwise. Nothing is logged for
        // other activity types.
        if (result != null && result.showAnswer == 1) {
            answerView?.visibility = View.VISIBLE
            answerView?.text = "看参考答案"
            val host = activity
            if (host is AbstractCalreVanActivity) {
                if (host.sourceFrom == 40) {
                    StatsLogger.log("KS_C1_7_1", "search_sid", "${result.sid}", "pageIndex", "2")
                } else {
                    StatsLogger.log("KS_C1_7_1", "search_sid", "${result.sid}", "pageIndex", "1")
                }
            }
            answerView?.setOnClickListener(ActivityClickListener(this, 7))
        } else {
            answerView?.visibility = View.GONE
        }
        collectButton?.setOnClickListener(TranslateClickDispatcher(this, 5))
        val hint = hintView
        if (hint != null) {
            // The last tap time is kept by the debounce listener so repeated taps on the hint
            // within 800 ms are handled only once.
            val clicked = AtomicReference<Long?>(0L)
            hint.setOnClickListener(OnClickDebounceListener(clicked, this))
        }
        floatButton?.setOnClickListener(CameraViewTapListener(this, 2))
        // This replaces any onPageSwitched callback set earlier. updateCollectState and the
        // page-change listener then invoke whatever is stored here.
        mAdapter.onPageSwitched = q_2(this, 1)
    }

    /**
     * With a delegate, the CorrectNumberIndicator is shown. Without one, the tab strip is shown.
     * The visible view becomes indicatorView, and the other is hidden.
     */
    fun initIndicator() {
        val target: HorizontalScrollView?
        if (CalreVanHelper.delegate != null) {
            tabStrip?.visibility = View.GONE
            indicator?.visibility = View.VISIBLE
            target = indicator
        } else {
            tabStrip?.visibility = View.VISIBLE
            indicator?.visibility = View.GONE
            target = tabStrip
        }
        indicatorView = target
    }

    /**
     * Does nothing when rootView is null, which leaves container null. The mask then fills the
     * root content view and starts fully transparent.
     */
    fun addBackgroundMask() {
        if (rootView != null) {
            val mask = FrameLayout(activity)
            container = mask
            mask.background = ContextCompat.getDrawable(activity, 2131100395)
            // mutate gives the mask its own drawable state, so the alpha changes here and in
            // onSlide do not affect other users of the same drawable resource.
            container?.background?.mutate()?.setAlpha(0)
            rootView?.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Reports a real show for every loaded holder of the given page, covering both the answer
     * holders and the queue holders.
     */
    fun clearPageCache(page: Int) {
        reportRealShow(mAdapter.answerHolders, page)
        reportRealShow(mAdapter.queueHolders, page)
    }

    /**
     * Holders are kept through weak references, so holders that have been collected pass a null
     * web view. Nothing runs if the adapter was never created.
     */
    fun pauseAll() {
        if (::mAdapter.isInitialized) {
            val adapter = mAdapter
            val answerHolders = adapter.answerHolders
            for (index in 0 until answerHolders.size()) {
                adapter.pauseWebView(answerHolders.valueAt(index)?.get()?.webView)
            }
            val queueHolders = adapter.queueHolders
            for (index in 0 until queueHolders.size()) {
                adapter.pauseWebView(queueHolders.valueAt(index)?.get()?.webView)
            }
        }
    }

    /**
     * Forwards the result only when the host is a ZybBaseActivity, and only to web views whose
     * holders are still alive.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val host = activity
        if (host is ZybBaseActivity) {
            val adapter = mAdapter
            val answerHolders = adapter.answerHolders
            for (index in 0 until answerHolders.size()) {
                answerHolders.valueAt(index)?.get()?.webView?.onActivityResult(host, requestCode, resultCode, intent)
            }
            val queueHolders = adapter.queueHolders
            for (index in 0 until queueHolders.size()) {
                queueHolders.valueAt(index)?.get()?.webView?.onActivityResult(host, requestCode, resultCode, intent)
            }
        }
    }

    fun resumeAll() {
        if (::mAdapter.isInitialized) {
            val adapter = mAdapter
            val answerHolders = adapter.answerHolders
            for (index in 0 until answerHolders.size()) {
                adapter.resumeWebView(answerHolders.valueAt(index)?.get()?.webView)
            }
            val queueHolders = adapter.queueHolders
            for (index in 0 until queueHolders.size()) {
                adapter.resumeWebView(queueHolders.valueAt(index)?.get()?.webView)
            }
        }
    }

    /**
     * Selects the page and clears dataLoaded before anything else. If no list is stored yet, the
     * method stops there, and a later setPageData for this page completes the load.
     */
    fun loadData(page: Int) {
        currentPage = page
        dataLoaded = false
        val list = listsByPage.get(page)
        val pager = viewPager
        if (!::mAdapter.isInitialized) {
            mAdapter = FuseNewResultDialogAdapter(activity, allowEdit, sourceType, if (usePager) pager else null, recordHelper)
        }
        if (list != null) {
            dataLoaded = true
            val adapter = mAdapter
            val data = adapter.data
            data.clear()
            data.addAll(list)
            // counts[0]: items shown by answer holders, counts[1]: items shown by queue holders
            val counts = intArrayOf(0, 0)
            if (data.size > 0) {
                for (model in data) {
                    val style = model.expArea?.style ?: 0
                    if (style >= 0 && style < 11) {
                        counts[0]++
                    }
                    val styleValue = model.expArea?.style
                    if (styleValue != 30 && styleValue != 31 && styleValue != 900) {
                        if (styleValue != 100 && styleValue != 101 && styleValue != 901 && styleValue != 102
                            && styleValue != 103 && styleValue != -12321) {
                            continue
                        }
                        counts[1]++
                        continue
                    }
                    counts[0]++
                }
            }
            // Holders are pre-created only when the adapter received the ViewPager, the adapter is
            // not yet prepared, and the A/B switch allows it.
            val adapterPager = adapter.viewPager
            if (adapterPager != null) {
                try {
                    if (!adapter.isPrepared) {
                        val delegate = CalreVanHelper.delegate
                        val prepare = if (delegate != null) !ABTestUtil.isNoPrepareInitItem() else true
                        if (prepare) {
                            val sdk = Build.VERSION.SDK_INT
                            // Caps the number of holders pre-created per kind. API 29 gets up to
                            // 2, other API levels from 28 up get up to 4, and older ones get 1.
                            // For example, on API 29 with counts[0] = 5, the loop creates holders
                            // for indexes 0 and 1 and then breaks.
                            val lastIndex = if (sdk == Build.VERSION_CODES.Q) 1 else if (sdk >= Build.VERSION_CODES.P) 3 else 0
                            if (counts[0] > 0 && adapter.answerPrepared == 0) {
                                // The prepared flag is set before the loop runs, so each holder
                                // kind is pre-created at most once per adapter, even if the loop
                                // throws.
                                adapter.answerPrepared = 1
                                for (index in 0 until counts[0]) {
                                    // Each holder is obtained, handed back to the adapter through
                                    // recycle, and preloaded with its web view. Any Throwable from
                                    // this step is swallowed.
                                    val holder = adapter.obtainHolder(1, adapterPager) as FuseResultViewHolder
                                    adapter.recycle(holder)
                                    adapter.preload(holder.webView, holder)
                                    if (index == lastIndex) {
                                        break
                                    }
                                }
                            }
                            if (counts[1] > 0 && adapter.queuePrepared == 0) {
                                adapter.queuePrepared = 1
                                for (index in 0 until counts[1]) {
                                    val holder = adapter.obtainHolder(2, adapterPager) as FuseResultViewHolder
                                    adapter.recycle(holder)
                                    adapter.preload(holder.webView, holder)
                                    if (index == lastIndex) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            // The adapter is refreshed before the request queues are filled, so pages can bind
            // while the requests are still pending.
            adapter.notifyDataSetChanged()
            val reasonDetail = adapter.reasonDetail
            val logger = FuseNewResultDialogAdapter.LOGGER
            val explainItems = ArrayList<ExplainDetailQueue.ExplainDetailRequestModel>()
            logger.info("prepareDetail mData=" + data.size)
            val size = data.size
            var sid = ""
            for (index in 0 until size) {
                val model = data[index]
                val status = model.expArea?.expType
                // Items with expType 0 get no requests at all, and their sid does not update the
                // last-sid tracker.
                if (status != null && status == 0) {
                    continue
                }
                val itemSid = model.sid
                val errorFormula = model.expArea?.errorFormula ?: ""
                val question = model.expArea?.question ?: ""
                val expIndex = model.expArea?.index ?: -1
                val style = model.expArea?.style ?: -1
                val correctFormula = model.expArea?.correctFormula ?: ""
                val expType = model.expArea?.expType ?: -1
                val styleOrZero = model.expArea?.style ?: 0
                // Only styles 0 to 10 take part in explain detail and reason requests.
                if (styleOrZero >= 0 && styleOrZero < 11) {
                    // An existing request with no result has its status reset to 0 and is
                    // dispatched again. A request is added only when none exists for the index and
                    // sid.
                    if (errorFormula.length > 0) {
                        val explainDetail = adapter.explainDetail
                        val explainSid = model.sid
                        if (CalreVanHelper.getSearchConfig().enabled) {
                            val item = explainDetail.findRequest(expIndex, explainSid)
                            if (item == null) {
                                val newItem = FuseDetailQueue2.DetailRequest(explainSid, style, errorFormula, question, expIndex)
                                newItem.correctFormula = correctFormula
                                explainDetail.requests.add(newItem)
                                explainDetail.dispatch()
                            } else if (explainDetail.findResult(expIndex, explainSid) == null) {
                                item.status = 0
                                explainDetail.dispatch()
                            }
                        }
                        // Reason entries build up in reasonDetail.results and are sent in a single
                        // request after the loop.
                        val reason = JSONObject()
                        reason.put("question", question)
                        reason.put("errorFormula", errorFormula)
                        reason.put("correctFormula", correctFormula)
                        reason.put("style", style)
                        reason.put("index", expIndex)
                        reason.put("expType", expType)
                        reasonDetail.results.put(reason)
                    }
                    // The explain-list batch skips items without a formula or question, without an
                    // index or style, and items of style 1.
                    if ((errorFormula.length > 0 || question.length > 0) && (expIndex != -1 && style != -1 && style != 1)) {
                        explainItems.add(ExplainDetailQueue.ExplainDetailRequestModel(model.sid, style, errorFormula, question, expIndex))
                    }
                }
                // The answer list is routed by style. Styles 30, 31 and 900 go to flightText and
                // piTiData. Styles 100 and 101 go to answerData. Styles 901 and 102 go to ocrData.
                // Other styles, including 103 and -12321, queue nothing here.
                val styleValue = model.expArea?.style
                if (styleValue != 30 && styleValue != 31 && styleValue != 900) {
                    if (styleValue != 100 && styleValue != 101) {
                        if (styleValue == 901 || styleValue == 102) {
                            if (model.expArea?.answerList != null) {
                                val answers = model.expArea?.answerList
                                if (answers!!.size > 0) {
                                    val answerJson = JsonParser2.toJson(model.expArea?.answerList)
                                    logger.info("prepareDetail answerList=" + answerJson)
                                    if (answerJson!!.length > 0) {
                                        val ocrData = adapter.ocrData
                                        // Requests are keyed by sid together with the answer
                                        // list's JSON, so the same answers under another sid form
                                        // a separate request. A null sid queues nothing.
                                        if (itemSid != null) {
                                            val item = ocrData.findRequest(itemSid, answerJson)
                                            if (item == null) {
                                                ocrData.queue.add(YwRequestManager.RequestModel(itemSid, answerJson))
                                                ocrData.scheduleRequests()
                                            } else if (ocrData.getResult(itemSid, answerJson) == null) {
                                                item.status = 0
                                                ocrData.scheduleRequests()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (model.expArea?.answerList != null) {
                            val answers = model.expArea?.answerList
                            if (answers!!.size > 0) {
                                val answerJson = JsonParser2.toJson(model.expArea?.answerList)
                                if (answerJson!!.length > 0) {
                                    val answerData = adapter.answerData
                                    if (itemSid != null) {
                                        val item = answerData.findModel(itemSid, answerJson)
                                        if (item == null) {
                                            answerData.models.add(PoemRequestManager.YWPoemRequestModel(itemSid, answerJson))
                                            answerData.drainQueue()
                                        } else if (answerData.findResult(itemSid, answerJson) == null) {
                                            item.status = 0
                                            answerData.drainQueue()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (model.expArea?.answerList != null) {
                        val answers = model.expArea?.answerList
                        if (answers!!.size > 0) {
                            val answerJson = JsonParser2.toJson(model.expArea?.answerList)
                            if (answerJson != null && answerJson.length > 0) {
                                val flightText = adapter.flightText
                                val flightSid = model.sid
                                val flightItem = flightText.findModel(flightSid, answerJson)
                                if (flightItem == null) {
                                    flightText.requestModels.add(errorlistener.FuseDetailQueue.DetailRequestModel(flightSid, answerJson))
                                    flightText.sendNext()
                                } else if (flightText.findResult(answerJson) == null) {
                                    flightItem.status = 0
                                    flightText.sendNext()
                                }
                                val piTiData = adapter.piTiData
                                val piTiSid = model.sid
                                val piTiStyle = model.expArea?.style ?: -1
                                // The piTiData request is queued only when the search config is
                                // enabled. The flightText request above is queued either way.
                                if (CalreVanHelper.getSearchConfig().enabled) {
                                    val piTiItem = piTiData.findRequest(piTiSid, answerJson)
                                    if (piTiItem == null) {
                                        piTiData.requests.add(FuseDetailQueue.DetailRequestModel(piTiSid, piTiStyle, answerJson))
                                        piTiData.dispatchRequests()
                                    } else if (piTiItem.status != 2) {
                                        // a request not answered yet is asked again
                                        piTiItem.status = 0
                                        piTiData.dispatchRequests()
                                    }
                                }
                            }
                        }
                    }
                }
                // After the loop, sid holds the sid of the last item that was not skipped. The
                // reason cache check below uses it.
                sid = itemSid
            }
            CalreVanHelper.getSearchConfig()
            val explainQueue = adapter.explainQueue
            // The explain-list queue is replaced with this page's items, not appended to. Each
            // item is marked with status 1 as it is serialized into the request array.
            val queued = explainQueue.requests
            queued.clear()
            queued.addAll(explainItems)
            val array = JSONArray()
            val iterator = queued.listIterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val json = JSONObject()
                json.put("errorFormula", item.errorFormula)
                json.put("question", item.question)
                json.put("style", item.style)
                array.put(json)
                item.status = 1
            }
            if (array.length() != 0) {
                // All items go out in one request, tagged with the first queued item's sid. No
                // request is made when the array is empty.
                val input = ExplainHasentry.Input.buildInput(array.toString(), queued[0].sid)
                NetRequest.post(explainQueue.activity, input, ExplainListCallback(queued, explainQueue),
                    LoadErrorListener(explainQueue))
            }
            // If a reason result is already cached for the last sid, the pending entries are
            // dropped unsent. Otherwise they are posted with type 5, and the buffer is emptied
            // either way.
            if (reasonDetail.mCacheResult.get(sid) != null) {
                reasonDetail.results = JSONArray()
            } else {
                val reasons = reasonDetail.results
                if (reasons.length() > 0) {
                    val input = WelvirexDetailReason.Input.buildInput(5, reasonDetail.results.toString())
                    NetRequest.post(reasonDetail.activity, input, ReasonDetailCallback(reasonDetail, sid), IgnoreErrorListener())
                    reasonDetail.results = JSONArray()
                }
            }
            (indicatorView as IndicatorAction?)?.setViewPager(pager, list)
            // Only source types 1 and 2 are logged, as mode "3" and mode "4".
            val type = sourceType
            if (type == 2 || type == 1) {
                StatsLogger.log("HPF_003", "mode", if (type == 1) "3" else "4")
            }
            (indicatorView as IndicatorAction?)?.notifyDataSetChanged()
            // needsReload is cleared only after a list was actually loaded.
            needsReload = false
        }
    }

    /**
     * Empties the stored page lists, resets the selected page, clears the adapter's request queues
     * and holder maps, and evicts the result and view caches. Unlike pauseAll, it does not check
     * whether mAdapter was initialized.
     */
    fun clearAll() {
        listsByPage.clear()
        currentPage = -1
        val adapter = mAdapter
        // Each queue cancels its requests before its state is cleared, so late responses do not
        // refill the cleared data.
        adapter.flightText.clear()
        adapter.piTiData.clear()
        adapter.answerHolders.clear()
        adapter.explainDetail.clear()
        val reasonDetail = adapter.reasonDetail
        reasonDetail.results = JSONArray()
        reasonDetail.mCacheResult.evictAll()
        adapter.answerData.clear()
        adapter.ocrData.clear()
        adapter.queueHolders.clear()
        adapter.cache.evictAll()
    }

    /**
     * Applies only to holders that are alive, loaded and on the given page. The logged index has
     * the form "page-answerIndex", for example "2-0", and the answer index is 0 for holders that
     * are not FuseAnswerViewHolder.
     */
    fun <T : FuseResultViewHolder> reportRealShow(fragments: SparseArray<WeakReference<T>>, page: Int) {
        for (index in 0 until fragments.size()) {
            val holder: FuseResultViewHolder? = fragments.valueAt(index)?.get()
            if (holder != null) {
                val answerIndex = if (holder is FuseAnswerViewHolder) holder.answerIndex else 0
                if (holder.pageIndex == page && holder.isLoaded) {
                    mAdapter.notifyPageShow(holder.pageIndex, holder.webView, answerIndex,
                        mAdapter.calcScrollOffset(holder, holder.scrollView.scrollY))
                    val str = holder.resultData?.sid ?: ""
                    val str2 = holder.tid
                    StatsLogger.log("ks_welvirex_sdk_resultpage_realshow", "tidType",
                        FuseAreaUtil.getCategoryIndex(FuseAreaUtil.getTypeCategory(holder.resultData)).toString(),
                        "tid", str2, "searchid", str, "index", "$page-$answerIndex")
                }
            }
        }
    }

    /**
     * Mode 1 shows the header and hides the close button. Mode 2 shows the close button and makes
     * the header INVISIBLE, so the header still takes up its space. Any other mode leaves both as
     * inflated.
     */
    fun applyDisplayMode() {
        when (layoutMode) {
            1 -> {
                closeButton?.visibility = View.GONE
                headerView?.visibility = View.VISIBLE
            }
            2 -> {
                closeButton?.visibility = View.VISIBLE
                headerView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Notifies loaded holders on every page except the given one, with an empty payload.
     */
    fun <T : FuseResultViewHolder> notifySiblingPages(fragments: SparseArray<WeakReference<T>>, page: Int) {
        for (index in 0 until fragments.size()) {
            val holder: FuseResultViewHolder? = fragments.valueAt(index)?.get()
            if (holder != null && holder.pageIndex != page && holder.isLoaded) {
                HybridWebView.ReturnCallback("noticeFromSiblingPage", holder.webView).call("")
            }
        }
    }

    /**
     * Showing changes the anchor only when the tips container was GONE. Hiding always sets both to
     * GONE.
     */
    fun setTipsVisible(visible: Boolean) {
        val anchor = tipAnchor
        val tipsView = tipsContainer
        if (visible) {
            if (tipsView != null && tipsView.visibility == View.GONE) {
                tipsView.visibility = View.VISIBLE
                anchor?.visibility = View.VISIBLE
            }
        } else {
            tipsView?.visibility = View.GONE
            anchor?.visibility = View.GONE
        }
    }

    /**
     * Does nothing while the activity is finishing or the adapter has no pages. If selectPage
     * throws, the pager is not moved.
     */
    fun setCurrentPage(index: Int) {
        if (!activity.isFinishing) {
            try {
                if (mAdapter.pageCount <= 0) {
                    return
                }
                mAdapter.selectPage(index)
            } catch (exception: Exception) {
                return
            }
            val pager = viewPager
            try {
                // Jumps without animation. Exceptions from the jump or the post are swallowed.
                pager?.setCurrentItem(index, false)
                pager?.post(n(this, 4))
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Works on the pager's current item and follows the same type-2 split as checkAnswerState.
     * Non-type-2 items update the explain result found by expArea.index and sid, and flag holders
     * with the same index. Type-2 items update the piTiData result found by tid, and flag holders
     * with that tid. onPageSwitched runs once for each matching holder.
     */
    fun updateCollectState(state: Int, wid: String, tid: String) {
        val pager = viewPager
        val position = pager?.currentItem ?: -1
        val model = mAdapter.getModel(position)
        val type = model?.expArea?.type
        if (type == null || type != 2) {
            val expIndex = model?.expArea?.index
            if (expIndex != null) {
                val result = mAdapter.explainDetail.findResult(expIndex, model.sid ?: "")
                if (result != null) {
                    result.inWrongNotebook = state
                    result.wid = wid
                    val holders = mAdapter.answerHolders
                    for (index in 0 until holders.size()) {
                        val holder = holders.valueAt(index)?.get()
                        if (holder != null && holder.resultData?.expArea?.index == expIndex) {
                            holder.resultData?.inWrongBookFlag = state == 1
                            mAdapter.onPageSwitched?.invoke()
                        }
                    }
                }
            }
        } else {
            val result = mAdapter.piTiData.getResultByTid(tid)
            if (result != null) {
                result.inWrongNotebook = state
                result.wid = wid
                val holders = mAdapter.answerHolders
                for (index in 0 until holders.size()) {
                    val holder = holders.valueAt(index)?.get()
                    if (holder != null) {
                        if (holder.tid == tid) {
                            holder.resultData?.inWrongBookFlag = state == 1
                            mAdapter.onPageSwitched?.invoke()
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * indicatorView is cast to this interface for each indicator call: listeners, the topic number
     * string, binding the pager with the page's model list, and data refreshes.
     */
    interface IndicatorAction {
        fun notifyDataSetChanged()

        fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?)

        fun setPageSelectedListener(listener: PageSelelctStaionListener?)

        fun setTopicNumberString(@StringRes resId: Int)

        fun setViewPager(viewPager: ViewPager?, list: List<FuseDetailModel>?)

        interface PageSelelctStaionListener {
            // fromClick separates a selection made by tapping the indicator from one made by other
            // means.
            fun onPageSelected(position: Int, fromClick: Boolean)
        }
    }

}
