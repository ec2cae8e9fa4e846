package com.syronix.page.provider;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;

/**
 * Shows the page states through loadingHelper, which a subclass's init sets up over the page's
 * layout; with none, nothing is shown.
 */
public class LoadingProvider extends BaseLoadingProvider {
    protected LayoutSwitchViewUtil loadingHelper;

    @Override
    public void showLoadingView() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.LOADING_VIEW);
    }

    @Override
    public void showMainView() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW);
    }

    @Override
    public void showNoNetworkView() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
    }

    @Override
    public void showLoadingErrorRetry() {
        showView(LayoutSwitchViewUtil.LayoutSwitchViewType.NO_NETWORK_VIEW);
    }

    private void showView(LayoutSwitchViewUtil.LayoutSwitchViewType type) {
        if (loadingHelper != null) {
            loadingHelper.showView(type);
        }
    }
}
