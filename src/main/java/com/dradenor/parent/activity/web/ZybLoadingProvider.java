/*
 * Shows loading, error and main states for a hybrid page by switching layouts inside the
 * controller's root container. init must run first, because the state methods do nothing until the
 * switcher exists.
 */
package com.dradenor.parent.activity.web;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;
import com.syronix.page.provider.BaseLoadingProvider;
import com.syronix.page.provider.LoadingCallback;

public class ZybLoadingProvider extends BaseLoadingProvider implements LoadingCallback {

    protected LayoutSwitchViewUtil mSwitchListViewUtil;

    @Override
    public void init() {
        ViewGroup viewGroup = mHybridController.getRootContainer();

        // 切换图
        this.mSwitchListViewUtil = new LayoutSwitchViewUtil(activity, viewGroup,
                new LayoutSwitchViewUtil.ClickCallback() {
                    @Override
                    public void click(View v) {
                        // The retry click reloads the current web view and is skipped when no web
                        // view is attached.
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                });

        mSwitchListViewUtil.getConfig().setEnabled(false);
    }

    @Override
    public void showLoadingErrorRetry() {
        // A load error uses the same no-network layout as a missing connection, so both offer the
        // same reload on click.
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
    }

    @Override
    public void showNoNetworkView() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
    }

    @Override
    public void showMainView() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
    }

    @Override
    public void showLoadingView() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
    }

    protected void showView(LayoutSwitchViewUtil.LayoutSwitchViewType viewType) {
        // This null check makes state calls made before init harmless no-ops.
        if (mSwitchListViewUtil != null) {
            mSwitchListViewUtil.showView(viewType);
        }
    }

}
