/*
 * Shows exercise question results as pages of a pager, each page holding a cached hybrid web view
 * that renders one question. Binding a page resets its web view and then acts on the adapter-wide
 * loadState: it shows an overlay, shows a loading view, or starts loading the shared page URL.
 * Once the page has loaded, initPage sends the question data to the page through the "fePageInit"
 * JavaScript callback. It then sends a scroll-based offset through "feGetAdx". Bound holders are
 * tracked weakly by position so other code can reach live pages.
 */
package com.dradenor.calrevan.book

import com.meituan.robust.ChangeQuickRedirect

import com.dradenor.parent.R

import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.exercise.result.LongClickConsumer
import app.exercise.result.ResultPageViewHolder
import app.exercise.result.ResultWebClient
import app.exercise.result.SearchActionCallback
import app.net.errors.UrlParams
import app.welvirex.Book
import app.prefs.NetworkUtils
import app.prefs.StringUtils
import com.baidu.homework.common.ui.widget.HybridWebView
import com.homework.alrato.flow.tool.SwitchThunk
import com.syronix.common.web.WebViewSettings
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.search.RecyclePagerAdapter
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.utils.ScreenUtils
import java.lang.ref.WeakReference

class ExerciseQuestionResultAdapter(val activity: ExerciseBookActivity) : RecyclePagerAdapter<ResultPageViewHolder>() {

    /**
     * Backing list for the pages; position n in the pager maps to items[n].
     */
    val items: MutableList<Book.ExerciseQuestionInfo> = ArrayList()
    var flowHelper: SwitchThunk? = null
    /**
     * Read once when the adapter is built, so every page loads the same URL.
     */
    private val pageUrl: String = FuseAreaUtil.getFuseUrl()
    private val longClickListener = LongClickConsumer()
    /**
     * Weak references let recycled or discarded holders be collected; entries are removed in
     * onItemRecycled.
     */
    val holderRefs = SparseArray<WeakReference<ResultPageViewHolder>>()
    /**
     * Only the value 3 is checked, in computeOffset; any other value subtracts the cached max
     * height.
     */
    @JvmField var layoutMode = 4
    /**
     * Read on each bind: 2 shows an overlay, 3 loads content, and anything else, including the
     * starting -1, shows the loading view.
     */
    var loadState = -1

    private val screenWidth: Int = ScreenUtils.getScreenWidth()

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are 1-based, so position 0 is titled "1".
        return (position + 1).toString()
    }

    override fun getDataCount(): Int = items.size

    override fun onBind(holder: ResultPageViewHolder?, position: Int) {
        val holder = holder as? ResultPageViewHolder ?: return
        // Positions outside the list are skipped silently, leaving the holder as it was.
        if (position < 0 || position >= items.size) return

        val webView: CacheHybridWebView = holder.webView
        val info: Book.ExerciseQuestionInfo = items[position]
        holder.item = info
        holder.visible = false
        holder.position3 = position
        holder.cacheKey = info.sid
        holder.currentUrl = info.json

        // Resets the first child's height to wrap-content (-2) so a reused web view measures again
        // for its new question.
        webView.getChildAt(0)?.layoutParams?.let { it.height = -2 }
        webView.resetMaxScrollY()
        holder.container.setVisibility(View.GONE)

        webView.getSettings().setCacheEnabled(false)

        // Listeners survive rebinding because onCreateHolder clears them only once, so this keeps
        // a single action callback per web view.
        if (webView.listeners.isEmpty()) {
            webView.addActionListener(SearchActionCallback(this, holder))
        }
        // Replaced on every bind because the client captures the current holder.
        webView.setPageStatusListener(ResultWebClient(this, holder))
        holder.onDismiss = androidx.room.coroutines.ExercisePageAction(1, holder, this)

        holderRefs.put(position, WeakReference(holder))

        when (loadState) {
            2 -> holder.showOverlay()
            3 -> {
                // With an empty URL there is nothing to show, so the overlay is shown instead of
                // loading.
                if (!TextUtils.isEmpty(holder.currentUrl)) {
                    loadContent(holder)
                } else {
                    holder.showOverlay()
                }
            }
            else -> holder.showLoading()
        }
    }

    override fun onCreateHolder(tabHeaderLayoutId: Int, parent: ViewGroup): RecyclePagerAdapter.ItemHolder {
        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.fuse_areas_layout_exercise_result_page_item, parent, false)
        val holder = ResultPageViewHolder(inflate)
        val webView: CacheHybridWebView = holder.webView

        try {
            // A static WebView setting that lets the whole page be drawn, not just the visible
            // part; any failure is ignored and setup goes on.
            WebView.enableSlowWholeDocumentDraw()
        } catch (ignored: Exception) {}

        // Starts empty so the isEmpty check in onBind adds the action callback on the first bind.
        webView.listeners.clear()
        webView.setHorizontalScrollBarEnabled(false)
        webView.setOnLongClickListener(longClickListener)
        webView.setHapticFeedbackEnabled(false)
        webView.setVerticalScrollBarEnabled(false)
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        webView.setDomainBlockerEnabled(true)
        webView.setDomainMonitorEnabled(true)

        val settings2: WebViewSettings? = webView.getSettings()
        if (settings2 != null) {
            settings2.resetTextZoom()
        }

        return holder
    }

    override fun onItemRecycled(holder: ResultPageViewHolder?, position: Int) {
        if (holder is ResultPageViewHolder) {
            holderRefs.remove(position)
        }
    }

    // Vertical offset passed to the page's ad request, based on the current scroll position.
    fun computeOffset(holder: ResultPageViewHolder, scrollY: Int): Int {
        val res = activity.getResources()
        val density = res.getDimensionPixelSize(2131166151)
        // Example: a width of 1080 and a dimension of 200 give 880.
        val screenHeight = screenWidth - density
        res.getDimensionPixelSize(2131166152)
        res.getDimensionPixelSize(2131166142)

        // With mode 3 and scrollY 100 the result is 980; otherwise, with a cached max height of
        // 300, it is 580 + 100 = 680.
        val offset = if (layoutMode == 3) {
            screenHeight
        } else {
            screenHeight - FuseAreaUtil.getCachedMaxHeight()
        }
        return offset + scrollY
    }

    fun loadContent(holder: ResultPageViewHolder) {
        // When the page has finished loading, only the data push is needed; otherwise the page
        // itself must be loaded first.
        if (holder.webView.isPageLoadCompleted() && !holder.loaded) {
            initPage(holder)
        } else {
            val webView: CacheHybridWebView = holder.webView
            if (!StringUtils.isEmpty(pageUrl)) {
                try {
                    if (NetworkUtils.isDataNetworkAllowed()) {
                        // Appends the current time as "t" so each request has a distinct URL.
                        val now = UrlParams.appendParam(pageUrl, "t", System.currentTimeMillis().toString())
                        webView.loadUrl(now)
                    } else {
                        holder.showOverlay()
                    }
                } catch (e: Throwable) {
                    // Load errors are printed and swallowed, so the holder keeps whatever view it
                    // was showing.
                    e.printStackTrace()
                }
            }
        }
    }

    fun callGetAdx(webView: CacheHybridWebView, offset: Int) {
        val scrollData = FuseAreaUtil.buildPageInfo(0, 6, 0, offset, false)
        HybridWebView.JsCallback("feGetAdx", webView).call(scrollData)
    }

    fun initPage(holder: ResultPageViewHolder) {
        val count = items.size
        val pos = holder.position3
        val webView: CacheHybridWebView = holder.webView

        // Guards against a holder whose position no longer fits the list, for example after items
        // shrank.
        if (pos >= 0 && pos < count) {
            // Attaches the sid of the side pager's current page, or an empty string when there is
            // none.
            val pageData = activity.getPageData(activity.sideViewPager.currentItem)
            val analysisData = FuseAreaUtil.getAnalysisData(
                "", "", "", "", 6, 0, false, pos, 0,
                "", holder.currentUrl, "", "",
                -1, 2, holder.cacheKey, "", 0,
                pageData?.sid ?: "", null, false,
                0, 0, "", "", 1
            )

            HybridWebView.JsCallback("fePageInit", webView).call(analysisData)

            val params = holder.contentView.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)

            holder.loadingHelper.showMainView()
            holder.visible = true

            // The offset must be computed after the main view is shown, from the scroll view's
            // current position.
            val scrollOffset = computeOffset(holder, holder.scrollView.getScrollY())
            callGetAdx(webView, scrollOffset)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
