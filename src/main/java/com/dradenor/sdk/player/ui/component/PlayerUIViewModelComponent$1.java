/*
 * Observer for the view model's uiState stream: each WebUrlMessage with a non-empty url is loaded
 * into one of the component's two web views, which is then shown. Types 1 and 2 both go to the
 * half-screen view and type 3 goes to the full-screen one. Other types and a web view that is
 * still null are ignored.
 */
package com.dradenor.sdk.player.ui.component;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import message.WebUrlMessage;

//播放webview的地址
public class PlayerUIViewModelComponent$1 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PlayerUIViewModelComponent component;

    public PlayerUIViewModelComponent$1(PlayerUIViewModelComponent component) {
        this.component = component;
    }

    @Override
    public final void onChanged(Object o) {
        // When a runtime patch handles this call, isSupported is true and the body is skipped. The
        // same gate repeats below for the typed signature.
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 33947,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        WebUrlMessage uiStateMessage = (WebUrlMessage) o;
        if (PatchProxy.proxy(new Object[]{uiStateMessage}, this, changeQuickRedirect, false, 33946,
                new Class[]{WebUrlMessage.class}, Void.TYPE).isSupported || uiStateMessage == null) {
            return;
        }
        String url = uiStateMessage.url;
        // A null or empty url does nothing, so a view is never shown without a page having been
        // loaded into it.
        if (!TextUtils.isEmpty(url)) {
            switch (uiStateMessage.type) {
                case 1:
                case 2:
                    if (this.component.halfScreenWebView != null) {
                        this.component.halfScreenWebView.loadUrl(url);
                        this.component.halfScreenWebView.showView();
                    }
                    break;
                case 3:
                    if (this.component.fullScreenWebView != null) {
                        this.component.fullScreenWebView.loadUrl(url);
                        this.component.fullScreenWebView.showView();
                    }
            }
        }
    }
}
