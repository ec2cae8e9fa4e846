/*
 * Handles the page-finished event for a page-end card's web view. It records whether the load
 * failed, clears the loading flag, and notifies the adapter unless the holder has been destroyed.
 * Every use casts the holder to FusePageEndViewHolder, so it must be one at runtime. Unless a
 * patch intervenes, onPageStarted only defers to the base behavior.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView

class FuseNewResultDialogAdapterPageEndHandler(
    private val holder: FuseNewResultViewHolder,
    private val adapter: FuseNewResultDialogAdapter
) :
    HybridWebView.PageStatusAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // A patch that handles the call replaces the base page-start behavior entirely.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, url, bitmap),
                this,
                changeQuickRedirect,
                false,
                19672,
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
                19673,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        (holder as FusePageEndViewHolder).setLoadError(this.receivedError)
        (holder as FusePageEndViewHolder).setLoading(false)
        // The adapter hears about the finished page only from a holder that has not been
        // destroyed.
        if (!(holder as FusePageEndViewHolder).isDestroyed()) {
            adapter.onItemPageFinished(holder)
        }
    }
}
