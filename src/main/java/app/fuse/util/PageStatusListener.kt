/*
 * Reacts to the calculator web page's load events for CalcCollectionDialog. A load with an error
 * shows the error view. A clean load shows the web view, marks the dialog ready and resends the
 * page that was already chosen.
 */
package app.fuse.util

import android.graphics.Bitmap
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView

/**
 * 计算器页面加载
 */
class PageStatusListener(private val dialog: CalcCollectionDialog) : HybridWebView.PageStatusAdapter() {
    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
        if (PatchProxy.proxy(arrayOf(view, s, bitmap), this, changeQuickRedirect, false, 24043, arrayOf(WebView::class.java, String::class.java, Bitmap::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        if (PatchProxy.proxy(arrayOf(webView, url), this, changeQuickRedirect, false, 24044, arrayOf(WebView::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        with(dialog) {
            // isReceivedError comes from the PageStatusAdapter base; on error pageReady stays
            // false, so no page data is sent to the web view.
            if (this@PageStatusListener.isReceivedError) {
                mSwitchViewUtil.showView(ListStateController.ListState.ERROR_VIEW)
            } else {
                mSwitchViewUtil.showMainView()
                pageReady = true
                if (pageIndex != -1) {
                    showPage(pageIndex)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
