package adlog;

/**
 * Told when an ad view fails to render (an image or video that does not load); the ad network
 * adapter that holds the view reports the failure on.
 */
public interface AdErrorLogger {
    void onRenderFail(int code, String msg);
}
