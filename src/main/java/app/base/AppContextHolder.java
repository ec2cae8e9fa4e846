package app.base;

/**
 * appcontext.AppContextHolder under the name this package's callers use.
 */
public class AppContextHolder extends appcontext.AppContextHolder {

    protected AppContextHolder() {
    }

    /** The device's cuid, as the app info reports it. */
    public static String getCuid() {
        return com.dradenor.infra.commoncore.InitApplication.getCuid();
    }
}
