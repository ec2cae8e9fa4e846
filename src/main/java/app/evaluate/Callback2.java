package app.evaluate;

import evaluator.Listener;

/**
 * Binds an UploadTask callback to the evaluator and to the listener that was current when it was
 * attached.
 */
public final class Callback2 {

    public final OnlineEvaluator owner;
    public final Listener listener;

    public Callback2(OnlineEvaluator owner, Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onFailure(int errorCode, String msg) {
        owner.handleError(errorCode, msg, listener);
    }

    /**
     * Passes the error straight to the listener, skipping the evaluator's state and fail logging.
     */
    public void onError(int errorCode, String msg) {
        listener.onEvaluatorError(owner, errorCode, msg);
    }

}
