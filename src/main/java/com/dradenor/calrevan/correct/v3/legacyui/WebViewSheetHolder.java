package com.dradenor.calrevan.correct.v3.legacyui;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultActivity;

/**
 * 类似ViewModel，负责持有Dialog和WebView
 */
public final class WebViewSheetHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BottomSheetDialog dialog;
    public CacheHybridWebView webView;
    public final V3CorrectResultActivity activity;
    public final ui.sheet.SheetDialogFactory sheetDialogFactory;

    public WebViewSheetHolder(V3CorrectResultActivity activity) {
        this.activity = activity;
        this.sheetDialogFactory = new ui.sheet.SheetDialogFactory();
    }

    /**
     * Closes the sheet and frees the web view once the dialog reference has been cleared.
     */
    public final void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14052, new Class[0], Void.TYPE).isSupported) {
            AppCompatDialog appCompatDialog = this.dialog;
            if (appCompatDialog != null) {
                appCompatDialog.dismiss();
            }
            // the dismiss listener clears the dialog; only then the web view is released here
            if (this.dialog == null) {
                // If the dialog is still set after dismiss(), the web view is left for the dismiss
                // listener to destroy.
                CacheHybridWebView cacheHybridWebView = this.webView;
                if (cacheHybridWebView != null) {
                    cacheHybridWebView.destroy();
                }
                this.webView = null;
            }
        }
    }

    /** Drops the sheet shown before (its dialog closes, its web view is destroyed) so that a new one can take its place. */
    public final void release() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
    }
}
