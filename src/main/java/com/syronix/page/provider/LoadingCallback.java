package com.syronix.page.provider;

/** The page states a cached hybrid page shows while its content loads. */
public interface LoadingCallback {

    void showLoadingView();

    void showMainView();

    void showNoNetworkView();

    void showLoadingErrorRetry();
}
