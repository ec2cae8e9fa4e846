package action;

/**
 * Receives the result of an action (a photo taken, a crop done, a permission asked).
 */
public interface ActionCallback<T> {
    void call(T result);
}
