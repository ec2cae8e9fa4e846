/*
 * FrameLayout that inflates a layout holding a loading view, a failure view and a container, then
 * inserts a web view into that container at index 0 so the other views draw above it. A stored
 * preference chooses between LiveHomeCacheWebView and LiveHomeWebView. Tapping the failure view
 * reloads the page when the network is connected and shows a toast otherwise. getWebView exposes
 * the chosen web view, and pageStatusListener is kept in a field.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.homework.common.ui.LiveHomeCacheWebView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.ui.PrefsHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.syronix.airclass.sale.R;

public class LiveHomeErrorWebview extends FrameLayout {

    HybridWebView webView;
    View loadingView;
    View failView;
    public boolean useCacheWebView = false;

    public LiveHomeErrorWebview(Context context) {
        super(context);
        initViews(context);
    }

    public LiveHomeErrorWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void attachWebView(Context context, ViewGroup container) {
        if (null == container) {
            return;
        }
        // Any non-zero preference value selects the caching web view; the preference is read once
        // per construction.
        useCacheWebView = PrefsHelper.getInt(LiveCommonPreference.KEY_LIVE_SELL_USE_WEB_CASE) != 0;
        if (useCacheWebView) {
            webView = new LiveHomeCacheWebView(context);
        } else {
            webView = new LiveHomeWebView(context);
        }
        // addView throws if the child already has a parent, so the view is removed first when that
        // parent is this container.
        ViewGroup webviewParent = (ViewGroup) webView.getParent();
        if (webviewParent == container) {
            container.removeView(webView);
        }
        container.addView(webView, 0);
    }

    private void initViews(Context context) {

        View view = inflate(context, R.layout.widget_live_home_error_hybrid_webview, this);

        ViewGroup rootView = view.findViewById(R.id.web_error_root);
        // Must run before the listener setup below, because the click handler and
        // setErrorPageStatusListenerAdapter use webView; a null root leaves webView unset.
        attachWebView(context, rootView);

        loadingView = findViewById(R.id.widget_error_tip_loading);
        failView = findViewById(R.id.widget_error_tip_load_fail);
        failView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected()) {
                    webView.reload();
                } else {
                    Toast.makeText(context, R.string.common_no_network, Toast.LENGTH_SHORT).show();
                }
            }
        });

        webView.setErrorPageStatusListenerAdapter(new HybridWebView.PageStatusListener() {
        });
    }

    public void setLoadingBackground(int drawable) {
        // The argument goes to setBackgroundColor, so it is treated as a colour int, not a
        // drawable resource.
        loadingView.setBackgroundColor(drawable);
    }

    public void setPageStatusListener(HybridWebView.PageStatusCallback pageStatusListener) {
        this.pageStatusListener = pageStatusListener;
    }

    public HybridWebView getWebView() {
        return webView;
    }

    HybridWebView.PageStatusCallback pageStatusListener;

}
