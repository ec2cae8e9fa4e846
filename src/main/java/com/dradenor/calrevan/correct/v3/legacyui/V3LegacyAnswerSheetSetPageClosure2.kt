/*
 * Each pager page is a FrameLayout holding a centered loading text with a web view stacked on top
 * of it, and each web view is kept in the shared sheet.webViews map under its adapter position.
 * Page setup hands the web view, the page index and a SwitchFunction0 built on the loading text to
 * sheet.registerLegacyPageAction, then installs a PageLoadCallback before loading the URL.
 * destroyItem takes the web view back out of that map, detaches it, destroys it and then removes
 * the page root.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.homework.fastad.strategy.SwitchFunction0
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.ui.LegacyUiHolder
import hybrid.HybridActionSwitch
import app.correct.CorrectLauncher

/**
 * 旧链路（paisou H5 结果页）答案 pager 适配器：缓存网页实例，注册 JS 交互，
 * 并交给 [PageLoadCallback] 完成"Loading → WebView"过渡。
 */
class V3LegacyAnswerSheetSetPageClosure2(
    @JvmField val sheet: V3LegacyAnswerSheet,
    @JvmField val page: V3CorrectPage,
) : PagerAdapter() {

    /**
     * Page count follows sheet.pageIndexes, and instantiateItem maps a pager position to the page
     * index pageIndexes[position].
     */
    override fun getCount(): Int = sheet.pageIndexes.size

    /**
     * instantiateItem returns the root FrameLayout it added, so an identity check is enough to
     * match a view to its page.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val act = sheet.activity
        val root = FrameLayout(act)
        val loadingText = TextView(act).apply { text = "答案加载中"; gravity = Gravity.CENTER }
        root.addView(loadingText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The host's web view is used when CorrectLauncher.host exists and createWebView gives a
        // non-null view; otherwise a CacheHybridWebView is built here.
        val webView = CorrectLauncher.host?.createWebView(act) ?: CacheHybridWebView(act, false)
        // The map is keyed by position so that destroyItem finds this same instance; instantiating
        // the same position again overwrites the earlier entry.
        sheet.webViews.put(position, webView)
        // The web view is added after the loading text, so it draws above it in the frame.
        root.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        HybridActionSwitch.applySwitch(webView, 1)

        val pageIndex = sheet.pageIndexes[position]
        val hideLoading = SwitchFunction0(loadingText, 4)
        sheet.registerLegacyPageAction(webView, pageIndex, hideLoading)
        webView.setPageStatusListener(
            PageLoadCallback(
                loadingText,
                sheet,
                webView,
                page,
                pageIndex,
                position
            )
        )

        val isFromHistory = act.isHistoryMode()
        // The URL depends only on history mode, so every page loads the same address; pageIndex
        // reaches the page only through registerLegacyPageAction and the listener.
        webView.loadUrl(LegacyUiHolder.buildPaisouUrl(isFromHistory))
        container.addView(root)
        return root
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // When no web view is stored for this position, remove returns null and only the page root
        // is removed.
        val webView = sheet.webViews.remove(position)
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        container.removeView(any as View)
    }
}
