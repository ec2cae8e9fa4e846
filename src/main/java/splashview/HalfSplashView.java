package splashview;

import com.alrato.csj.CsjHalfSplashAdapter;

/**
 * The CSJ half splash view's close hand-off (WidgetCallbackProxy kind 7): its listener's owner
 * adapter tells the splash screen that the ad was closed.
 */
public class HalfSplashView {
    public Listener listener;

    /** Hands the view's close to the adapter that owns it. */
    public static class Listener {
        public final CsjHalfSplashAdapter this$0;

        public Listener(CsjHalfSplashAdapter owner) {
            this.this$0 = owner;
        }
    }
}
