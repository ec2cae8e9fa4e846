/*
 * Drives the fallback label of one answer web page through its load: shown while loading, turned
 * into a tap-to-retry prompt on a load error, into a data-unavailable notice when the sheet cannot
 * inject answer data, and hidden once injection succeeds. index selects the answer data to inject,
 * and position is the page's pager slot, used to decide whether to activate it.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import com.meituan.robust.ChangeQuickRedirect

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage

class PageLoadCallback(
    private val fallbackView: TextView,
    private val sheet: V3LegacyAnswerSheet,
    private val webView: CacheHybridWebView,
    private val page: V3CorrectPage,
    private val index: Int,
    private val position: Int
) : HybridWebView.PageStatusAdapter() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        fallbackView.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (isReceivedError) {
            fallbackView.text = "答案加载失败，点击重试"
            fallbackView.setOnClickListener(com.homework.translate.ClickDispatcher(webView, 4))
            fallbackView.bringToFront()
            return
        }
        val injected = sheet.injectPageData(webView, page, index)
        if (!injected) {
            fallbackView.text = "答案数据暂不可用"
            fallbackView.bringToFront()
            return
        }
        fallbackView.visibility = View.GONE
        // activatePage pauses every other web view, so activating a page that finished loading
        // off-screen would pause the one being viewed; the sheet's own onPageSelected activates it
        // later.
        if (sheet.pager.currentItem == position && sheet.container.visibility == View.VISIBLE) {
            sheet.activatePage(position)
        }
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
