package com.syronix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.cache.strategy.CacheStrategy;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web container of the cached hybrid pages. Besides the action listeners of HybridWebView it
 * holds actions registered on the view by name: a page's call of such a name runs the registered
 * action with the hosting activity; an action that waits for an activity result is kept until
 * the result comes.
 */
public class CacheHybridWebView extends HybridWebView {

    private final Map<String, WebAction> registeredActions = new HashMap<String, WebAction>();
    private UrlLoadListener urlLoadListener;
    private final List<AttachActionListener> attachActionListeners = new ArrayList<AttachActionListener>();
    private boolean webViewAttached;
    /** Set on the off-screen view that WebPreloadService loads pages into ahead of their visit. */
    public boolean isCache;

    /** Told with code 1 when the view is attached to its window and 2 when it is detached. */
    public interface AttachActionListener {
        void onAction(int code);
    }

    /** Told when a page starts loading, has loaded, or failed to load (the failure as an IOException). */
    public static abstract class UrlLoadListener {
        public void onLoadStarted(WebView webView, String url) {
        }

        public void onLoadFinished(WebView webView, String url) {
        }

        public void onLoadFailed(WebView webView, IOException exception, String url) {
        }
    }

    /** A hybrid page's own load listener (WebPage sets it on the view). */
    public static abstract class WebClient extends UrlLoadListener {
    }

    /** Told when a page has loaded or failed to load. */
    public interface WebViewErrorCallback {
        void onLoadFinished(WebView webView, String url);

        void onLoadError(WebView webView, IOException exception, String url);
    }

    public CacheHybridWebView(Context context) {
        super(context);
        init();
    }

    /** The second argument chose an outside web engine; this build always uses the system WebView. */
    public CacheHybridWebView(Context context, boolean x5KitEnabled) {
        super(context);
        init();
    }

    public CacheHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CacheHybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            @Override
            public void onAction(String action, JSONObject params, ActionCallback callback) throws JSONException {
                WebAction webAction = registeredActions.get(action);
                if (webAction == null) {
                    return;
                }
                if (webAction.isNeedOnActiviyResult) {
                    putAction(webAction);
                }
                Context context = getContext();
                webAction.onAction(context instanceof Activity ? (Activity) context : null, params, (JsCallback) callback);
            }
        });
    }

    /** How this view uses the web view's HTTP cache (see CacheStrategy); NORMAL until set. */
    public void setCacheStrategy(CacheStrategy strategy) {
        int mode;
        if (strategy == CacheStrategy.FORCE) {
            mode = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
        } else if (strategy == CacheStrategy.NO_CACHE) {
            mode = android.webkit.WebSettings.LOAD_NO_CACHE;
        } else {
            mode = android.webkit.WebSettings.LOAD_DEFAULT;
        }
        getSettings().settings.setCacheMode(mode);
    }

    public void setUrlLoadListener(UrlLoadListener listener) {
        this.urlLoadListener = listener;
    }

    /** Loads the url in the engine as given, without a subclass's own handling of loadUrl. */
    public void pureLoadUrl(String url) {
        getSystemWebView().loadUrl(url);
    }

    @Override
    protected void onPageLoadStarted(WebView view, String url) {
        if (urlLoadListener != null) {
            urlLoadListener.onLoadStarted(view, url);
        }
    }

    @Override
    protected void onPageLoadFinished(WebView view, String url) {
        if (urlLoadListener != null) {
            urlLoadListener.onLoadFinished(view, url);
        }
    }

    @Override
    protected void onPageLoadFailed(WebView view, int errorCode, String description, String failingUrl) {
        if (urlLoadListener != null) {
            urlLoadListener.onLoadFailed(view, new IOException(errorCode + " " + description), failingUrl);
        }
    }

    /** Pauses the page (its timers, scripts and media) while its screen is hidden or the page asks. */
    public void pauseHybrid() {
        getSystemWebView().onPause();
    }

    public void resumeHybrid() {
        getSystemWebView().onResume();
    }

    public void registerAction(String name, WebAction action) {
        registeredActions.put(name, action);
    }

    /** A page's own action under the name its script calls (the live pages' name for registerAction). */
    public void registerHereditrayAction(String name, WebAction action) {
        registerAction(name, action);
    }

    public void removeAction(String name) {
        registeredActions.remove(name);
    }

    /** Whether the page registered its own action under the name. */
    public boolean hasRegisteredAction(String name) {
        return registeredActions.containsKey(name);
    }

    public void addActionListener(AttachActionListener listener) {
        attachActionListeners.add(listener);
    }

    public void setWebViewAttached(boolean attached) {
        webViewAttached = attached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (AttachActionListener listener : new ArrayList<AttachActionListener>(attachActionListeners)) {
            listener.onAction(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (AttachActionListener listener : new ArrayList<AttachActionListener>(attachActionListeners)) {
            listener.onAction(2);
        }
    }
}
