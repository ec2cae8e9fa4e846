package com.dradenor.evaluate;

/**
 * Gives the IVoiceRecogCallback methods empty bodies so subclasses override only what they need.
 * Unlike the evaluate callback, results and stream results arrive here as plain strings.
 */
public class AbsVoiceRecogCallback implements IVoiceRecogCallback {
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
    public void onResult(String result) {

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
    public void onStreamResult(String mm) {

    }

}
