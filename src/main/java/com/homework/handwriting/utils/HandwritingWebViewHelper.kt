/*
 * Tears down a HybridWebView in a way that depends on the device: it disables JavaScript, then
 * either releases the view at once or first loads a blank page and, when that page finishes,
 * releases it or only stops loading. isLoadBlank chooses the immediate path and isReleaseWebView
 * chooses what happens after the blank page; both consult PatchProxy first.
 */
package com.homework.handwriting.utils

import android.os.Build
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.common.web.WebView
import com.syronix.common.web.WebViewClient
import com.dradenor.parent.utils.SpecialDeviceChecker

object HandwritingWebViewHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A null input does nothing. If disabling JavaScript throws IllegalArgumentException or
     * NullPointerException, the method returns without releasing the view.
     */
    @JvmStatic
    fun destroyWebView(webView: HybridWebView?) {
        if (PatchProxy.proxy(arrayOf<Any?>(webView), null, changeQuickRedirect, true, 2739, arrayOf<Class<*>>(HybridWebView::class.java), Void.TYPE).isSupported) {

        } else if (webView != null) {
            try {
                webView.settings?.setJavaScriptEnabled(false)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return
            } catch (e: NullPointerException) {
                e.printStackTrace()
                return
            }

            if (isLoadBlank()) {
                webView.release()
            } else {
                // The client is installed before loadUrl so its onPageFinished sees the blank page
                // finish; release then happens asynchronously, after this method has returned.
                webView.setWebViewClient(object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        if (PatchProxy.proxy(arrayOf<Any?>(view, url), this, changeQuickRedirect, false, 2742, arrayOf<Class<*>>(WebView::class.java, String::class.java), Void.TYPE).isSupported) {

                        } else {
                            super.onPageFinished(view, url)
                            // Example: a vivo device on API 22 gets stopLoading, and every other
                            // device gets release.
                            if (HandwritingWebViewHelper.isReleaseWebView()) {
                                webView.release()
                            } else {
                                webView.stopLoading()
                            }

                        }
                    }
                })
                webView.loadUrl("about:blank")
            }
        }

    }

    /**
     * False only when the lowercased manufacturer contains vivo and the API level equals 22
     * (LOLLIPOP_MR1); true otherwise.
     */
    fun isReleaseWebView(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2740, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            val manufacturer = Build.MANUFACTURER
            val lowerManufacturer = manufacturer.toLowerCase()
            var flag = true
            if (lowerManufacturer.contains("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                flag = false
            }

            return flag
        }
    }

    /**
     * When true, destroyWebView releases the view directly and skips loading the blank page.
     */
    fun isLoadBlank(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 2741, arrayOfNulls<Class<*>>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // True only when SpecialDeviceChecker.isSpecialDevice() holds and the device runs API 28 or higher.
            return if (SpecialDeviceChecker.isSpecialDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) true else false
        }
    }
}
