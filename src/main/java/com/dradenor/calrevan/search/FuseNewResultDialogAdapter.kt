package com.dradenor.calrevan.search

import android.app.Activity
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.baidu.homework.common.log.Logger
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.common.web.WebView
import com.dradenor.calrevan.R
import com.dradenor.calrevan.net.model.v1.WelvirexDetailReason
import com.dradenor.calrevan.search.model.FuseDetailModel
import com.dradenor.calrevan.search.queue.FuseDetailQueue
import com.dradenor.calrevan.search.queue.FuseReasonDetail
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import errorlistener.ExplainDetailQueue
import errorlistener.FuseDetailQueue2
import errorlistener.PoemRequestManager
import errorlistener.YwRequestManager
import java.lang.ref.WeakReference

/**
 * Pager adapter of the fuse result dialog: one page per item of [data]. Answer pages (type 1) show
 * an explain web page fed by the explain, PiTi and flight-text queues; question-queue pages
 * (type 2, the Chinese answer styles) are fed by the word and poem queues. Every queue tells the
 * adapter when a result arrives, and the pages of that sid are filled again.
 */
class FuseNewResultDialogAdapter(
    @JvmField val activity: Activity,
    val allowEdit: Boolean,
    @JvmField val fromType: Int,
    val viewPager: ViewPager?,
    val explainQueue: ExplainDetailQueue
) : RecyclePagerAdapter<FuseResultViewHolder>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val LOGGER: Logger = Logger.getLogger("FuseNewResultDialogAdapter")

        const val TYPE_ANSWER = 1
        const val TYPE_QUEUE = 2

        /** The page listeners' way in when a holder's template load has ended (failed: it ended in an error). */
        @JvmStatic
        fun dispatchTemplateLoaded(adapter: FuseNewResultDialogAdapter, holder: FuseResultViewHolder, failed: Boolean) {
            adapter.onPageTemplateLoaded(holder, failed)
        }
    }

    val data = ArrayList<FuseDetailModel>()

    @JvmField
    val answerHolders = SparseArray<WeakReference<FuseAnswerViewHolder>>()

    @JvmField
    val queueHolders = SparseArray<WeakReference<QuestionQueueViewHolder>>()

    /** The page data last sent to each page, by sid and area index, so an unchanged page isn't sent again. */
    val cache = FuseNewResultDialogAdapterMUniqueCacheClosure()

    val flightText = errorlistener.FuseDetailQueue(activity).also { it.adapter = this }
    val explainDetail = FuseDetailQueue2(activity).also { it.dialogAdapter = this }
    val piTiData = FuseDetailQueue(activity).also { it.adapter = this }
    val reasonDetail = FuseReasonDetail(activity).also { it.adapter = this }
    val answerData = PoemRequestManager(activity).also { it.adapter = this }
    val ocrData = YwRequestManager(activity).also { it.adapter = this }

    var onPageSwitched: (() -> Any?)? = null
    var tabStripScrollListener: (() -> Any?)? = null
    var onItemAction: (() -> Any?)? = null
    var dataChangedCallback: (() -> Unit)? = null

    var sheetState = 4
    var currentPage = 0
    /** The question tab last chosen on the photo, -1 before any. */
    var focusPosition = -1
    var isPrepared = false
    var answerPrepared = 0
    var queuePrepared = 0

    private val gson = Gson()
    private val suppressLongClick = SuppressLongClickListener()

    val pageCount: Int
        get() = data.size

    fun getModel(position: Int): FuseDetailModel? = data.getOrNull(position)

    fun selectPage(index: Int) {
        currentPage = index
    }

    override fun getDataCount(): Int = data.size

    /** The Chinese answer styles get a question-queue page, every other style an answer page. */
    override fun getItemType(position: Int): Int {
        return when (getModel(position)?.expArea?.style) {
            100, 101, 102, 103, 901, -12321 -> TYPE_QUEUE
            else -> TYPE_ANSWER
        }
    }

    override fun onCreateHolder(itemType: Int, parent: ViewGroup): RecyclePagerAdapter.ItemHolder {
        val inflater = LayoutInflater.from(activity)
        val holder: FuseResultViewHolder
        if (itemType == TYPE_QUEUE) {
            val queueHolder = QuestionQueueViewHolder(inflater.inflate(R.layout.fuse_result_queue_page, parent, false))
            queueHolder.webView?.addActionListener(CalreVanActionListener(queueHolder, this))
            queueHolder.webView?.setPageStatusListener(ChineseWebClient(queueHolder, this))
            holder = queueHolder
        } else {
            val answerHolder = FuseAnswerViewHolder(inflater.inflate(R.layout.fuse_result_answer_page, parent, false))
            answerHolder.webView?.addActionListener(FuseMathActionListener(answerHolder, this))
            answerHolder.webView?.setPageStatusListener(MathWebClient(answerHolder, this))
            holder = answerHolder
        }
        val webView = holder.webView
        webView?.setOnLongClickListener(suppressLongClick)
        webView?.isVerticalScrollBarEnabled = false
        webView?.isHorizontalScrollBarEnabled = false
        holder.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            tabStripScrollListener?.invoke()
        })
        return holder
    }

    override fun onBind(holder: FuseResultViewHolder, position: Int) {
        holder.pageIndex = position
        if (holder is FuseAnswerViewHolder) {
            answerHolders.put(position, WeakReference(holder))
        } else if (holder is QuestionQueueViewHolder) {
            queueHolders.put(position, WeakReference(holder))
        }
        loadHolderData(holder, getModel(position))
    }

    override fun onItemRecycled(holder: FuseResultViewHolder, position: Int) {
        holder.isVisible = false
        if (holder is FuseAnswerViewHolder) {
            answerHolders.remove(position)
        } else if (holder is QuestionQueueViewHolder) {
            queueHolders.remove(position)
        }
    }

    /**
     * Puts the model into the holder; a page whose template is already in the web view is filled at
     * once, any other page loads the template first and is filled when it reports it has loaded.
     */
    fun loadHolderData(holder: FuseResultViewHolder, model: FuseDetailModel?) {
        holder.resultData = model
        holder.isVisible = false
        holder.setSelectTid(model?.selectTid)
        if (model == null) {
            return
        }
        val webView = holder.webView ?: return
        if (holder.isLoaded && webView.isPageLoadCompleted()) {
            initPage(holder)
        } else {
            if (holder is FuseAnswerViewHolder) {
                holder.showLoading()
            } else if (holder is QuestionQueueViewHolder) {
                holder.showLoading()
            }
            preload(webView, holder)
        }
    }

    /** Loads the result template into the web view ahead of its data. */
    fun preload(webView: HybridWebView?, holder: FuseResultViewHolder) {
        holder.isLoaded = false
        try {
            webView?.loadUrl(FuseAreaUtil.getFuseUrl())
        } catch (e: Throwable) {
            LOGGER.error("preload page %d failed: %s", holder.pageIndex, e.toString())
        }
    }

    /** A template that failed to load leaves the page's retry view, which asks its queues again. */
    fun onPageTemplateLoaded(holder: FuseResultViewHolder, failed: Boolean) {
        if (failed) {
            holder.isLoaded = false
            cache.remove(uniqueKey(holder.resultData))
            if (holder is FuseAnswerViewHolder) {
                holder.showFooter(piTiData, explainDetail)
            } else if (holder is QuestionQueueViewHolder) {
                holder.bindQueues(ocrData, answerData)
            }
            return
        }
        holder.isLoaded = true
        initPage(holder)
    }

    /** Sends the page its data ("fePageInit") with whatever detail results have come in for it. */
    fun initPage(holder: FuseResultViewHolder) {
        val model = holder.resultData ?: return
        val webView = holder.webView ?: return
        val area = model.expArea
        val answerJson = if (area?.answerList != null) gson.toJson(area.answerList) else ""
        val fisJson = if (holder is QuestionQueueViewHolder) {
            ocrData.getResult(model.sid, answerJson)?.json
                ?: answerData.findResult(model.sid, answerJson)?.json ?: ""
        } else {
            flightText.findResult(holder.tid)?.fisJson ?: ""
        }
        val key = uniqueKey(model)
        val analysis = FuseAreaUtil.getAnalysisData(
            model.imageData, area?.errorFormula, area?.correctFormula, "", fromType, 0, false,
            holder.pageIndex, area?.index ?: 0, key, fisJson, "", "", area?.style ?: -1,
            getItemType(holder.pageIndex), model.sid, holder.tid, area?.isHandWring ?: 0, model.pid,
            area?.coordinate, false, model.courseId ?: 0, model.rotateAngle ?: 0, model.pageId,
            area?.calRightAnswer, model.isWholePageHandWring
        )
        if (holder.isVisible && cache.get(key) == analysis) {
            return
        }
        cache.put(key, analysis)
        HybridWebView.JsCallback("fePageInit", webView).call(analysis)
        if (holder is FuseAnswerViewHolder) {
            holder.stateLayout.showMainView()
        } else if (holder is QuestionQueueViewHolder) {
            holder.adapter.showMainView()
        }
        holder.isVisible = true
    }

    private fun uniqueKey(model: FuseDetailModel?): String = "${model?.sid}_${model?.expArea?.index}"

    /** Vertical offset of the page in the sheet: the room above the bottom area plus the scroll. */
    fun calcScrollOffset(holder: FuseResultViewHolder, scrollY: Int): Int {
        val topHeight = activity.resources.getDimensionPixelSize(R.dimen.fs_result_top_height)
        return ScreenUtils.getScreenHeight() - topHeight - FuseAreaUtil.getCachedMaxHeight() + scrollY
    }

    /** Tells a shown page where it stands, so it can fetch what belongs below it ("feGetAdx"). */
    fun notifyPageShow(pageIndex: Int, webView: HybridWebView?, answerIndex: Int, offset: Int) {
        webView ?: return
        HybridWebView.JsCallback("feGetAdx", webView)
            .call(FuseAreaUtil.buildPageInfo(pageIndex, fromType, answerIndex, offset, false))
    }

    fun pauseWebView(webView: WebView?) {
        webView?.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);")
    }

    fun resumeWebView(webView: WebView?) {
        webView?.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);")
    }

    fun onExplainDataReady(result: errorlistener.FuseDetailQueue.DetailResult) {
        refreshPages(result.sid)
    }

    fun dispatchDetailResult(result: FuseDetailQueue2.DetailResult) {
        refreshPages(result.sid)
    }

    fun onReasonUpdated(result: FuseDetailQueue.DetailResult) {
        refreshPages(result.sid)
    }

    /** The error reasons of one search arrived (FuseReasonDetail caches them): its pages fill again. */
    fun dispatchReasonList(sid: String, reasons: Map<Long?, WelvirexDetailReason.ListItem?>) {
        refreshPages(sid)
    }

    fun handleDataLoadSuccess(sid: String?, result: PoemRequestManager.YWPoemResult) {
        refreshPages(sid)
    }

    fun refreshByAskPerson(sid: String?, result: YwRequestManager.Result) {
        refreshPages(sid)
    }

    /** Fills again every loaded page of the sid, then lets the view update the current page's bar. */
    private fun refreshPages(sid: String?) {
        for (index in 0 until answerHolders.size()) {
            val holder = answerHolders.valueAt(index)?.get()
            if (holder != null && holder.isLoaded && holder.resultData?.sid == sid) {
                initPage(holder)
            }
        }
        for (index in 0 until queueHolders.size()) {
            val holder = queueHolders.valueAt(index)?.get()
            if (holder != null && holder.isLoaded && holder.resultData?.sid == sid) {
                initPage(holder)
            }
        }
        onPageSwitched?.invoke()
    }
}
