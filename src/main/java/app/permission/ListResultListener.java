package app.permission;

/**
 * Told the outcome of a runtime permission request: the list of the permissions that were granted, or of those
 * that were denied.
 */
public interface ListResultListener<T> {
    void onResult(T permissions);
}
