/*
 * Cleans up a WebViewSheetHolder when one of its bottom-sheet dialogs is dismissed. It clears the
 * holder's references only where they still point at the dialog and web view this listener was
 * created with.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

/**
 * dialog dismiss的处理
 */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewSheetHolder holder;
    public final BottomSheetDialog dialog;
    public final CacheHybridWebView webView;

    public SheetDismissListener(WebViewSheetHolder holder, BottomSheetDialog dialog, CacheHybridWebView webView) {
        this.holder = holder;
        this.dialog = dialog;
        this.webView = webView;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{this.holder, this.dialog, this.webView, dialogInterface}, null, WebViewSheetHolder.changeQuickRedirect, true, 14060, new Class[]{WebViewSheetHolder.class, BottomSheetDialog.class, CacheHybridWebView.class, DialogInterface.class}, Void.TYPE).isSupported) {
            // The identity check stops an old sheet's dismissal from clearing a newer dialog that
            // the holder has stored since.
            if (this.holder.dialog == this.dialog) {
                this.holder.dialog = null;
            }
            // If release() has already nulled the field and destroyed this web view, the check
            // fails and the web view is not destroyed a second time.
            if (this.holder.webView == this.webView) {
                this.holder.webView = null;
                this.webView.destroy();
            }
        }
    }
}
