package core;

import android.content.Context;

/**
 * The application context, set by the application's attach step before anything reads it.
 */
public final class AppContext {
    public static volatile Context context;
}
