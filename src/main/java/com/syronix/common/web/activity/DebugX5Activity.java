/*
 * Activity that hosts a Tencent X5 WebView and opens a fixed HTTP debug page in it. createIntent
 * builds the explicit intent that launches it; onCreate inflates the layout, configures the
 * WebView, and only then loads the page, so the settings apply from the first request. As
 * elsewhere, each method first offers the call to a PatchProxy redirect and skips its own body
 * when the redirect supports it.
 */
package com.syronix.common.web.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syronix.webview.R;

public class DebugX5Activity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Explicit intent aimed at this class; callers still decide how to start it.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3641, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, DebugX5Activity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3642, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debugx5);

        // The layout must contain tbsWebView as an X5 WebView; a missing view leads to a
        // NullPointerException in configureWebView, and a view of another type makes this cast
        // fail.
        WebView webView = (WebView) findViewById(R.id.tbsWebView);
        // Configuration has to come before loadUrl, or the first page would load with default
        // settings.
        configureWebView(webView);

        webView.loadUrl("http://debugtbs.qq.com");
    }

    /**
     * Sets up JavaScript, DOM storage, zoom, text and encoding behavior, then installs a
     * WebViewClient. No file access and no saved passwords or zoom overlay controls are allowed.
     */
    private void configureWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 3643, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //请求加载http与https混合地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

        // A text zoom of 100 keeps page text at its designed size whatever the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setSavePassword(false);

        // Both overloads defer to the base client, so either the URL-string form or the request
        // form can be changed by a patch without touching the other.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 3644, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 3645, new Class[]{WebView.class, WebResourceRequest.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

}
