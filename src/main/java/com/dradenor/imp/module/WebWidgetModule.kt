/*
 * Builds a transparent CacheHybridWebView, sends its page actions to WebActionManager, and loads
 * the given url with flowPond and lastFrom query parameters taken from the KeyInfo. When a page
 * finishes, the view's height is set from the screen width and the requested height, and a HTI_014
 * statistic reports whether a load error was seen. The error flag is a local captured by the page
 * listener, so each webView has its own flag, and once set it stays true for every later page
 * finish.
 */
package com.dradenor.imp.module

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.ScreenUtils
import com.dradenor.parent.activity.web.WebActionManager
import com.syronix.common.web.WebView
import com.syronix.export.HybridWebViewHelper
import com.syronix.widget.CacheHybridWebView
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.Style
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.util.ImpViewUtils
import java.net.URLEncoder

object WebWidgetModule {
    fun getWebWidget(
        activity: Activity,
        mKeyInfo: KeyInfo?,
        url: String,
        parentType: Int,
        height: Float?,
        style: Style? = null
    ): CacheHybridWebView {
        val webView = CacheHybridWebView(activity)
        ImpViewUtils.updateLayoutParams(webView,parentType,style = style)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background.alpha = 0
        // Unknown action names are ignored, and any throwable from an action is printed and
        // swallowed so the page keeps running.
        webView.addActionListener { action, params, returnCallback ->
            val webAction = WebActionManager.getAction(action)
            if (webAction != null) {
                try {
                    webAction.onAction(activity, params, returnCallback)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }

        // 是否加载错误
        var isLoadWebViewError = false

        webView.setPageStatusListener(object : HybridWebView.PageStatusAdapter() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Height is given in units of one 7.2th of the screen width: on a 1080 px wide
                // screen one unit is 150 px, so a height of 2 gives 300 px. A null height gives 0.
                val widthScreen = ScreenUtils.getDisplayMetrics(webView.context).widthPixels / 7.2f

                val hasHeight = (widthScreen * (height ?: 0f)).toInt().toFloat()
                ImpViewUtils.setViewPrams(view, hasHeight.toInt())
                // The error is also taken from the adapter's own isReceivedError, so it is
                // recorded even if onReceivedError was not delivered here.
                if (this.isReceivedError) {
                    isLoadWebViewError = true
                }
                statPageFinish(mKeyInfo, isLoadWebViewError)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                isLoadWebViewError = true
            }
        })
        try {
            // If encoding fails, the raw flowPond from mKeyInfo is sent as is, and it may be null.
            var flowPond = mKeyInfo?.flowPond
            try {

                flowPond = URLEncoder.encode(
                    ImpStaticsUtils.replaceFlowPondJsonString(mKeyInfo),
                    "utf-8"
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Uses & when the url already has a query, so "a?x=1" becomes "a?x=1&flowPond=...".
            // Otherwise it uses ?.
            var params = "?"
            if (url.contains("?")) {
                params = "&"
            }
            webView.loadUrl(
                "${url}${params}flowPond=${flowPond}&lastFrom=${mKeyInfo?.lastFrom}"
            )
        } catch (throwable: Throwable) {
            // On failure the webView is still returned, with no url loaded.
            throwable.printStackTrace()
            impLog("getWebWidget: ex ->${throwable}")
        }
        return webView
    }

    /**
     * 设置webView相关设置
     */
    private fun initWebParam(webView: CacheHybridWebView) {
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.resetTextZoom()
        webView.isHapticFeedbackEnabled = false
        try {
            webView.isHapticFeedbackEnabled = false
        } catch (throwable: Throwable) {
        }
        webView.isVerticalScrollBarEnabled = false
        HybridWebViewHelper.initWebView(webView, 1)
    }


    // 页面加载完成，上报webView情况
    private fun statPageFinish(mKeyInfo: KeyInfo?, isLoadWebViewError: Boolean) {
        impLog("statPageFinish: $isLoadWebViewError")
        // Reports wt4 when any error was seen and wt3 otherwise, both under the same event and
        // key.
        if (isLoadWebViewError) {
            ImpStaticsUtils.statNlog(
                "HTI_014",
                mKeyInfo,
                "wv_type",
                "wt4"
            )
        } else {
            ImpStaticsUtils.statNlog(
                "HTI_014",
                mKeyInfo,
                "wv_type",
                "wt3"
            )
        }
    }
}
