/*
 * Warms up web views before they are needed. prepareWebView creates and discards one
 * CacheHybridWebView if none exists yet. prepareWebViewLoad adds an invisible web view to a
 * container, loads a fixed page, and tears the view down through clearWebView 500 ms after the
 * page finishes. sPreLoaded is static, so after one successful start, later calls in the process
 * do nothing.
 */
package com.dradenor.parent.activity.web;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebViewClient;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.utils.CommonDeviceUtil;

/**
 * 预加载WebView的工具类
 */
public final class WebPrepareUtil {

    /**
     * Single shared instance; the private constructor blocks others.
     */
    public static final WebPrepareUtil INSTANCE = new WebPrepareUtil();

    private static boolean sPreLoaded = false;

    private WebPrepareUtil() {

    }

    /**
     * 初始化WebView内核
     */
    public final void prepareWebView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Only the side effect of constructing the view matters; the object is dropped. Errors
            // are swallowed so the caller goes on.
            if (!HybridWebView.isFirstWebViewCreated) {
                new CacheHybridWebView(context);
            }
        } catch (Throwable unused) {
        }
    }

    public final void prepareWebViewLoad(ViewGroup container) {
        if (container != null && !sPreLoaded) {
            try {
                // The second argument is true only below Android Q and when isOppoAndP is false.
                CacheHybridWebView view = new CacheHybridWebView(container.getContext(), !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && !CommonDeviceUtil.isOppoAndP());
                view.setAlpha(0f);
                // Inserted at index 0 with zero alpha and a height of one pixel, so it sits
                // beneath the container's other children and stays unseen.
                container.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view.setPageStatusListener(new HybridWebView.PageStatusAdapter() {

                    @Override
                    public void onPageFinished(com.syronix.common.web.WebView webView, String url) {
                        super.onPageFinished(webView, url);
                        // 预加载页面完成后延迟释放该WebView
                        view.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    clearWebView(view);
                                } catch (Exception e) {
                                }
                            }
                        }, 500);
                    }
                });
                view.loadUrl("zyb://parent-expand/page/counting?t=" + System.currentTimeMillis());
                // Set only after the load is issued, so an exception before this point leaves a
                // later call free to try again.
                sPreLoaded = true;
            } catch (Throwable unused) {
            }
        }
    }

    final void clearWebView(HybridWebView webView) {
        // Does nothing for null or when called off the main thread.
        if (webView != null && Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            try {
                // The page is blanked and stopped, and pending handler work is cleared before the
                // view is detached. Clients and tag are dropped before release, so no callback
                // reaches a released view.
                webView.loadUrl("about:blank");
                webView.stopLoading();
                if (webView.getHandler() != null) {
                    webView.getHandler().removeCallbacksAndMessages(null);
                }
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(webView);
                }
                webView.setWebChromeClient((WebChromeClient) null);
                webView.setWebViewClient((WebViewClient) null);
                webView.setTag(null);
                webView.clearHistory();
                webView.release();
            } catch (Exception e) {

            }
        }
    }

    public final void enableSlowWholeDocumentDraw() {
        // Guarded to Lollipop and newer. The platform expects this call before any WebView is
        // created; exceptions are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
            }
        }
    }
}
