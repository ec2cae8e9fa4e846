/*
 * Declares the two outcome callbacks, each receiving a result whose type must extend BaseResult.
 */
package app.callback2;

import app.result.BaseResult;

public interface ResultCallback<R extends BaseResult> {
    void onFailure(R result);

    void onSuccess(R result);
}
