/*
 * Wraps the system android.webkit.WebView in a FrameLayout, so the app works with one view type
 * for its pages. The constructor creates the inner WebViewDelegate, fills the frame with it, and
 * then asks getHybridCallbackClient for the event client and passes the delegate to its init.
 * Loading, navigation, script and settings calls go straight to the inner view. The inner view
 * sends its touch, hover, generic motion, scroll and overscroll events to the callback client. The
 * client's default methods call back into the delegate's super_ methods for the engine's normal
 * handling, and HybridCallbackClient also reports each scroll to onWebScrollChanged.
 */
package com.syronix.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * The app's web view: a frame holding the engine's web view, the system WebView (kit type 0;
 * the app's other engine, X5, is not used, so {@link #getX5WebView()} is null). Settings, clients
 * and loads go through this view to the engine's view. The engine view's touch, scroll and
 * overscroll events go to the view's callback client ({@link #getHybridCallbackClient()}), which
 * may handle them itself before or instead of the engine's own handling.
 */
public class WebView extends FrameLayout {

    /**
     * Created once in the constructor and never replaced; every delegating method uses it.
     */
    private final WebViewDelegate systemWebView;
    /**
     * The delegate's event overrides fall back to the engine's own handling while this is null.
     * That is the case from the moment the delegate is added to the frame until this field is
     * assigned.
     */
    private final WebViewProvider callbackClient;
    /**
     * Built by getSettings on its first call, and the same wrapper is returned afterwards.
     */
    private WebViewSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate is an inner class and reads this instance's callbackClient, so it must
        // exist before the client's init receives it.
        systemWebView = new WebViewDelegate(context);
        addView(systemWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This overridable method is called from the constructor, so a subclass override runs
        // before the subclass's own fields are initialized. A null result falls back to the
        // default HybridCallbackClient.
        WebViewProvider client = getHybridCallbackClient();
        callbackClient = client != null ? client : new HybridCallbackClient();
        // The client gets the delegate before the constructor returns, so before any page can be
        // loaded.
        callbackClient.init(systemWebView);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        // Static and process-wide: it affects every system WebView in the app, not only this one.
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public static void enableSlowWholeDocumentDraw() {
        // Android requires this before any WebView is created for it to take effect.
        android.webkit.WebView.enableSlowWholeDocumentDraw();
    }

    /**
     * The client that gets the engine view's events; asked once while the view is built, so a
     * subclass must not rely on its own fields here.
     */
    public WebViewProvider getHybridCallbackClient() {
        // Each call makes a new client, and the constructor keeps only the one from its own call.
        return new HybridCallbackClient();
    }

    /** 0: the system WebView. */
    public int useKitType() {
        // Callers that branch on the kit type always get the system engine from this class.
        return 0;
    }

    public android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    /** The X5 engine's view; null, the X5 engine is not used. */
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        return null;
    }

    public WebViewSettings getSettings() {
        if (settings == null) {
            settings = new WebViewSettings(systemWebView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        // A null client installs a plain android WebViewClient rather than null, so the engine
        // keeps its default page handling. Otherwise a bridge adapts the app's client and also
        // gets this view.
        systemWebView.setWebViewClient(client == null ? new android.webkit.WebViewClient()
                : new app.webchrome.BridgeWebViewClient(this, client));
    }

    private WebChromeClient webChromeClient;

    public void setWebChromeClient(WebChromeClient client) {
        // The app's client is kept so getWebChromeClient returns it, while the engine gets a
        // wrapper around it. Null clears both.
        webChromeClient = client;
        systemWebView.setWebChromeClient(client == null ? null : new app.webchrome.WebEventMessage(this, client));
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        systemWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        systemWebView.postUrl(url, postData);
    }

    public void loadData(String data, String mimeType, String encoding) {
        systemWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        systemWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // The callback receives the script's result as JSON text.
        systemWebView.evaluateJavascript(script, resultCallback);
    }

    public void reload() {
        systemWebView.reload();
    }

    public void stopLoading() {
        systemWebView.stopLoading();
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public String getTitle() {
        return systemWebView.getTitle();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void goBack() {
        systemWebView.goBack();
    }

    /** Forgets the pages visited before the current one. */
    public void clearHistory() {
        systemWebView.clearHistory();
    }

    public BackForwardListWrapper copyBackForwardList() {
        return BackForwardListWrapper.wrap(systemWebView.copyBackForwardList());
    }

    public int getContentHeight() {
        return systemWebView.getContentHeight();
    }

    /** The engine's zoom: view pixels per CSS pixel of the content. */
    @SuppressWarnings("deprecation")
    public float getScale() {
        return systemWebView.getScale();
    }

    /** The page's width in CSS pixels (the engine gives its width in view pixels). */
    public int getContentWidth() {
        float scale = getScale();
        // The scroll range is in view pixels, and dividing by the scale gives CSS pixels: 2160 px
        // at scale 3.0 gives 720. A scale of zero or less counts as 1, so the width is never
        // divided by zero.
        return (int) (systemWebView.contentWidthPx() / (scale > 0 ? scale : 1));
    }

    public void addJavascriptInterface(Object object, String name) {
        systemWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        systemWebView.removeJavascriptInterface(name);
    }

    public void destroy() {
        // The engine view is taken out of the frame and then destroyed. Later delegating calls
        // still go to that destroyed view.
        removeView(systemWebView);
        systemWebView.destroy();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The page scrolls inside the engine view, so that view answers scroll checks.
        return systemWebView.canScrollVertically(direction);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // systemWebView is null only while the superclass constructor is still running, so a call
        // made from there changes the frame alone.
        if (systemWebView != null) {
            systemWebView.setBackgroundColor(color);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // Uses the same guard as the background colour, and gives the frame and the engine view
        // the same setting.
        if (systemWebView != null) {
            systemWebView.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        // Uses the same guard as the background colour, and gives the frame and the engine view
        // the same setting.
        if (systemWebView != null) {
            systemWebView.setHorizontalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // The listener goes to the engine view, which receives the touches, and the frame's own
        // listener is left unset.
        systemWebView.setOnLongClickListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // The engine view receives the touches, so the touch listener is set there too.
        systemWebView.setOnTouchListener(listener);
    }

    /** The page scrolled (the engine view's scroll, reported by the callback client). */
    protected void onWebScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * The engine's view. Each event goes to the callback client; the client's default calls the
     * super_ method, the engine's own handling.
     */
    public final class WebViewDelegate extends android.webkit.WebView {

        WebViewDelegate(Context context) {
            super(context);
        }

        /**
         * The horizontal scroll range is the content width in view pixels; getContentWidth
         * converts it to CSS pixels.
         */
        private int contentWidthPx() {
            return computeHorizontalScrollRange();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The engine handles the event directly until the outer constructor has assigned the
            // client.
            return callbackClient == null ? super.onTouchEvent(event) : callbackClient.onTouchEvent(event, this);
        }

        /**
         * The client calls this to reach the engine's own handling. Calling onTouchEvent instead
         * would route back to the client and recurse without end.
         */
        public boolean super_onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event) {
            return callbackClient == null ? super.onGenericMotionEvent(event) : callbackClient.onGenericMotionEvent(event, this);
        }

        public boolean super_onGenericMotionEvent(MotionEvent event) {
            return super.onGenericMotionEvent(event);
        }

        @Override
        public boolean onHoverEvent(MotionEvent event) {
            return callbackClient == null ? super.onHoverEvent(event) : callbackClient.onHoverEvent(event, this);
        }

        public boolean super_onHoverEvent(MotionEvent event) {
            return super.onHoverEvent(event);
        }

        @Override
        protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            if (callbackClient == null) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            } else {
                // The client replaces the engine's overscroll handling and decides whether to call
                // super_onOverScrolled.
                callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, this);
            }
        }

        public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (callbackClient == null) {
                super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
            } else {
                // The client decides whether the engine's own scroll handling runs, through
                // super_onScrollChanged.
                callbackClient.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY, this);
            }
        }

        public void super_onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (callbackClient == null) {
                return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                        maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
            // The engine scrolls through overScrollBy, so the client's onDrawScrollEvent decides
            // whether and how each scroll step runs. The result says whether the scroll was
            // clamped.
            return callbackClient.onDrawScrollEvent(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent, this);
        }

        public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                          int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    /** Leaves every event to the engine's own handling; subclasses add theirs around it. */
    public class CallbackClient implements WebViewProvider {

        /**
         * The default handling needs no set-up; the delegate passed here is the one whose events
         * this client receives.
         */
        @Override
        public void init(WebViewDelegate webViewDelegate) {
        }

        @Override
        public boolean onDrawScrollEvent(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                         int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, WebViewDelegate webViewDelegate) {
            // Each default method calls the matching super_ method, never the public override, so
            // the event ends in the engine's handling instead of coming back to this client.
            return webViewDelegate.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent motionEvent, WebViewDelegate webViewDelegate) {
            return webViewDelegate.super_onGenericMotionEvent(motionEvent);
        }

        @Override
        public boolean onHoverEvent(MotionEvent motionEvent, WebViewDelegate webViewDelegate) {
            return webViewDelegate.super_onHoverEvent(motionEvent);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, WebViewDelegate webViewDelegate) {
            webViewDelegate.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

        @Override
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY, WebViewDelegate webViewDelegate) {
            webViewDelegate.super_onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent, WebViewDelegate webViewDelegate) {
            return webViewDelegate.super_onTouchEvent(motionEvent);
        }
    }

    /** The default client: the engine's handling, and the page's scroll reported to this view. */
    public class HybridCallbackClient extends CallbackClient {

        @Override
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY, WebViewDelegate webViewDelegate) {
            // The engine applies the scroll first and the outer view is told afterwards, so
            // onWebScrollChanged sees the new position.
            super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY, webViewDelegate);
            onWebScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /** Carries the web view a page's new window opens in (see WebChromeClient.onCreateWindow). */
    public static class WebViewTransport {
        /**
         * A public field with no accessors; it is null until someone sets it.
         */
        public WebView webView;
    }
}
