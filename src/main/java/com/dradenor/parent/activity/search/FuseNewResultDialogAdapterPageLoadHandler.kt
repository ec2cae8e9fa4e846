/*
 * Handles the page-finished event for a page-load card's web view. It records the load error,
 * clears the loading state, and notifies the adapter only while the holder is alive. Every use
 * casts the holder to FusePageLoadViewHolder, so any other holder type fails at runtime. Unless a
 * patch takes over, onPageStarted simply runs the base behavior.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView

class FuseNewResultDialogAdapterPageLoadHandler(
    private val holder: FuseNewResultViewHolder,
    private val adapter: FuseNewResultDialogAdapter
) :
    HybridWebView.PageStatusAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // A patch that handles this call replaces the base page-start behavior.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, url, bitmap),
                this,
                changeQuickRedirect,
                false,
                19670,
                arrayOf<Class<*>?>(
                    WebView::class.java,
                    String::class.java,
                    Bitmap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPageStarted(webView, url, bitmap)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        // When a patch handles the call, neither flag is updated and the adapter is not notified.
        if (PatchProxy.proxy(
                arrayOf<Any>(webView, url),
                this,
                changeQuickRedirect,
                false,
                19671,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        (holder as FusePageLoadViewHolder).setLoadError(this.receivedError)
        (holder as FusePageLoadViewHolder).setLoading(false)
        // Only a holder that has not been destroyed triggers the adapter's onItemPageFinished
        // callback.
        if (!(holder as FusePageLoadViewHolder).isDestroyed()) {
            adapter.onItemPageFinished(holder)
        }
    }
}
