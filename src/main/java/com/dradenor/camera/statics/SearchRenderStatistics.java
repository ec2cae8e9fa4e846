package com.dradenor.camera.statics;

import com.meituan.robust.ChangeQuickRedirect;

import app.task.Logger2;

/**
 * The render time of a search result: from the time the result came back to the first render of
 * its page, reported once through the camera's performance events (CameraStatConfig).
 */
public final class SearchRenderStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 log = CameraStatConfig.logger;
    /** When the search result came back (ms); 0 while none waits for its render. */
    public static long searchResultReturnTime = 0L;
    /** Reports the render under the default search type ("0"). */
    public static boolean useDefaultType = false;
    /** The type of the search whose result is rendered. */
    public static int searchType = 0;

    private SearchRenderStatistics() {
    }

    /** Records the time from startTime to endTime under the event name joined with params. */
    public static void reportDuration(String event, long startTime, long endTime, String... params) {
        CameraStatConfig.recordEvent(event, startTime, endTime, params);
    }
}
