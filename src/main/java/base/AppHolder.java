package base;

/**
 * app.AppHolder under the name this package's callers use.
 */
public class AppHolder extends app.AppHolder {

    protected AppHolder() {
    }
}
