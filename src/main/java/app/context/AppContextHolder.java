package app.context;

/**
 * appcontext.AppContextHolder under the name this package's callers use, with the release flag and
 * the installed version code.
 */
public class AppContextHolder extends appcontext.AppContextHolder {

    protected AppContextHolder() {
    }

    /** True when the app is not built debuggable. */
    public static boolean isReleaseBuild() {
        return isRelease();
    }

    /** The installed package's version code, 0 when it can't be read. */
    public static long currentVersionCode() {
        return com.baidu.homework.base.AppInitHelper.getVersionCode();
    }
}
