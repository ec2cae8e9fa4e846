package com.dradenor.parent.activity.web;

import com.baidu.homework.common.ui.list.core.ListStateController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.correct.v3.legacyui.StateRetryCallback;

import app.hybrid.BaseStateView;
import app.hybrid.StateViewCallback;

/**
 * 功能：控制网络状态
 */
public final class NetworkStateView extends BaseStateView implements StateViewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListStateController listCore;

    @Override
    public final void showNoNetworkView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26514, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.NO_NETWORK_VIEW);
        }
    }

    @Override
    public final void showNoNetworkRetry() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26513, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.NO_NETWORK_VIEW);
        }
    }

    @Override
    public final void showMainView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26515, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.MAIN_VIEW);
        }
    }

    @Override
    public final void showLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26516, new Class[0], Void.TYPE).isSupported) {
            switchView(ListStateController.ListState.LOADING_VIEW);
        }
    }

    public final void switchView(ListStateController.ListState listState) {
        if (!PatchProxy.proxy(new Object[]{listState}, this, changeQuickRedirect, false, 26518, new Class[]{ListStateController.ListState.class}, Void.TYPE).isSupported && this.listCore != null) {
            this.listCore.switchState(listState);
        }
    }

    @Override
    public final void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26512, new Class[0], Void.TYPE).isSupported) {
            this.listCore = new ListStateController(context, host.contentView, new StateRetryCallback(this, 4));
            this.listCore.config.enabled = false;
        }
    }
}
