package app.video;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LifecycleObserver;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * Prepares the web views that the player lays over the video: a clear background, so the video
 * shows through where the page draws nothing, and the hosting activity's lifecycle, so the page
 * hears of pause, resume and destroy.
 */
public final class WebViewBinder {

    private WebViewBinder() {
    }

    /**
     * Clears the view's background.
     */
    public static void bind(HybridWebView webView) {
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        Drawable background = webView.getBackground();
        if (background != null) {
            background.setAlpha(0);
        }
    }

    /**
     * Lets a lifecycle-aware web view follow the activity (adding it a second time changes
     * nothing).
     */
    public static void bindActivity(ZybBaseActivity activity, HybridWebView webView) {
        if (activity == null || !(webView instanceof LifecycleObserver)) {
            return;
        }
        activity.getLifecycle().addObserver((LifecycleObserver) webView);
    }
}
