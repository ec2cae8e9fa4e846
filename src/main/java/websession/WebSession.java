package websession;

import app.uri.HybridParams;

import com.syronix.widget.CacheHybridWebView;

/**
 * One load of a hybrid page: its params and the loader that loads it into the web view; ready once
 * the page has finished loading.
 */
public class WebSession {
    public final HybridParams hybridParams;
    private final Loader loader;
    private boolean pageReady;

    public WebSession(HybridParams hybridParams, CacheHybridWebView webView) {
        this.hybridParams = hybridParams;
        this.loader = new Loader(webView);
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public void setPageReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    public Loader getLoader() {
        return loader;
    }

    /** Loads the page into the web view; the web view itself stops a load under way. */
    public static class Loader {
        private final CacheHybridWebView webView;

        Loader(CacheHybridWebView webView) {
            this.webView = webView;
        }

        public CacheHybridWebView getLoader() {
            return webView;
        }
    }
}
