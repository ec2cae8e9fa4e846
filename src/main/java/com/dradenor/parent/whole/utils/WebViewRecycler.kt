/*
 * Tears down a HybridWebView that is no longer needed. resetWebView first turns off JavaScript.
 * Where shouldReleaseWebView is true, it then releases the view at once. Elsewhere it loads
 * about:blank and releases the view when that page finishes, except on devices matching the
 * manufacturer check at API level 22, where it only stops loading.
 */
package com.dradenor.parent.whole.utils

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.common.web.WebViewClient
import app.prefs.DeviceUtils2

object WebViewRecycler {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    public fun resetWebView(webView: HybridWebView?) {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(webView), null, WebViewRecycler.changeQuickRedirect, true, 31638, arrayOf(com.baidu.homework.common.ui.widget.HybridWebView::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        if (webView != null) {
            // If reading or changing the settings throws one of these two exceptions, the method
            // logs it and leaves the view neither released nor blanked.
            try {
                var settings: com.syronix.common.web.WebViewSettings? = webView.getSettings()
                if (settings != null) {
                    settings.setJavaScriptEnabled(false)
                }
            } catch (e: java.lang.IllegalArgumentException) {
                e.printStackTrace()
                return
            } catch (e: java.lang.NullPointerException) {
                e.printStackTrace()
                return
            }

            if (WebViewRecycler.shouldReleaseWebView()) {
                webView.release()
            } else {
                // The client is installed before about:blank is loaded, so the page-finished event
                // for that load reaches it.
                webView.setWebViewClient(object : WebViewClient() {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    public override fun onPageFinished(view: com.syronix.common.web.WebView, url: String) {
                        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(view, url), this, changeQuickRedirect, false, 31641, arrayOf(com.syronix.common.web.WebView::class.java, String::class.java), Void.TYPE)
                        if (patch.isSupported) {
                            return
                        }
                        var releasable: Boolean = true
                        // This check has its own patch id and target, so it can be redirected
                        // separately from shouldReleaseWebView.
                        val releasePatch: PatchProxyResult = PatchProxy.proxy(arrayOf(), WebViewRecycler, WebViewRecycler.changeQuickRedirect, false, 31639, arrayOf(), Boolean::class.java)
                        if (releasePatch.isSupported) {
                            releasable = releasePatch.result as Boolean
                        } else {
                            // The manufacturer text is lowercased before matching, so any
                            // capitalization counts; with API level 22 as well, the view is only
                            // stopped, not released.
                            if (android.os.Build.MANUFACTURER.toLowerCase(java.util.Locale.getDefault()).contains("vivo", false) && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                                releasable = false
                            }
                        }
                        if (releasable) {
                            webView.release()
                        } else {
                            webView.stopLoading()
                        }
                    }
                })
                webView.loadUrl("about:blank")
            }
        }
    }

    /**
     * True only when DeviceUtils2.isHuawei() holds and the API level is 28 or higher. For example,
     * such a device on API 27 returns false, and resetWebView takes the about:blank path.
     */
    fun shouldReleaseWebView(): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, WebViewRecycler.changeQuickRedirect, false, 31640, arrayOf(), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        var releasable: Boolean = false
        if (DeviceUtils2.isHuawei() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            releasable = true
        }
        return releasable
    }
}
