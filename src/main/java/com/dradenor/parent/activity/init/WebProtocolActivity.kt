/*
 * Builds its screen in code: a title line above a web view that fills the rest of the column, then
 * loads the URL passed under "INPUT_URL". A ListStateController wraps the web view so it can
 * switch between the page and its state views. ProtocolWebViewClient is handed both that
 * controller and the activity itself.
 */
package com.dradenor.parent.activity.init

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.init.ProtocolWebViewClient
import com.dradenor.calrevan.correct.v3.ui.V3CorrectUiClickListener
import com.baidu.homework.common.ui.list.core.ListStateController

/**
 * Shows one agreement page (service terms, privacy policies) in a plain WebView; the page's title
 * becomes the screen's title (ProtocolWebViewClient).
 */
class WebProtocolActivity : FragmentActivity() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The extra key must match the one onCreate reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebProtocolActivity::class.java)
            intent.putExtra("INPUT_URL", url)
            return intent
        }
    }

    var titleView: TextView? = null
    private var webView: WebView? = null

    /** The page's web view (null before onCreate); the error view's retry reloads it. */
    fun getWebView(): WebView? = webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        layout.addView(title)
        titleView = title
        // This local shadows the field, which is assigned right after so that getWebView returns
        // this same instance.
        val webView = WebView(this)
        this.webView = webView
        layout.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(layout)
        val stateController = ListStateController(this, webView, V3CorrectUiClickListener(this, 11))
        // The client is set before loadUrl, so the first page load already reports to it and to
        // the state controller.
        webView.webViewClient = ProtocolWebViewClient(stateController, this)
        webView.loadUrl(intent.getStringExtra("INPUT_URL") ?: "")
    }
}
