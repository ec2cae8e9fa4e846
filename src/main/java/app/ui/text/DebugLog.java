/*
 * Writes debug-level logcat messages. Non-release builds always print them. In a release build
 * they are printed only when the DEBUGSWITCH tag is loggable at level 2.
 */
package app.ui.text;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import common.AppContextHolder;

public final class DebugLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void debug(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 7423, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Level 2 is Log.VERBOSE, so release output appears only when DEBUGSWITCH has been set to
        // verbose.
        if (AppContextHolder.isRelease() && !Log.isLoggable("DEBUGSWITCH", 2)) {
            return;
        }

        Log.d(tag, message);
    }
}
