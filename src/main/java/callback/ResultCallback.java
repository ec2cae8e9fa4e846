package callback;

/** Receives the result of an asynchronous step (null where the step failed, as its callers document). */
public interface ResultCallback<T> {
    void callback(T result);
}
