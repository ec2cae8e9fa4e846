/*
 * Base chrome client whose every callback has a do-nothing default, so subclasses override only
 * the events they handle. Every callback that returns a boolean answers false by default, and the
 * two view getters return null. Only onConsoleMessage consults the patch hook. The only default
 * that calls back is onExceededDatabaseQuota, which passes a quota to its callback.
 */
package com.syronix.common.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.webchrome.WebEventMessage.StringArrayCallback;
import app.webchrome.WebEventMessage.UriArrayCallback;
import app.webchrome.WebEventMessage.FileChooserIntentProvider;
import app.webchrome.WebEventMessage.CustomViewCallbackWrapper;
import app.webchrome.WebEventMessage.GeolocationCallbackStub;
import app.webchrome.WebEventMessage.JsPromptResultStub;
import app.webchrome.WebEventMessage.JsDialogResultStub;
import app.webchrome.WebEventMessage.QuotaUpdaterCallback;

public class WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single-method callback interface signalling that a custom view was hidden.
     */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /**
     * Abstract source of the Intent used to pick files; subclasses supply createIntent.
     */
    public static abstract class FileChooser {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract Intent createIntent();
    }

    /**
     * Null means no default poster image is supplied.
     */
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    /**
     * This default ignores the StringArrayCallback and does not invoke it.
     */
    public void onShowFileChooserParams(StringArrayCallback stringArrayCallback) {
    }

    public void onPageStarted(WebView webView) {
    }

    public boolean onConsoleMessage(ConsoleMessage webMessage) {
        // A patch hook result replaces the whole default answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webMessage}, this, changeQuickRedirect, false, 6917, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The message text is also read and dropped, and false is returned whatever it says.
        webMessage.message();
        // Line number and source id are read but not used.
        webMessage.lineNumber();
        webMessage.sourceId();
        return false;
    }

    /**
     * False: this default opens no new window.
     */
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        return false;
    }

    @Deprecated
    public void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, QuotaUpdaterCallback quotaUpdaterCallback) {
        // Passes j through as the new quota; j2, j3 and both strings are ignored.
        quotaUpdaterCallback.updateQuota(j);
    }

    public void onHideCustomView() {
    }

    public void onGeolocationPermissionsShowPrompt(String str, GeolocationCallbackStub geolocationCallbackStub) {
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    /**
     * The four JS dialog defaults return false without touching their result stubs.
     */
    public boolean onJsAlert(WebView webView, String str, String str2, JsDialogResultStub jsDialogResultStub) {
        return false;
    }

    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsDialogResultStub jsDialogResultStub) {
        return false;
    }

    public boolean onJsConfirm(WebView webView, String str, String str2, JsDialogResultStub jsDialogResultStub) {
        return false;
    }

    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResultStub jsPromptResultStub) {
        return false;
    }

    public void onProgressChanged(WebView webView, int i) {
    }

    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
    }

    public void onReceivedTitle(WebView webView, String str) {
    }

    public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
    }

    public void onCloseWindow(WebView webView) {
    }

    public void onRequestFocus(WebView webView) {
    }

    @Deprecated
    public void onShowCustomViewLegacy(View view, int i, CustomViewCallbackWrapper customViewCallbackWrapper) {
    }

    public void onShowCustomView(View view, CustomViewCallbackWrapper customViewCallbackWrapper) {
    }

    /**
     * False: no chooser is shown and the callback is not invoked here.
     */
    public boolean onShowFileChooser(WebView webView, UriArrayCallback uriArrayCallback, FileChooserIntentProvider fileChooserIntentProvider) {
        return false;
    }

    /** The page has finished loading (the hybrid web view reports it to its chrome client). */
    public void onPageFinished(WebView webView, String url) {
    }

    /** The page has loaded and its session is ready. */
    public void onPageLoaded(String url) {
    }

    /** A message of the page's script; true when it was handled. */
    public boolean onWebMessage(webcore.WebCore.Message message) {
        // This default handles no script message.
        return false;
    }
}
