package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebConfigHolder;
import com.syronix.common.web.WebRequest;
import com.syronix.common.web.WebUtilsHolder;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewClient;
import com.syronix.common.web.WebViewSettings;

import app.webchrome.BridgeWebViewClient;
import app.webchrome.RenderProcessGoneInfo;
import app.webchrome.WebResourceErrorInfo;

/**
 * The app's web container. It loads pages in a WebView and carries the JS bridge: a page calls
 * {@code window.HybridBridge.postMessage(json)} with {"action": name, "data": {...},
 * "callback": "jsFunctionName"}; the call goes to every ActionListener added to the view (the
 * hosting screen looks the WebAction up by the name and runs it); the action answers through the
 * callback it is handed, which runs {@code callback(result)} in the page.
 */
public class HybridWebView extends WebView {

    /** Name the bridge object has in the page's window. */
    public static final String BRIDGE_NAME = "HybridBridge";
    /** Request code the file choosers of a page's file input are started with. */
    public static final int REQUEST_CODE_OPENFILECHOOSER = 1001;

    private boolean ignoreUnknownProtocol;
    private int maxScrollY;
    private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();
    private final List<PluginActionListener> pluginActionListeners = new ArrayList<PluginActionListener>();
    private final List<WebAction> activityResultActions = new ArrayList<WebAction>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PageStatusListener pageStatusListener;
    private ScrollChangeListener scrollChangeListener;
    private RenderProcessGoneListener renderProcessListener;
    private boolean pageLoadCompleted;
    /** The page's file input waiting for the chosen files; answered once. */
    private ValueCallback<Uri[]> fileChooserCallback;
    /** The first page (not script) loaded into this view; null until one is. */
    private String firstUrl;
    /** Set once the view is destroyed; it loads nothing after that. */
    private boolean webViewDestroyed;
    /** The pages' domain blocker and domain monitor options, as the screens set them. */
    private boolean domainBlockerEnabled;
    private boolean domainMonitorEnabled;

    public HybridWebView(Context context) {
        super(context);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setDomainBlockerEnabled(boolean enabled) {
        domainBlockerEnabled = enabled;
    }

    public boolean isDomainBlockerEnabled() {
        return domainBlockerEnabled;
    }

    public void setDomainMonitorEnabled(boolean enabled) {
        domainMonitorEnabled = enabled;
    }

    public boolean isDomainMonitorEnabled() {
        return domainMonitorEnabled;
    }

    /** Some web view of this kind has been made in this run (the first one warms the engine up). */
    public static boolean isFirstWebViewCreated;

    private void init() {
        isFirstWebViewCreated = true;
        WebViewSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.enableDomStorage();
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        super.setWebViewClient(new StatusClient());
        super.setWebChromeClient(new FileChooserClient());
    }

    /** Whether a link to a scheme that a web view can't load is dropped instead of loaded. */
    public void setIgnoreUnknownProtocol(boolean ignore) {
        ignoreUnknownProtocol = ignore;
    }

    /** Handles the JS-bridge calls of the page. */
    public interface ActionListener {
        void onAction(String action, JSONObject params, ActionCallback callback) throws JSONException;
    }

    /** Offered each bridge call first: true when a native plugin took it (the action listeners then don't get it). */
    public interface PluginActionListener {
        boolean handleJsCall(String action, JSONObject data, JsCallback callback);
    }

    /** Told when a page starts, finishes or fails to load (the form a page or activity implements). */
    public interface PageStatusCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    /**
     * Told when a page starts, finishes or fails to load; isReceivedError tells whether the load
     * under way has failed (set on an error, cleared when the next load starts).
     */
    public static abstract class PageStatusListener implements PageStatusCallback {
        protected boolean isReceivedError;

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isReceivedError = false;
        }

        public void onPageFinished(WebView view, String url) {
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isReceivedError = true;
        }
    }

    /** The same listener under the name part of the code uses. */
    public static abstract class PageStatusAdapter extends PageStatusListener {
    }

    /** Told when the page scrolls. */
    public interface ScrollChangeListener {
        void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** Told when the page's render process is gone; true: the screen has recovered the page. */
    public interface RenderProcessGoneListener {
        boolean retryRender(WebView view, RenderProcessGoneInfo detail);
    }

    /**
     * Answers a bridge call: runs the page's function of the given name with the result as its
     * argument. The callback is known under several names in the app (JsCallback, ActionCallback,
     * ReturnCallback, WebJsCallback); they are the same object.
     */
    public static class JsCallback {
        private final String callbackName;
        private final HybridWebView webview;

        public JsCallback(String callbackName, HybridWebView webview) {
            this.callbackName = callbackName;
            this.webview = webview;
        }

        public HybridWebView getWebview() {
            return webview;
        }

        public String getCallbackName() {
            return callbackName;
        }

        public void call(JSONObject result) {
            call(result == null ? "{}" : result.toString());
        }

        /** The result must be a JavaScript expression (usually JSON text). */
        public void call(String result) {
            if (webview != null && callbackName != null && callbackName.length() > 0) {
                webview.callJsFunction(callbackName, result);
            }
        }
    }

    public static class ActionCallback extends JsCallback {
        public ActionCallback(String callbackName, HybridWebView webview) {
            super(callbackName, webview);
        }
    }

    public static class ReturnCallback extends JsCallback {
        public ReturnCallback(String callbackName, HybridWebView webview) {
            super(callbackName, webview);
        }
    }

    public static class WebJsCallback extends JsCallback {
        public WebJsCallback(String callbackName, HybridWebView webview) {
            super(callbackName, webview);
        }
    }

    public void addActionListener(ActionListener listener) {
        if (listener != null && !actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    /** The action listeners added so far (the list itself, so a caller may clear it). */
    public List<ActionListener> getListeners() {
        return actionListeners;
    }

    public void addPluginActionListener(PluginActionListener listener) {
        if (listener != null && !pluginActionListeners.contains(listener)) {
            pluginActionListeners.add(listener);
        }
    }

    public void setPageStatusListener(PageStatusListener listener) {
        this.pageStatusListener = listener;
    }

    public PageStatusListener getPageStatusListener() {
        return pageStatusListener;
    }

    /** An error-page wrapper's listener, which takes the place of the page's own. */
    public void setErrorPageStatusListenerAdapter(PageStatusListener listener) {
        setPageStatusListener(listener);
    }

    public void setScrollChangeListener(ScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setRenderProcessListener(RenderProcessGoneListener listener) {
        this.renderProcessListener = listener;
    }

    @Override
    protected void onWebScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > maxScrollY) {
            maxScrollY = scrollY;
        }
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /** The furthest scroll position reached since the last reset. */
    public int getMaxScrollY() {
        return maxScrollY;
    }

    public void resetMaxScrollY() {
        maxScrollY = 0;
    }

    /** The page's content height in view pixels (content height times the zoom scale). */
    public int getTotalContentHeight() {
        return (int) (getContentHeight() * getScale());
    }

    /** Runs the page's function {@code name} with the data (a JavaScript expression; empty: no argument). */
    public void callNativeCallback(String name, String data) {
        callJsFunction(name, data == null ? "" : data);
    }

    /** Keeps an action that waits for an activity result (see WebAction.onActivityResult). */
    public void putAction(WebAction action) {
        if (action != null && !activityResultActions.contains(action)) {
            activityResultActions.add(action);
        }
    }

    /** Drops a kept action that no longer waits for an activity result. */
    public void removeAction(WebAction action) {
        activityResultActions.remove(action);
    }

    public List<WebAction> allActivityResultActions() {
        return activityResultActions;
    }

    /** Hands an activity result to the kept actions that wait for one; each gets it once. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        List<WebAction> waiting = new ArrayList<WebAction>(activityResultActions);
        activityResultActions.clear();
        for (WebAction action : waiting) {
            action.onActivityResult(activity, this, requestCode, resultCode, data);
        }
    }

    /**
     * Hands a file chooser's result to the page's waiting file input (no files when cancelled);
     * false when the result is not for a file chooser or no input waits.
     */
    public boolean handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_OPENFILECHOOSER || fileChooserCallback == null) {
            return false;
        }
        ValueCallback<Uri[]> callback = fileChooserCallback;
        fileChooserCallback = null;
        callback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                ? new Uri[]{data.getData()} : null);
        return true;
    }

    /** Keeps the page's file input and opens the chooser it asks for, if an activity holds the view. */
    private final class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, app.webchrome.WebEventMessage.UriArrayCallback uriArrayCallback,
                                         app.webchrome.WebEventMessage.FileChooserIntentProvider fileChooserIntentProvider) {
            if (!(getContext() instanceof Activity)) {
                return false;
            }
            fileChooserCallback = uriArrayCallback;
            ((Activity) getContext()).startActivityForResult(fileChooserIntentProvider.createIntent(), REQUEST_CODE_OPENFILECHOOSER);
            return true;
        }
    }

    /** True once the page being loaded has finished loading. */
    public boolean isPageLoadCompleted() {
        return pageLoadCompleted;
    }

    /** A page starts loading (before the page status listener hears of it). */
    protected void onPageLoadStarted(WebView view, String url) {
    }

    /** The page finished loading. */
    protected void onPageLoadFinished(WebView view, String url) {
    }

    /** The page (its main frame) failed to load. */
    protected void onPageLoadFailed(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** Runs {@code name(argument)} in the page if the page defines that function. */
    public void callJsFunction(final String name, final String argument) {
        final String script = "javascript:if(window&&window." + name + "){window." + name + "(" + argument + ")}void(0);";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    /** Hands one bridge message to the action listeners. */
    public void dispatchAction(String message) {
        final String action;
        final JSONObject data;
        final String callback;
        try {
            JSONObject root = new JSONObject(message);
            action = root.optString("action");
            data = root.optJSONObject("data") == null ? new JSONObject() : root.optJSONObject("data");
            callback = root.optString("callback");
        } catch (JSONException e) {
            return;
        }
        if (action.length() == 0) {
            return;
        }
        ActionCallback actionCallback = new ActionCallback(callback, this);
        for (PluginActionListener listener : new ArrayList<PluginActionListener>(pluginActionListeners)) {
            if (listener.handleJsCall(action, data, actionCallback)) {
                return;
            }
        }
        for (ActionListener listener : new ArrayList<ActionListener>(actionListeners)) {
            try {
                listener.onAction(action, data, actionCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        if (firstUrl == null && url != null && !url.startsWith("javascript:")) {
            firstUrl = url;
        }
        super.loadUrl(url);
    }

    /** The first page loaded into this view (the page its scripts are called on). */
    public String getFirstUrl() {
        return firstUrl;
    }

    @Override
    public void destroy() {
        webViewDestroyed = true;
        super.destroy();
    }

    public boolean isWebViewDestroyed() {
        return webViewDestroyed;
    }

    /** Drops the listeners and kept actions and destroys the view. */
    public void release() {
        actionListeners.clear();
        pluginActionListeners.clear();
        activityResultActions.clear();
        pageStatusListener = null;
        removeJavascriptInterface(BRIDGE_NAME);
        stopLoading();
        destroy();
    }

    private final class Bridge {
        @JavascriptInterface
        public void postMessage(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAction(message);
                }
            });
        }
    }

    private final class StatusClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            return ignoreUnknownProtocol && scheme != null
                    && !scheme.matches("(?i)https?|file|data|about|javascript|blob");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageLoadCompleted = false;
            onPageLoadStarted(view, url);
            if (pageStatusListener != null) {
                pageStatusListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoadCompleted = true;
            onPageLoadFinished(view, url);
            if (pageStatusListener != null) {
                pageStatusListener.onPageFinished(view, url);
            }
            WebChromeClient chromeClient = getWebChromeClient();
            if (chromeClient != null) {
                chromeClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onPageLoadFailed(view, errorCode, description, failingUrl);
            if (pageStatusListener != null) {
                pageStatusListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebRequest request, WebConfigHolder error) {
            if (request instanceof BridgeWebViewClient.RequestWrapper
                    && ((BridgeWebViewClient.RequestWrapper) request).isMainFrame()
                    && error instanceof WebResourceErrorInfo) {
                WebResourceErrorInfo errorInfo = (WebResourceErrorInfo) error;
                onReceivedError(view, errorInfo.getErrorCode(),
                        String.valueOf(errorInfo.getDescription()), request.getUrl().toString());
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, WebUtilsHolder detail) {
            return renderProcessListener != null && detail instanceof RenderProcessGoneInfo
                    && renderProcessListener.retryRender(view, (RenderProcessGoneInfo) detail);
        }
    }
}
