/*
 * Drives a WebView page's state view and title, and sends links that are not http(s) to other
 * apps. onPageStarted shows loading and clears the error flag. onReceivedError sets that flag for
 * main-frame failures, and onPageFinished reads it to show either the no-network view or the page,
 * then copies the page title to the activity's title view. shouldOverrideUrlLoading hands tel,
 * sms, mail and other such links to an installed app that can take them.
 */
package app.init

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.activity.init.WebProtocolActivity

class ProtocolWebViewClient(
    private val stateController: ListStateController,
    private val activity: WebProtocolActivity
) : WebViewClient() {
    /**
     * Set only by a main-frame error and cleared at each page start, so a failed load shows the
     * no-network view even though onPageFinished still runs.
     */
    private var hasError = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (hasError) {
            stateController.showView(ListStateController.ListState.NO_NETWORK_VIEW)

        } else {
            stateController.showView(ListStateController.ListState.MAIN_VIEW)
        }
        val title = view?.title
        // A null view or title sets the title to an empty string.
        activity.titleView?.text = title ?: ""
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        stateController.showView(ListStateController.ListState.LOADING_VIEW)
        hasError = false
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of images, scripts and other sub-resources are ignored, so they do not hide a
        // page that loaded.
        if (request?.isForMainFrame == true) {
            hasError = true
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            if (!URLUtil.isNetworkUrl(url)) {
                // 以tel:开头，直接调起电话app
                try {
                    val intent: Intent
                    when {
                        url.startsWith("tel:") -> intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))

                        url.startsWith("sms:")
                                || url.startsWith("mailto:")
                                || url.startsWith("smsto:")
                                || url.startsWith("mms:")
                                || url.startsWith("mmsto:") -> intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        else -> {
                            intent = Intent(Intent.ACTION_VIEW)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.data = Uri.parse(url)
                        }
                    }
                    val packageManager = activity.packageManager
                    // Only activities matching the default category count; with none, the link
                    // falls through to the WebView's own handling instead of being started.
                    val componentList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (componentList.isNotEmpty()) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                        return true
                    }
                } catch (e: Throwable) {
                    // do nothing
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, url)
    }


}
