package com.syronix.hybrid.plugin.call;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONObject;

import lifecycle.MediaScanner;
import lifecycle.SamplingEntry;

/** A plugin call that a page's script made through the JS bridge of a web view in a fragment. */
public class JSPluginCall extends PluginCall {

    public final HybridWebView webView;
    private final Fragment host;

    protected JSPluginCall(String action, JSONObject params, HybridWebView.JsCallback callback,
                           HybridWebView webView, Fragment host) {
        super(action, params, callback);
        this.webView = webView;
        this.host = host;
    }

    public static JSPluginCall build(String action, JSONObject params, HybridWebView.JsCallback callback,
                                     HybridWebView webView, Fragment host) {
        return new JSPluginCall(action, params, callback, webView, host);
    }

    public HybridWebView getWebView() {
        return webView;
    }

    /** The fragment's activity, or the web view's own when the fragment is gone. */
    @Override
    public Activity getActivity() {
        Activity activity = host == null ? null : host.getActivity();
        if (activity == null && webView != null && webView.getContext() instanceof Activity) {
            activity = (Activity) webView.getContext();
        }
        return activity;
    }

    /**
     * The call starts a screen for a result: the entry gets a request code of its own to start it
     * with, then, through the web view (its screen hands it the activity results), that screen's
     * result; results of other request codes leave it waiting.
     */
    public void registerActivityResult(final SamplingEntry entry) {
        if (entry == null || webView == null) {
            return;
        }
        final int code = WebAction.generateRequestCode();
        webView.putAction(new WebAction() {
            @Override
            public void onActivityResult(Activity activity, HybridWebView view, int requestCode, int resultCode, Intent data) {
                if (requestCode == code) {
                    entry.onActivityResult(new MediaScanner(requestCode, resultCode, data));
                } else {
                    view.putAction(this);
                }
            }
        });
        entry.onRequestCodeGet(code);
    }
}
