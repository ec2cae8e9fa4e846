/*
 * Binds ResultCallback to LifecycleResult and adds onStart and onFinish hooks that do nothing
 * unless overridden.
 */
package app.callback2;

import app.result.LifecycleResult;

public abstract class LifecycleResultCallback implements ResultCallback<LifecycleResult> {
    public void onStart() {
        // do nothing
    }

    public void onFinish() {
        // do nothing
    }
}
