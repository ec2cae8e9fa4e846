/*
 * A LinearLayout that shows an HTML snippet or a URL in a hybrid web view, sized and shown by the
 * values a subclass gives through WebAdInfo. The constructor inflates the layout. onFinishInflate
 * then finds the views, sets the inner view's visibility and sends the page's JS actions to a
 * routed WebAction. setWebAdInfo uses the container and webView that onFinishInflate sets, so it
 * needs that step to have run. If inflating fails, resLoaded stays false and that setup is
 * skipped.
 */
package com.baidu.homework.activity.live.main.view.index.webAd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.homework.activity.web.actions.WebAction;
import com.dradenor.parent.widget.ErrorTipHybridWebView;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.router.RouteFunction;
import com.syronix.airclass.sale.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonWebAdView extends LinearLayout implements WebAdInfo,
    HybridWebView.PageStatusCallback {

    private LinearLayout container;
    // false when the layout could not be inflated
    public boolean resLoaded = true;
    private ErrorTipHybridWebView webView;

    public CommonWebAdView(Context context) {
        this(context, null);
    }

    public CommonWebAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates into this view itself; an InflateException only clears resLoaded, which
     * onFinishInflate and subclasses check before touching any child view.
     */
    public CommonWebAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater.from(context).inflate(R.layout.live_base_web_ad_view, this,
                true);
        } catch (InflateException e) {
            this.resLoaded = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!this.resLoaded) {
            return;
        }
        this.webView = (ErrorTipHybridWebView) findViewById(R.id.live_common_web_ad_webview);
        this.container = (LinearLayout) findViewById(R.id.live_common_web_ad_llyt);
        this.webView.setPageStatusListener(this);
        // The subclass decides the inner view's visibility separately from this view's own
        // visibility, which setWebAdInfo sets.
        findViewById(R.id.live_common_web_ad_view).setVisibility(getAdVisibility());
        // Each JS action name goes into a Bundle under INPUT_ACTION so the router can build its
        // handler; if building throws or returns null, the action is dropped.
        this.webView.getWebView().addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, HybridWebView.ActionCallback actionCallback) {
                WebAction webAction = null;
                Bundle bundle = new Bundle();
                bundle.putString("INPUT_ACTION", action);
                try {
                    webAction = (WebAction) LiveBaseActivity.createRouteObject(RouteFunction.WEBACTIONMANAGER, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webAction != null) {
                    try {
                        // The handler runs against the current top activity, not this view's
                        // context, and the callback is cast to JsCallback.
                        webAction.onAction(LiveCommonManager.getTopActivity(), params, (HybridWebView.JsCallback) actionCallback);
                    } catch (JSONException e) {
                    }
                }
            }
        });
    }

    /**
     * A height above zero sizes the container, shows the view and loads the HTML, falling back to
     * the URL only when the HTML is empty; a height of 0 or less hides the whole view.
     */
    public void setWebAdInfo() {
        if (getAdHeight() > 0) {
            this.container.setLayoutParams(getAdLayoutParams());
            setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getWebHtml())) {
                this.webView.getWebView().loadDataWithBaseURL(LiveCommonManager.getUserAgent(), getWebHtml(), "text/html", "utf-8", "");
            } else if (!TextUtils.isEmpty(getWebUrl())) {
                this.webView.getWebView().loadUrl(getWebUrl());
            }
        } else {
            setVisibility(View.GONE);
        }
    }

}
