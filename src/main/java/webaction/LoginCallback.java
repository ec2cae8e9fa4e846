package webaction;

/**
 * Told the outcome code of a login a web page asked for.
 */
public interface LoginCallback {
    void exportCallback(int result);
}
