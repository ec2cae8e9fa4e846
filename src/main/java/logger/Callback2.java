package logger;

import java.io.Serializable;

/**
 * Receives one result of a tap or a step (e.g. the index of the bubble that was hit, -1 for none).
 */
public interface Callback2 {
    void onResult(Serializable result);

    /** The call of onResult with the given result, to post to a handler. */
    default Runnable asRunnable(Serializable result) {
        return () -> onResult(result);
    }
}
