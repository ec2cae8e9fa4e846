/*
 * Shows a full-screen hybrid web page whose URL comes from the launching intent, and routes
 * actions raised by the page to the shared hybrid action registry. createIntent builds the intent
 * with the web-activity builder and retargets it to this class, storing the URL as an extra.
 * onCreate reads that extra back, loads it, and attaches two listeners to the view. While a page
 * loads, statusHelper's waiting dialog stays on screen. Each overridable method first asks the
 * Robust patch proxy and returns early when a patch reports the call as handled.
 */
package com.dradenor.parent.activity.passport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.BaseWebActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.utils.ActivityUtils;

import app.dialog.ToastUtil;

public class CheckTCapChaActivity extends BaseWebActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HybridWebView webView;
    /**
     * The URL loaded in onCreate; it keeps this empty default when the activity is started with no
     * intent.
     */
    public String spamUrl = "";
    /**
     * Both page-status callbacks use this one helper, so onPageFinished dismisses the same dialog
     * that onPageStarted showed.
     */
    public final ToastUtil statusHelper = new ToastUtil();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_check_chapter;
    }

    public final boolean isFullScreen() {
        return true;
    }


    @Override
    public final Integer getCustomStatusBarColor() {
        return androidx.core.content.ContextCompat.getColor(this, R.color.red_FC7F65);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20702,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        try {
            // The secure flag goes on the window before the base class builds the view. If either
            // step throws, the activity finishes and returns, so none of the view setup below runs
            // on a half-created page.
            ActivityUtils.addSecureFlag(getWindow());
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
            return;
        }
        setSwapBackEnabled(false);
        // The hybrid page's title bar (BaseCacheHybridActivity.titleBar) is hidden.
        if (titleBar != null) {
            titleBar.setVisibility(android.view.View.GONE);
        }
        if (getIntent() != null) {
            // Reads the key that createIntent writes, so the URL passed there is the one loaded
            // here.
            spamUrl = getIntent().getStringExtra(INPUT_SPAMURL);
            String from = getIntent().getStringExtra(INPUT_SPAMURL_FROM);
        }
        webView = findViewById(R.id.check_chapter_web);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        // WebActionDispatcher holds this activity, so every action the page raises runs against
        // it.
        webView.addActionListener(new WebActionDispatcher(this));
        webView.loadUrl(spamUrl);
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPageFinished(WebView webView, String url) {
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 20705,
                        new Class[]{WebView.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Pairs with the show call in onPageStarted: each load start shows the dialog and
                // its finish dismisses it.
                statusHelper.dismissWaitingDialog();
            }
            @Override
            public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 20704,
                        new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                    return;
                }
                statusHelper.showWaitingDialog(CheckTCapChaActivity.this, "");
            }
        });
    }


    public final static String INPUT_SPAMURL = "INPUT_SPAMURL";
    public final static String INPUT_SPAMURL_FROM = "INPUT_SPAMURL_FROM";
    /**
     * The URL, title mode and full-screen settings go into the intent through the web-activity
     * builder before its target class is replaced. The source extra is always empty from this
     * entry point.
     */
    public static Intent createIntent(Context context, String spamUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, spamUrl}, null, changeQuickRedirect, true, 20701,
                new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        ZybWebActivity.IntentBuilder builder = new ZybWebActivity.IntentBuilder(context);
        builder.setUrl(spamUrl);
        // title mode 1: the page shows no title bar
        builder.setTitleMode(1);
        builder.setScreenFull();
        // the builder's intent names ZybWebActivity; the captcha extras are read by this page
        return builder.build().setClass(context, CheckTCapChaActivity.class)
                .putExtra(INPUT_SPAMURL, spamUrl)
                .putExtra(INPUT_SPAMURL_FROM, "");
    }
}
