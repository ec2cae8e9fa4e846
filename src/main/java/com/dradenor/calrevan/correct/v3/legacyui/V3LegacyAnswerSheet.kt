/*
 * Hosts a bottom-sheet pager of answer web pages over the result activity. setPage fills
 * pageIndexes, which maps pager positions to absolute page indexes, from the page's valid answers
 * and installs the adapter. show maps a clicked page index to a position, reveals the container
 * and moves the pager there; close pauses every web view and hides the container. webViews holds
 * one web view per position, and activatePage resumes the selected one and pauses the rest through
 * callPageScript hooks. refreshButtons rebuilds the collect button from currentPage, the current
 * item and answerTexts, so it runs after any of these change.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import mistakebook.AnswerMatcher
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.homework.alrato.common.tool.ScrollPageRunnable
import com.homework.alrato.flow.tool.NoticeClickListener
import com.homework.alrato.flow.tool.TaskClickListener
import com.syronix.widget.CacheHybridWebView
import com.homework.fastad.strategy.SwitchFunction0
import com.dradenor.camera.view.CameraViewActionListener
import com.dradenor.camera.view.CameraViewClickHandler
import com.dradenor.camera.view.CameraViewClickListener
import com.dradenor.calrevan.R
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.calrevan.correct.v3.ui.AnswerHighlighter
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.widget.ViewPagerBottomSheetBehavior
import org.json.JSONObject
import app.prefs.StatusBarUtils
import app.search.ui.CalreVanHelper
import app.share.ClickDispatcher
import keyutil.CompositeKeyUtils

/**
 * V3 落地页答案弹层
 * 以 ViewPager + BottomSheet 展示多页答案。
 */
class V3LegacyAnswerSheet(
    @JvmField val activity: V3CorrectResultActivity,
    rootContainer: ViewGroup,
    @JvmField internal val onPageChanged: AnswerHighlighter
) {

    /**
     * The container's visibility is the showing flag that show, close, refreshButtons and
     * PageLoadCallback all read.
     */
    @JvmField internal val container = FrameLayout(activity)
    private val sheetView: View
    private val contentView: View
    private val titleBar: View
    private val emptyView: View
    internal val pager: ViewPager
    @JvmField internal val sheetBehavior: ViewPagerBottomSheetBehavior<View>
    /**
     * Keyed by pager position. activatePage and close walk its values, and destroyWebViews empties
     * it after tearing each view down.
     */
    val webViews = LinkedHashMap<Int, CacheHybridWebView>() // position -> webview
    @JvmField var currentPage: V3CorrectPage? = null
    /**
     * List index is the pager position and the value is the absolute page index; with valid
     * answers [2, 5], position 1 is page 5, and show(5) finds position 1 through indexOf.
     */
    val pageIndexes = mutableListOf<Int>() // position -> pageIndex
    /**
     * refreshButtons reads this through orEmpty, so a page without an entry is checked against an
     * empty text.
     */
    @JvmField val answerTexts = mutableMapOf<Int, String>() // pageIndex -> the answer qid its page reported
    @JvmField val answerStateTracker = MistakeSubmitter(activity, RefreshNotebookFunction(this))
    @JvmField internal val logTracker = WebViewSheetHolder(activity)

    init {
        val sheetScreenDensity = activity.resources.displayMetrics.density
        // Top padding is the status bar plus 50dp; for example, density 3 and a 72px status bar
        // give 72 + 150 = 222px above the sheet.
        val sheetTopGap = (50 * sheetScreenDensity).toInt()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        container.setPadding(0, statusBarHeight + sheetTopGap, 0, 0)

        rootContainer.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        sheetView = LayoutInflater.from(activity).inflate(R.layout.v3_correct_sheet_each_question, container, true)
        // inflate attached the layout to the empty container, so its first child is the inflated
        // root.
        contentView = container.getChildAt(0)
        titleBar = sheetView.findViewById(R.id.v3_answer_title_bar)
        emptyView = sheetView.findViewById(R.id.empty_view)
        pager = sheetView.findViewById(com.dradenor.calrevan.R.id.view_page)

        sheetBehavior = ViewPagerBottomSheetBehavior.from(sheetView.findViewById<View>(com.dradenor.calrevan.R.id.view_sheet))
        // A peek height of 0 together with a GONE container keeps the sheet entirely out of view
        // until show runs.
        sheetBehavior.peekHeight = 0
        sheetBehavior.setAnchorOffset(FuseAreaUtil.cachedMaxHeight)
        sheetBehavior.state = 4
        container.visibility = View.GONE

        sheetView.findViewById<View>(R.id.answer_sheet_fold).setOnClickListener(CameraViewClickListener(this, 1))
        sheetView.findViewById<View>(R.id.btn_help).setOnClickListener(CameraViewActionListener(this, 1))
        sheetView.findViewById<View>(R.id.btn_help).visibility = View.GONE
        sheetView.findViewById<View>(R.id.tab_container).setOnClickListener(CameraViewClickHandler(this, 1))
        sheetView.findViewById<View>(R.id.btn_notice).setOnClickListener(NoticeClickListener(this, 2))
        sheetView.findViewById<View>(R.id.btn_notice).visibility =
            if (isNoticeEnabled()) View.VISIBLE else View.GONE
        sheetView.findViewById<View>(R.id.answer_btn_collect).setOnClickListener(ClickDispatcher(this, 5))
        sheetView.findViewById<View>(R.id.btn_feedback).visibility = View.GONE
        sheetView.findViewById<View>(R.id.ivFeedback).visibility = View.GONE
        sheetView.findViewById<View>(R.id.empty_view_left_text).visibility = View.GONE
        sheetView.findViewById<View>(R.id.btn_all_solutions).setOnClickListener(TaskClickListener(this, 3))
        sheetBehavior.setBottomSheetCallback(AnswerSheetBottomSheetCallback(this))
        val account = CalreVanHelper.account
        if (account != null && account.createStatProvider() != null) {
            sheetView.findViewById<FrameLayout>(R.id.gotit_mask)
        }

        // Order on each selection: post the scroll, tell the highlighter the absolute index
        // (skipped when the position is outside pageIndexes), refresh the buttons for the new
        // item, activate its web view, then report.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                postScrollPage()
                val absPageIndex = pageIndexes.getOrNull(position)
                if (absPageIndex != null) {
                    onPageChanged.invoke(absPageIndex)
                }
                this@V3LegacyAnswerSheet.refreshButtons()
                activatePage(position)
                CorrectSdkReporter.trackEvent("FUSE_RESULT_DIALOG_SCROLL_PAGE", "pos", position.toString())
            }
        })
    }

    /** 通知按钮目前始终不展示 */
    private fun isNoticeEnabled(): Boolean {
        if (!CalreVanHelper.getSearchConfig().enabled) return false
        return false
    }

    private fun postScrollPage() {
        pager.post(ScrollPageRunnable(this, 2))
    }

    fun show(clickedAbsPageIndex: Int) {
        // A page index that has no tab makes show do nothing.
        val posIndex = pageIndexes.indexOf(clickedAbsPageIndex)
        if (posIndex < 0) return
        val isAlreadyShowing = container.visibility == View.VISIBLE
        val currentPageIndex = if (isAlreadyShowing) {
            pageIndexes.getOrNull(pager.currentItem)
        } else {
            null
        }
        // onAnswerSheetOpen fires only when opening from hidden or moving to another page; calling
        // show(5) while page 5 is already on screen skips it.
        if (!isAlreadyShowing || currentPageIndex == null || currentPageIndex != clickedAbsPageIndex) {
            activity.onAnswerSheetOpen()
        }
        titleBar.visibility = View.VISIBLE
        emptyView.visibility = View.VISIBLE

        container.visibility = View.VISIBLE
        container.bringToFront()
        // ViewPager raises onPageSelected only when the item actually changes, so the highlighter
        // is also called directly below to cover reopening on the same item.
        pager.setCurrentItem(posIndex, false)
        onPageChanged.invoke(clickedAbsPageIndex)

        refreshButtons()
        // The runnable goes through container.post, so it runs on a later main-thread pass and not
        // inline with these view changes.
        container.post(ScrollToPageRunnable(posIndex, 0, this))
    }


    /**
     * The answers of the photo page on show: one pager tab per answer that has a box, each with
     * its answer web page (the pager's adapter); the answers' qids start empty.
     */
    fun setPage(page: V3CorrectPage) {
        // The same page instance keeps its adapter and answerTexts; only the buttons are
        // refreshed.
        if (page === currentPage) return refreshButtons()
        currentPage = page
        // The old page's qids and positions are cleared before the new adapter is installed, so
        // none of them carry over to the new tabs.
        answerTexts.clear()
        pageIndexes.clear()
        pageIndexes.addAll(page.validAnswers)
        pager.adapter = V3LegacyAnswerSheetSetPageClosure2(this, page)
        refreshButtons()
    }

    /** The left arrow shows while a tab lies before [position], the right one while one lies after. */
    fun setupLeftRightArrows(position: Int) {
        val left = sheetView.findViewById<View>(R.id.answer_arrow_left)
        val right = sheetView.findViewById<View>(R.id.answer_arrow_right)
        // With 3 tabs, position 0 shows only the right arrow and position 2 only the left; a
        // single tab hides both.
        left.visibility = if (position > 0) View.VISIBLE else View.GONE
        right.visibility = if (position < pageIndexes.size - 1) View.VISIBLE else View.GONE
        // The listeners read pager.currentItem at click time, not the position passed in.
        left.setOnClickListener { pager.setCurrentItem(pager.currentItem - 1, true) }
        right.setOnClickListener { pager.setCurrentItem(pager.currentItem + 1, true) }
    }

    fun close(): Boolean {
        // Returns false with no side effects when the sheet is already hidden; true means this
        // call closed it.
        if (container.visibility != View.VISIBLE) return false

        logTracker.dismiss()
        for (wv in webViews.values) {
            callPageScript(wv, "fePagePause")
            // The argument is inserted raw into the script, so the escaped pair passes an empty JS
            // string literal.
            callPageScript(wv, "noticeFromSiblingPage", "\"\"")
        }
        sheetBehavior.state = 4
        container.visibility = View.GONE
        onPageChanged.invoke(-1)
        if (!activity.isCloseReportSkipped) {
            CorrectSdkReporter.trackEvent("FUSE_NEW_RESULT_CLOSE", "from", "1")
        }
        return true
    }

    fun destroyWebViews() {
        // The values are copied first, so each view is detached and destroyed without iterating
        // the live map; the map is cleared afterwards.
        val toDestroy = webViews.values.toList()
        for (webView in toDestroy) {
            val parent = webView.parent as? ViewGroup
            parent?.removeView(webView)
            webView.destroy()
        }
        webViews.clear()
    }

    internal fun activatePage(position: Int) {
        // A position with no web view yet is skipped; PageLoadCallback calls this again once that
        // page has loaded.
        val activeWebView = webViews[position] ?: return
        val otherWebViews = webViews.filterKeys { it != position }.values
        for (wv in otherWebViews) {
            callPageScript(wv, "fePagePause")
            callPageScript(wv, "noticeFromSiblingPage", "\"\"")
        }
        resumeWebPage(activeWebView, position)
    }

    /** 向答案页注入题目数据，数据缺失时返回 false */
    internal fun injectPageData(webView: CacheHybridWebView, page: V3CorrectPage, pageIndex: Int): Boolean {
        // A null result from the builder leaves injected false and runs no script.
        val answerData = AnswerDataBuilder.buildAnswerDataForPage(page, pageIndex)
        var injected = false

        if (answerData != null) {
            // The fields are appended raw, so they must already be valid JS expressions such as
            // JSON text; a result looks like var searchCommonData={…};var questionData={…};var
            // pageActiveIndex=3;… . The callback is null, so true only means the script was sent.
            webView.evaluateJavascript(
                buildString {
                    append("var searchCommonData=")
                    append(answerData.searchCommonData)
                    append(";var questionData=")
                    append(answerData.questionData)
                    append(";var pageActiveIndex=")
                    append(pageIndex)
                    append(";if(window.feQuestionDataChange){window.feQuestionDataChange(questionData);}")
                },
                null
            )
            injected = true
        }
        return injected
    }

    /**
     * The answer page's render-complete call (webRenderCompletion) runs [hideLoading], which takes
     * the page's loading label away; a page of a result that is no longer current is ignored.
     */
    fun registerLegacyPageAction(webView: CacheHybridWebView, pageIndex: Int, hideLoading: SwitchFunction0) {
        val handler = WebBridgeHandler(hideLoading, 0)
        registerPageAction(webView, this, "webRenderCompletion") { data, callback -> handler.invoke(data, callback) }
    }

    fun callPageScript(webView: CacheHybridWebView, hook: String, args: String? = null) {
        // For hook pageActive with args {"index":1,"isActive":1}, this yields
        // if(window&&window.pageActive){window.pageActive({…})}void(0); a page without the hook
        // skips the call silently, and void(0) makes the script's value undefined.
        val payload = buildString {
            append("if(window&&window.")
            append(hook)
            append("){")
            append(if (args == null) "window.$hook()" else "window.$hook($args)")
            append("}void(0);")
        }
        webView.evaluateJavascript(payload, null)
    }

    fun resumeWebPage(webView: CacheHybridWebView, position: Int) {
        callPageScript(webView, "fePageResume")
        // position here is the pager slot, not the absolute page index.
        callPageScript(webView, "pageActive", "{\"index\":$position,\"isActive\":1}")
    }

    fun refreshButtons() {
        val page = currentPage ?: return
        // Nothing is refreshed until setPage has run and the current item lies inside pageIndexes.
        val pageIndex = pageIndexes.getOrNull(pager.currentItem) ?: return
        val text = answerTexts[pageIndex].orEmpty()

        val hasAnswer = answerStateTracker.hasAnswer(page, pageIndex, text)
        val collect = sheetView.findViewById<View>(R.id.answer_btn_collect)
        val showCollect = shouldShowCollect(page, pageIndex, text)
        collect.visibility = if (showCollect) View.VISIBLE else View.GONE
        // The button stays visible but disabled while the tracker reports this page and text as
        // pending.
        collect.isEnabled = !answerStateTracker.isPending(page, pageIndex, text)

        // 收藏按钮可见且弹层展示中时，同一页只上报一次
        val reportKey = CompositeKeyUtils.join(pageIndex, page.sid, ":")
        if (showCollect && container.visibility == View.VISIBLE && reportKey != lastReportKey) {
            lastReportKey = reportKey
            page.findBox(pageIndex)?.let {
                CorrectSdkReporter.trackEvent("KS_C1_5_1", "type", it.questionType.toString(), "style", "-1")
            }
        }

        val collectText = sheetView.findViewById<TextView>(R.id.answer_btn_collect_text)
        val collectIcon = sheetView.findViewById<ImageView>(R.id.answer_btn_collect_icon)
        // hasAnswer chooses the collected text, colour and icon; otherwise the collect variants
        // are shown.
        collectText.setText(if (hasAnswer) R.string.plugin_answer_collected else R.string.plugin_v3_answer_collect)
        val color = ContextCompat.getColor(activity, if (hasAnswer) R.color.CM60 else R.color.CT1)
        collectText.setTextColor(color)
        collectIcon.setImageResource(if (hasAnswer) R.drawable.plugin_correct_collected else R.drawable.plugin_correct_collect)
    }

    /** 收藏开关打开，且已收藏或答案可匹配时展示收藏按钮 */
    private fun shouldShowCollect(
        page: V3CorrectPage,
        pageIndex: Int,
        text: String
    ): Boolean {
        if (!CalreVanHelper.getSearchConfig().enabled) return false
        // With the config enabled, the button shows if the tracker already holds the answer or the
        // matcher accepts this page and text.
        return answerStateTracker.hasAnswer(page, pageIndex, text) || AnswerMatcher.matches(page, pageIndex, text)
    }

    private var lastReportKey = "" // 上次上报 KS_C1_5_1 的 key，用于去重

    companion object {
        @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /** 注册的 action 仅在当前结果页仍有效时执行 */
        @JvmStatic
        fun registerPageAction(
            webView: CacheHybridWebView,
            sheet: V3LegacyAnswerSheet,
            actionExt: String,
            handler: (JSONObject?, HybridWebView.JsCallback?) -> Unit
        ) {
            webView.registerAction(actionExt, object : WebAction() {
                override fun onAction(activity: Activity?, data: JSONObject?, callback: HybridWebView.JsCallback?) {
                    // When the activity no longer holds the current result, the action returns
                    // without running the handler, so the JS callback is never answered.
                    if (!sheet.activity.isCurrentResult) return
                    handler(data, callback)
                }
            })
        }
    }

}
