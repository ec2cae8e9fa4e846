/*
 * Handles the page-finished event for a card whose holder is typed as FuseYdViewHolder, so no cast
 * is needed. It stores the inherited error flag on the holder, clears loading, and then notifies
 * the adapter if the holder is still alive. onPageStarted only runs the base behavior when no
 * patch takes the call.
 */
package com.dradenor.parent.activity.search

import android.graphics.Bitmap
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView

class FuseNewResultDialogAdapterPageFinishedHandler(
    private val holder: FuseYdViewHolder,
    private val adapter: FuseNewResultDialogAdapter
) :
    HybridWebView.PageStatusAdapter() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // When PatchProxy reports the call as handled, the base page-start behavior is not run.
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, url, bitmap),
                this,
                changeQuickRedirect,
                false,
                19664,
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
        // A patch that handles the call leaves the holder's flags and the adapter untouched.
        if (PatchProxy.proxy(
                arrayOf<Any>(webView, url),
                this,
                changeQuickRedirect,
                false,
                19665,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both flags are written first, regardless of whether the holder has been destroyed.
        holder.setLoadError(this.receivedError)
        holder.setLoading(false)
        // The adapter callback is skipped for a destroyed holder.
        if (!holder.isDestroyed()) {
            adapter.onItemPageFinished(holder)
        }
    }
}
