package app.env;

import appcontext.AppContextHolder;

/**
 * The kind of build that runs: a debug build or a release build.
 */
public final class BuildEnv {

    private BuildEnv() {
    }

    public static boolean isDebug() {
        return AppContextHolder.isDebug();
    }
}
