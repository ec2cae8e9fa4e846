/*
 * Click listener that routes by type. Type 0 casts layout to a word detail view and arg to a
 * string, then dismisses the translation with a log. Any other value casts layout to a cached
 * hybrid web view and arg to a list state controller, then reloads the stored url.
 */
package com.homework.translate.word;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.calrevan.utils.DialogHelper;


public final class WebViewClickListener implements View.OnClickListener {
    public final int type;
    public final FrameLayout layout;
    public final Object arg;
    public final String url;

    /**
     * The argument order differs from the field order: layout, url, arg, then type last.
     */
    public WebViewClickListener(FrameLayout layout, String url, Object obj, int i) {
        this.type = i;
        this.layout = layout;
        this.url = url;
        this.arg = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WordDetailView.dismissTranslateWithLog((WordDetailView) this.layout, this.url, (String) this.arg, view);
                return;
            default:
                CacheHybridWebView webView = (CacheHybridWebView) this.layout;
                ListStateController stateSwitcher = (ListStateController) this.arg;
                // reload the page and show the loading state again
                if (!PatchProxy.proxy(new Object[]{webView, this.url, stateSwitcher, view}, null, DialogHelper.changeQuickRedirect, true, 16086,
                        new Class[]{CacheHybridWebView.class, String.class, ListStateController.class, View.class}, Void.TYPE).isSupported) {
                    webView.loadUrl(this.url);
                    stateSwitcher.showView(ListStateController.ListState.LOADING_VIEW);
                }
                return;
        }
    }
}
