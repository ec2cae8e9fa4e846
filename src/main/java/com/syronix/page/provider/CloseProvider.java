package com.syronix.page.provider;

/** Back goes back in the page's history; with none left the page closes (onClose). */
public class CloseProvider extends BackPressedProvider {

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            onClose();
        }
    }

    public void onClose() {
        if (activity != null && !activity.isFinishing()) {
            beforeFinish();
            activity.finish();
        }
    }

    /** Told just before the page closes itself. */
    protected void beforeFinish() {
    }
}
