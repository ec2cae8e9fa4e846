/*
 * Implements the IEvaluateCallback methods with empty bodies, so a subclass overrides only the
 * events it needs. Because the class is not abstract, it also works directly as a callback that
 * ignores everything.
 */
package com.dradenor.evaluate;

public class AbsEvaluateCallback implements IEvaluateCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRecording(int volume) {

    }

    @Override
    public void onResult(EvaluateResult result) {

    }

    @Override
    public void onError(int no, String error) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClosing(int code, String reason) {

    }

    @Override
    public void onClosed(int code, String reason) {

    }

    @Override
    public void onStreamResult(StreamResult result) {

    }
}
