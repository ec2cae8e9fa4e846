package web;

import android.app.Activity;
import android.view.ViewGroup;

import app.uri.HybridParams;

import com.syronix.widget.CacheHybridWebView;

/**
 * What a hybrid page hands its helpers (state views, keyboard, loading): the page, its web view,
 * the view that holds it, and the page's params.
 */
public class Callback2 {
    public Activity activity;
    public CacheHybridWebView webView;
    public ViewGroup container;
    public HybridParams hybridParams;
}
