package com.dradenor.parent.base;

/**
 * Whether the app runs restricted, read from the app-state flag in app.context.AppFlags; while
 * it is raised the application skips setting up its components.
 */
public final class AppFlags {
    public static boolean isRestricted() {
        return app.context.AppFlags.enabled;
    }
}
