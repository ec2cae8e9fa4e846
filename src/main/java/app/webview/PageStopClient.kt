package app.webview

import android.os.Build
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.syronix.common.web.WebViewClient
import com.syronix.widget.CacheHybridWebView
import text.regex.StringUtils2
import java.util.Locale

class PageStopClient(view: CacheHybridWebView) : WebViewClient() {
    val webView: HybridWebView = view

    override fun onPageStop(view: WebView, url: String) {
        val applyVoidTwoRefs =
            PatchProxy.proxy(
                arrayOf<Any>(view, url),
                this,
                changeQuickRedirect,
                false,
                4990,
                arrayOf<Class<*>>(WebView::class.java, String::class.java),
                Void.TYPE
            )
        if (applyVoidTwoRefs.isSupported) {
            return
        }
        // Release the view everywhere except on vivo devices running API 22, where loading is only stopped
        var shouldRelease = false
        val policyResult =
            PatchProxy.proxy(
                arrayOf<Any>(),
                WebViewReleasePolicy,
                WebViewReleasePolicy.changeQuickRedirect,
                false,
                4988,
                arrayOf<Class<*>>(),
                java.lang.Boolean.TYPE
            )
        if (policyResult.isSupported) {
            shouldRelease = policyResult.result as Boolean
        } else {
            val str2 = Build.MANUFACTURER
            val locale = Locale.getDefault()
            val lowerCase = str2.lowercase(locale)
            if (!StringUtils2.matchesText(lowerCase, "vivo", false) || Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                shouldRelease = true
            }
        }
        if (shouldRelease) {
            this.webView.release()
        } else {
            this.webView.stopLoading()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
