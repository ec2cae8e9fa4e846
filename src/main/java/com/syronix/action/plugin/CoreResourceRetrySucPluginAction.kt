/*
 * Handles resourceRetrySuc from a web page. It passes one URL list to the calling HybridWebView's
 * ignoreErrorResource and the other to removeErrorResource. No result is sent back through the
 * callback.
 */
package com.syronix.action.plugin

import AppHolder.ResultCallback
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.model.HYCore_ResourceRetrySucModel
import com.syronix.hybrid.plugin.call.JSPluginCall
import com.syronix.hybrid.plugin.call.PluginCall

/**
 * Native method:resourceRetrySuc
 */
class CoreResourceRetrySucPluginAction {

    /**
     * A null list skips the call. A non-null list, even an empty one, is spread into the vararg
     * method.
     */
    private fun dealIgnoredUrls(webView: HybridWebView, ignoredUrls: List<String>?) {
        ignoredUrls?.run {
            webView.ignoreErrorResource(*this.toTypedArray())
        }
    }

    private fun dealRetrySuccess(webView: HybridWebView, urls: List<String>?) {
        urls?.run {
            webView.removeErrorResource(*this.toTypedArray())
        }
    }

    /**
     * Native method
     *
     * @param params   param
     * @param call    plugin call
     * @param callback ResultCallback
     */
    fun onPluginAction(
        call: PluginCall,
        params: HYCore_ResourceRetrySucModel.Param,
        callback: ResultCallback<HYCore_ResourceRetrySucModel.Result>
    ) {
        // Only a JSPluginCall carries a web view, so any other call type returns without acting.
        val webView = (call as? JSPluginCall)?.webView ?: return

        // Ignored URLs are handled first, then the URLs whose retry succeeded.
        dealIgnoredUrls(webView, params.ignoreUrls)
        dealRetrySuccess(webView, params.urls)
    }
}
