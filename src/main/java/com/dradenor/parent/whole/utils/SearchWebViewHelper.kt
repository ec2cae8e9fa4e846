/*
 * Tears down a hybrid WebView, choosing per device between releasing it at once and first
 * navigating to about:blank. On the about:blank path, the view is released or only stopped once
 * that page finishes. The two check methods read the manufacturer, the OS level and a device
 * utility to pick the path.
 */
package com.dradenor.parent.whole.utils

import android.os.Build
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import com.syronix.common.web.WebViewClient
import com.syronix.utils.DeviceUtils

object SearchWebViewHelper {

    /**
     * 销毁WebView避免泄露
     */
    @JvmStatic
    fun destroyWebView(hybridWebView: HybridWebView?) {
        if (hybridWebView != null) {
            try {
                val webSettings = hybridWebView.settings
                // If reading the settings throws IllegalArgumentException or NullPointerException,
                // the method returns without releasing the view.
                webSettings?.setJavaScriptEnabled(false)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return
            } catch (e: NullPointerException) {
                e.printStackTrace()
                return
            }
            if (isLoadBlank()) {
                hybridWebView.release()
            } else {
                // This replaces any client set earlier, so release or stop happens only after the
                // blank page finishes loading.
                hybridWebView.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        if (isReleaseWebView()) {
                            hybridWebView.release()
                        } else {
                            hybridWebView.stopLoading()
                        }
                    }
                }
                hybridWebView.loadUrl("about:blank")
            }
        }
    }

    fun isReleaseWebView(): Boolean {
        // Returns false only on vivo devices running API 22, where the view is stopped instead of
        // released.
        val model = if (Build.MANUFACTURER.toLowerCase().contains("vivo")) {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
        } else {
            false
        }
        if (model) {
            return false
        }
        return true
    }

    /**
     * 为 true 时直接 release，否则先加载 about:blank 再释放
     */
    fun isLoadBlank(): Boolean {
        return DeviceUtils.isSpecialDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    }
}
