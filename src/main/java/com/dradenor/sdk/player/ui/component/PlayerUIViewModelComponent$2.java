/*
 * Observer for the view model's uiEvent stream: each HideWebMessage hides the web view that its
 * type selects, with types 1 and 2 going to the half-screen view and type 3 to the full-screen
 * one. The routing matches the uiState observer, so a type opened there is closed here. Null
 * messages, other types and unset views do nothing.
 */
package com.dradenor.sdk.player.ui.component;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import message.HideWebMessage;

//隐藏webview
public class PlayerUIViewModelComponent$2 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PlayerUIViewModelComponent component;

    public PlayerUIViewModelComponent$2(PlayerUIViewModelComponent component) {
        this.component = component;
    }

    @Override
    public final void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 33949,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        HideWebMessage hideMessage = (HideWebMessage) o;
        if (PatchProxy.proxy(new Object[]{hideMessage}, this, changeQuickRedirect, false, 33948,
                new Class[]{HideWebMessage.class}, Void.TYPE).isSupported || hideMessage == null) {
            return;
        }
        // Hiding needs no url, only the type.
        switch (hideMessage.type) {
            case 1:
            case 2:
                if (this.component.halfScreenWebView != null) {
                    this.component.halfScreenWebView.hideView();
                }
                break;
            case 3:
                if (this.component.fullScreenWebView != null) {
                    this.component.fullScreenWebView.hideView();
                }
        }
    }
}
