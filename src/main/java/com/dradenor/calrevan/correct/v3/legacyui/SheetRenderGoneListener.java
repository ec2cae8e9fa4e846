package com.dradenor.calrevan.correct.v3.legacyui;

import com.syronix.common.web.WebView;

import com.baidu.homework.common.ui.widget.HybridWebView;

import app.webchrome.RenderProcessGoneInfo;

/** The web sheet's render process has gone: the sheet and its web view are dropped, and the loss counts as handled. */
public final class SheetRenderGoneListener implements HybridWebView.RenderProcessGoneListener {
    public final WebViewSheetHolder holder;

    public SheetRenderGoneListener(WebViewSheetHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean retryRender(WebView view, RenderProcessGoneInfo detail) {
        holder.release();
        return true;
    }
}
