package app.startup2;

import android.webkit.WebView;

import AppHolder.AppContextHolder;
import startup.StartupTask;

/**
 * Startup task that clears the WebView's cache, the disk files included. A WebView can only be
 * made on the main thread, so the task runs there.
 */
public final class WebViewCacheClearTask extends StartupTask {

    public WebViewCacheClearTask(String name) {
        super(name);
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public final void run() {
        WebView webView = new WebView(AppContextHolder.application);
        webView.clearCache(true);
        webView.destroy();
    }
}
