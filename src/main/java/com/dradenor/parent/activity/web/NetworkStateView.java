/*
 * Maps the page's loading states onto a ListStateController, so the web container can show a
 * loading view, a no-network view or the main content. init must run first: it builds the
 * controller over the configured container and makes the controller's click action reload the
 * WebView. Until then every switch request is ignored. Each method first asks PatchProxy whether a
 * redirect handles the call, and runs its own body only when none does.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.hybrid.BaseStateView;
import app.hybrid.StateViewCallback;

/**
 * 功能：控制网络状态
 */
public final class NetworkStateView extends BaseStateView implements StateViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListStateController listCore;

    @Override
    public final void showNoNetwork() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26514, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.NO_NETWORK_VIEW);
        }
    }

    @Override
    public final void showLoadError() {
        // A load error shows the same NO_NETWORK_VIEW as showNoNetwork, so both cases share one
        // view.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26513, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.NO_NETWORK_VIEW);
        }
    }

    @Override
    public final void showContent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26515, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.MAIN_VIEW);
        }
    }

    @Override
    public final void showLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26516, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.LOADING_VIEW);
        }
    }

    public final void switchView(ListStateController.ListState listState) {
        // listCore is null before init, so a switch requested earlier does nothing rather than
        // throwing.
        if (!PatchProxy.proxy(new Object[]{listState}, this, changeQuickRedirect, false, 26518, new Class[]{ListStateController.ListState.class}, Void.TYPE).isSupported && this.listCore != null) {
            this.listCore.showView(listState);
        }
    }

    @Override
    public final void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26512, new Class[0], Void.TYPE).isSupported) {
            // The listener reloads the current WebView, which lets the state views retry the load.
            this.listCore = new ListStateController(activity, config.container, v -> webView.reload());
            this.listCore.getSwitcher().setEnabled(false);
        }
    }
}
