/*
 * Reacts to page events of a hybrid web view by switching what SwitchViewUtil displays. A finish
 * without an error shows the main view. A finish after isReceivedError shows a white failure row
 * instead. Tapping that row reloads the same URL and puts up the loading view, so the next
 * onPageFinished decides again which view to show.
 */
package com.dradenor.parent.activity.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.baidu.homework.common.ui.list.core.ListStateController
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.dradenor.parent.R

class FuseUploadUtilShowNpsDialogClosure2 internal constructor(
    private val context: Activity,
    private val switchUtil: SwitchViewUtil
) : HybridWebView.PageStatusListener() {

    /**
     * Shared by all instances, and PatchProxy reads it on every call in this class to decide
     * whether to redirect that call.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // When PatchProxy reports isSupported, the redirected code has already handled the call,
        // so the method returns at once without running its own body.
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, url, favicon),
                this,
                changeQuickRedirect,
                false,
                18561,
                arrayOf<Class<*>>(
                    WebView::class.java,
                    String::class.java,
                    Bitmap::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(webView: WebView?, url: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(webView, url),
                this,
                changeQuickRedirect,
                false,
                18562,
                arrayOf<Class<*>>(WebView::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPageFinished(webView, url)
        // isReceivedError is inherited from PageStatusListener and is not set anywhere in this
        // class.
        if (isReceivedError) {
            try {
                // The row has no parent, so it is only shown once switchUtil.showCustomView attaches it.
                val viewTemp = View.inflate(context, R.layout.loading_failure_row, null)
                viewTemp.setBackgroundColor(Color.WHITE)
                val b1 = switchUtil
                // The tap retries the failed page. If webView is null, no reload happens, but the
                // loading view is still shown.
                viewTemp.setOnClickListener { view ->
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(
                                webView,
                                url,
                                b1,
                                view
                            ),
                            null,
                            changeQuickRedirect,
                            true,
                            18563,
                            arrayOf<Class<*>?>(
                                WebView::class.java,
                                String::class.java,
                                SwitchViewUtil::class.java,
                                View::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return@setOnClickListener
                    }
                    webView?.loadUrl(url)
                    b1.showView(ListStateController.ListState.LOADING_VIEW)
                }
                // Any exception while inflating or showing the row is swallowed, which leaves the
                // display as it was.
                switchUtil.showCustomView(viewTemp)
            } catch (ignored: Exception) {
            }
        } else {
            switchUtil.showMainView()
        }
    }
}
