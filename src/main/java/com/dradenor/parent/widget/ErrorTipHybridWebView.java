/*
 * Wraps a HybridWebView with a loading view and a retry view from one inflated layout, and
 * switches between them from the web view's page callbacks. onPageStarted shows the loading view,
 * onReceivedError swaps it for the retry view, and onPageFinished hides loading and then shows
 * either the retry view or the page, depending on the base listener's error flag. Each callback
 * first runs the base implementation and forwards to the listener set through
 * setPageStatusListener, then updates visibility and the loadCompleted and isLoadError flags.
 * Clicking the retry view reloads the page, which starts the cycle again.
 */
package com.dradenor.parent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;
import com.dradenor.parent.R;

public final class ErrorTipHybridWebView extends FrameLayout {
    private HybridWebView mWebView;
    private View mLoadingView;
    private View mRetryView;
    private HybridWebView.PageStatusCallback mStatusListener;
    /**
     * Set by onPageFinished and cleared by onPageStarted, so it is also true after a load that
     * failed.
     */
    private boolean loadCompleted;
    /**
     * Set by onReceivedError and cleared by onPageStarted; it is separate from the base listener's
     * flag that onPageFinished tests.
     */
    private boolean isLoadError;

    /**
     * Retry reloads the current page (the click handlers of other views call it too); the retry
     * view stays visible until the reload's onPageFinished hides it.
     */
    public static void onRetryClicked(ErrorTipHybridWebView errorTipHybridWebView, View retry) {
        // Null when inflation failed or the layout has no web view; the click then does nothing.
        HybridWebView webView = errorTipHybridWebView.mWebView;
        if (webView != null) {
            webView.reload();
        }
    }

    public ErrorTipHybridWebView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ErrorTipHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A failure while inflating or wiring is printed and swallowed, which can leave view
        // fields null, so the methods below check views for null before use.
        try {
            inflate(context, R.layout.widget_error_tip_hybrid_webview, (ViewGroup)this);
            this.mLoadingView = findViewById(R.id.widget_error_tip_loading);
            this.mRetryView = findViewById(R.id.widget_error_tip_load_fail);
            View retryView = this.mRetryView;
            if (retryView != null) {
                // The retry view then draws no background of its own.
                retryView.setBackgroundResource(R.color.transparent);
            }

            retryView = this.mRetryView;
            if (retryView != null) {
                retryView.setOnClickListener((OnClickListener)(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        onRetryClicked(ErrorTipHybridWebView.this, it);
                    }
                }));
            }

            mWebView = (HybridWebView)this.findViewById(R.id.widget_error_tip_hybridwebview);
            HybridWebView webView = mWebView;
            if (webView != null) {
                // The callbacks read the view fields at call time, so views swapped in later
                // through the setters are the ones that get toggled.
                webView.setErrorPageStatusListenerAdapter((HybridWebView.PageStatusListener)(new HybridWebView.PageStatusListener() {
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        HybridWebView.PageStatusCallback statusListener = ErrorTipHybridWebView.this.mStatusListener;
                        if (statusListener != null) {
                            statusListener.onReceivedError(view, errorCode, description, failingUrl);
                        }

                        // Set after forwarding, so a status listener that calls isLoadError()
                        // inside onReceivedError still sees the old value, which is false if
                        // onPageStarted ran for this load.
                        ErrorTipHybridWebView.this.isLoadError = true;

                        View targetView = ErrorTipHybridWebView.this.mLoadingView;
                        if (targetView != null) {
                            targetView.setVisibility(View.GONE);
                        }

                        // The web view stays visible here; onPageFinished hides it when the base
                        // flag is set.
                        targetView = ErrorTipHybridWebView.this.mRetryView;
                        if (targetView != null) {
                            targetView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Both flags are cleared before forwarding, so the status listener sees
                        // the state of a fresh load.
                        ErrorTipHybridWebView.this.loadCompleted = false;
                        ErrorTipHybridWebView.this.isLoadError = false;
                        HybridWebView.PageStatusCallback statusListener = ErrorTipHybridWebView.this.mStatusListener;
                        if (statusListener != null)
                            statusListener.onPageStarted(view, url, favicon);

                        // The retry view is left as it was; onPageFinished decides whether it
                        // stays.
                        View targetView = ErrorTipHybridWebView.this.mLoadingView;
                        if (targetView != null) {
                            targetView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Set even when the load failed; callers tell the two cases apart with
                        // isLoadError.
                        ErrorTipHybridWebView.this.loadCompleted = true;
                        HybridWebView.PageStatusCallback statusListener = ErrorTipHybridWebView.this.mStatusListener;
                        if (statusListener != null)
                            statusListener.onPageFinished(view, url);

                        View targetView = ErrorTipHybridWebView.this.mLoadingView;
                        if (targetView != null) {
                            targetView.setVisibility(View.GONE);
                        }

                        // Error flag kept by the base listener
                        if (isReceivedError) {
                            // A failed load, such as onReceivedError followed by onPageFinished,
                            // ends with only the retry view showing: loading gone, retry visible,
                            // web view gone.
                            targetView = ErrorTipHybridWebView.this.mRetryView;
                            if (targetView != null) {
                                targetView.setVisibility(View.VISIBLE);
                            }

                            targetView = ErrorTipHybridWebView.this.mWebView;
                            if (targetView != null) {
                                targetView.setVisibility(View.GONE);
                            }
                        } else {
                            // A successful load hides a retry view left over from an earlier
                            // failure and shows the web view that the failure had hidden.
                            targetView = ErrorTipHybridWebView.this.mRetryView;
                            if (targetView != null) {
                                targetView.setVisibility(View.GONE);
                            }

                            targetView = ErrorTipHybridWebView.this.mWebView;
                            if (targetView != null) {
                                targetView.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final HybridWebView getMWebView$app_patriarchRelease() {
        return this.mWebView;
    }

    /**
     * Replacing the web view does not move the page listener, which stays on the web view found at
     * construction.
     */
    public final void setMWebView$app_patriarchRelease(HybridWebView value) {
        this.mWebView = value;
    }

    public final View getMLoadingView$app_patriarchRelease() {
        return this.mLoadingView;
    }

    public final void setMLoadingView$app_patriarchRelease(View value) {
        this.mLoadingView = value;
    }

    public final View getMRetryView$app_patriarchRelease() {
        return this.mRetryView;
    }

    public final void setMRetryView$app_patriarchRelease(View value) {
        this.mRetryView = value;
    }

    public final HybridWebView.PageStatusCallback getMStatusListener$app_patriarchRelease() {
        return this.mStatusListener;
    }

    /**
     * Writes the same field as setPageStatusListener.
     */
    public final void setMStatusListener$app_patriarchRelease(HybridWebView.PageStatusCallback value) {
        this.mStatusListener = value;
    }

    public final boolean getLoadCompleted$app_patriarchRelease() {
        return this.loadCompleted;
    }

    public final void setLoadCompleted$app_patriarchRelease(boolean value) {
        this.loadCompleted = value;
    }

    public final HybridWebView getWebView() {
        return this.mWebView;
    }

    /**
     * Takes a color value, not a resource id, because it is passed to setBackgroundColor.
     */
    public final void setLoadingBackground(int color) {
        View loadingView = this.mLoadingView;
        if (loadingView != null) {
            loadingView.setBackgroundColor(color);
        }

    }

    public final boolean pageLoadCompleted() {
        return this.loadCompleted;
    }

    public final void setPageStatusListener(HybridWebView.PageStatusCallback listener) {
        this.mStatusListener = listener;
    }

    /**
     * Only changes visibility; the next onPageStarted or onPageFinished sets it again.
     */
    public final void showLoadingView() {
        View loadingView = this.mLoadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

    }

    public final void hideLoadingView() {
        View loadingView = this.mLoadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

    }

    public final boolean isLoadError() {
        return this.isLoadError;
    }

    /**
     * Changes only the flag; the views keep their visibility, and the next onPageStarted clears
     * it.
     */
    public final void setLoadError(boolean value) {
        this.isLoadError = value;
    }
}
