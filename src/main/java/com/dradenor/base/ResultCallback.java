package com.dradenor.base;

/**
 * A one-result callback under the name the handwriting feedback dialog uses
 * (FeedBackDialogUtils.showFeedbackDialog hands its result JSON to onResult).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
