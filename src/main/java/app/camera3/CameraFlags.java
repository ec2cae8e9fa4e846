/*
 * Keeps four shared static switches, all false at start, plus a nested class that holds a patch
 * redirect field.
 */
package app.camera3;

import com.meituan.robust.ChangeQuickRedirect;

public final class CameraFlags {
    public static boolean initialized = false;
    public static boolean enabled = false;
    public static boolean paused = false;
    public static boolean logging = false;

    public static final class FlagPatchHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
