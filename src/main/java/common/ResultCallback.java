package common;

/**
 * callback.ResultCallback under the name this package's callers use: one result handed back
 * through callback(T).
 */
public interface ResultCallback<T> extends callback.ResultCallback<T> {
}
