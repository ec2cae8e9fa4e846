package com.homework.alrato.common.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows one page of a download ad's app facts (its privacy policy, permission list or function
 * description) that a link of the ad's app info opens; the page comes from the ad's URL.
 */
class ApiAgreementActivity : Activity() {

    companion object {
        private const val EXTRA_URL = "url"

        fun start(context: Context, url: String?) {
            val intent = Intent(context, ApiAgreementActivity::class.java).putExtra(EXTRA_URL, url)
            // Started from a view's context that is not an activity, the page needs its own task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val webView = WebView(this)
        // Links inside the page stay in this screen.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(url)
    }
}
