package com.baidu.homework.activity.live.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import app.uri.HybridParams;

/**
 * The live module's plain web page: it loads the url that its Builder put in the intent, and a back
 * press goes to handleBack first, so a page that handles it itself keeps the activity open.
 */
public class LiveWebActivity extends ZybBaseActivity {

    protected CacheHybridWebView webView;

    public static class Builder {
        private final Intent intent;

        public Builder(Intent intent) {
            this.intent = intent;
        }

        public Builder url(String url) {
            intent.putExtra(HybridParams.EXTRA_URL, url);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new CacheHybridWebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(HybridParams.EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(UrlHelper.processUrl(url));
        }
    }

    /** True when the page took the back press; false lets the activity close. */
    protected boolean handleBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
