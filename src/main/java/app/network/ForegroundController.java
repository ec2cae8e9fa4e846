package app.network;

import android.app.Application;

import lifecycle.ForegroundState;

/**
 * The application and its foreground state, set up by the application's attach step; also passed
 * to ForegroundTracker as a dependency.
 */
public final class ForegroundController {
    public static Application application;

    public static final ForegroundState state = new ForegroundState();
}
