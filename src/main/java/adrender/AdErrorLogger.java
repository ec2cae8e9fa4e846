package adrender;

import android.view.View;

/** Told how an API flow ad's render ended: it failed (code and message) or its view is ready to show. */
public interface AdErrorLogger {
    void onFail(int code, String error);

    void onShown(View view);

    /** The render asks for the ad again; renders that never retry leave it. */
    default void onRetry() {
    }
}
