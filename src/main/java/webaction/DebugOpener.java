package webaction;

import android.app.Activity;

/**
 * Opens the app's debug screen when a web page asks for it.
 */
public interface DebugOpener {
    void openDebug(Activity activity);
}
