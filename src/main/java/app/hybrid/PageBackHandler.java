package app.hybrid;

/**
 * Back on a hybrid page: the page goes back in its history where it can, else its screen closes.
 */
public final class PageBackHandler extends BaseStateView implements BackPressHandler {

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }
}
