/*
 * Builder setters only store values on one WebPage object. init() fills in default params, config
 * and manager where none were set, and applies the config. It then pushes the title bar state, the
 * cache strategy, the load listener and the layout listener into the collaborators. load() reads
 * the params' url, so it belongs after init(), which guarantees non-null params. The screen
 * forwards resume and pause to the web view's hybrid layer, and onDestroy() detaches the layout
 * listener that init() attached.
 */
package com.syronix.page;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.page.config.DefaultPageConfig;
import com.syronix.page.config.PageConfig;
import com.syronix.page.gesture.PageGesture;
import com.syronix.page.manager.PageManager;
import com.syronix.page.params.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;
import com.syronix.cache.strategy.CacheStrategy;

/**
 * A hybrid page in its screen: the web view with the page's parameters, window config, back
 * handling and load listener. The screen builds it, then init() sets it up and load() loads the
 * page's address (a screen that loads its own address leaves the parameters' url empty); the
 * screen's lifecycle is handed on to it.
 */
public class WebPage {

    /**
     * Held for the page's lifetime and passed to the default PageManager and to the config's
     * apply().
     */
    private final Activity activity;
    private HybridParamsInfo hybridParams;
    private CacheHybridWebView webView;
    private ViewGroup containerView;
    private PageListener pageListener;
    private PageConfig pageConfig;
    private PageManager pageManager;
    private PageProvider pageProvider;
    private PageGesture pageGesture;
    private View.OnLayoutChangeListener layoutChangeListener;
    private CacheHybridWebView.WebClient webClient;
    /**
     * Defaults to true; init() hides the title bar when either this flag or the params'
     * showTitleBar is false.
     */
    private boolean titleBarShown = true;
    private boolean cacheEnabled = true;

    /**
     * Only the Builder creates pages.
     */
    private WebPage(Activity activity) {
        this.activity = activity;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    @SuppressWarnings("unchecked")
    public WebPage init() {
        // Defaults are filled before the config is applied, so apply() and the manager always get
        // non-null params; the default manager gets whatever web view the builder set, possibly
        // null.
        if (hybridParams == null) {
            hybridParams = new HybridParamsInfo();
        }
        if (pageConfig == null) {
            pageConfig = new DefaultPageConfig<>();
        }
        if (pageManager == null) {
            pageManager = new PageManager(activity, webView, hybridParams);
        }
        // Runs before the listener is told anything, so the showTitleBar and title read below are
        // the values after apply().
        pageConfig.apply(activity, hybridParams);
        if (pageListener != null) {
            // This only ever hides the bar: with both flags true nothing is called and the
            // screen's own state stands. For example, titleBarShown true and showTitleBar false
            // give showTitleBar(false).
            if (!titleBarShown || !hybridParams.showTitleBar) {
                pageListener.showTitleBar(false);
            }
            // A null or empty title leaves the screen's title untouched.
            if (!TextUtils.isEmpty(hybridParams.title)) {
                pageListener.setPageTitle(hybridParams.title);
            }
        }
        if (webView != null) {
            // cacheEnabled true (the default) gives NORMAL; false gives NO_CACHE.
            webView.setCacheStrategy(cacheEnabled ? CacheStrategy.NORMAL : CacheStrategy.NO_CACHE);
            if (webClient != null) {
                webView.setUrlLoadListener(webClient);
            }
        }
        // Needs both a container and a listener; onDestroy() removes the listener under the same
        // condition.
        if (containerView != null && layoutChangeListener != null) {
            containerView.addOnLayoutChangeListener(layoutChangeListener);
        }
        return this;
    }

    public WebPage load() {
        // An empty url loads nothing, which is how a screen that loads its own address opts out.
        if (webView != null && !TextUtils.isEmpty(hybridParams.url)) {
            webView.loadUrl(hybridParams.url);
        }
        return this;
    }

    public void onResume() {
        if (webView != null) {
            webView.resumeHybrid();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.pauseHybrid();
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (containerView != null && layoutChangeListener != null) {
            containerView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public PageProvider getPageProvider() {
        return pageProvider;
    }

    public PageGesture getPageGesture() {
        return pageGesture;
    }

    public static class Builder {
        /**
         * Setters write straight into this one page, and build() returns that same object, so
         * setter calls made after build() still change it.
         */
        private final WebPage page;

        /**
         * Package-private; code outside the package gets a builder from WebPage.builder().
         */
        Builder(Activity activity) {
            page = new WebPage(activity);
        }

        public Builder setHybridParams(HybridParamsInfo params) {
            page.hybridParams = params;
            return this;
        }

        public Builder setWebView(CacheHybridWebView webView) {
            page.webView = webView;
            return this;
        }

        public Builder setContainerView(ViewGroup containerView) {
            page.containerView = containerView;
            return this;
        }

        public Builder setPageListener(PageListener listener) {
            page.pageListener = listener;
            return this;
        }

        /** The screen's own back swipe stands; the page adds none. */
        public Builder setSwipeBackEnabled(boolean enabled) {
            return this;
        }

        /** The screen's own open and close animations stand; the page adds none. */
        public Builder setPageAnimEnabled(boolean enabled) {
            return this;
        }

        public Builder setPageConfig(PageConfig config) {
            page.pageConfig = config;
            return this;
        }

        public Builder setPageManager(PageManager manager) {
            page.pageManager = manager;
            return this;
        }

        public Builder setPageProvider(PageProvider provider) {
            page.pageProvider = provider;
            return this;
        }

        /** Links open in the page's own web view; the page forwards none to another screen. */
        public Builder setNativeForwardEnabled(boolean enabled) {
            return this;
        }

        public Builder setLayoutChangeListener(View.OnLayoutChangeListener listener) {
            page.layoutChangeListener = listener;
            return this;
        }

        public Builder setTitleBarShown(boolean shown) {
            page.titleBarShown = shown;
            return this;
        }

        public Builder setPageGesture(PageGesture gesture) {
            page.pageGesture = gesture;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            page.cacheEnabled = enabled;
            return this;
        }

        public Builder setWebClient(CacheHybridWebView.WebClient client) {
            page.webClient = client;
            return this;
        }

        /**
         * Does no setup; init() must still be called before load().
         */
        public WebPage build() {
            return page;
        }
    }
}
