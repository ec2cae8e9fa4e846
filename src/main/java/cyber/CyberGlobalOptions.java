/*
 * Supplies one global option, the log level as an integer.
 */
package cyber;

public interface CyberGlobalOptions {
    int getCyberLogLevel();
}
