package nativead;

import android.view.View;

/** A native ad's render: its cover view takes the placeholder when the ad's picture fails (ads.TaskDispatcher kind 3). */
public class NativeAdRender {
    public View coverView;
}
