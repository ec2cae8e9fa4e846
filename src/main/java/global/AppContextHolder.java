package global;

/**
 * appcontext.AppContextHolder under the name this package's callers use.
 */
public class AppContextHolder extends appcontext.AppContextHolder {

    protected AppContextHolder() {
    }
}
