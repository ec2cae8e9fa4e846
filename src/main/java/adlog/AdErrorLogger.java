package adlog;

/**
 * Told when an ad view fails to render (an image or video that does not load); the ad network
 * adapter that holds the view reports the failure on.
 */
public interface AdErrorLogger {
    void onRenderFail(int code, String msg);

    /** A render failure as the feed video listeners tell it. */
    default void logError(int code, String msg) {
        onRenderFail(code, msg);
    }

    /** The rendered ad view, told when its exposure watch starts. */
    default void bindView(android.view.View view) {
    }

    /** The ad view was exposed. */
    default void report() {
    }
}
