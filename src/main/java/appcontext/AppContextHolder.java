package appcontext;

/**
 * AppHolder.AppContextHolder under the name this package's callers use.
 */
public class AppContextHolder extends AppHolder.AppContextHolder {

    protected AppContextHolder() {
    }
}
