/*
 * Click handler that hands a kind-0 UiRunnable to the activity's UI thread. That runnable hides
 * the stored view and reloads the activity's web view.
 */
package oauth.webview;

import android.view.View;

import com.baidu.oauth.sdkbqt.view.BaseWebActivity;

/**
 * reload the webview
 */
public final class ReloadClickListener implements View.OnClickListener {

    public final BaseWebActivity activity;

    public final View view;

    public ReloadClickListener(BaseWebActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UiRunnable uiRunnable = new UiRunnable(this, 0);
        activity.runOnUiThread(uiRunnable);
    }

}
