/*
 * Implements every IRecogListener callback as an empty method, so a subclass overrides only the
 * events it needs and ignores the rest.
 */
package com.dradenor.parent.activity.voice.control;

/**
 * The class is not abstract, so it can also be passed directly as a listener that drops all
 * events.
 */
public class RecogListenerAdapter implements IRecogListener{
    @Override
    public void onAsrReady() {
    }

    @Override
    public void onAsrBegin() {
    }

    @Override
    public void onAsrAudio(byte[] data, int offset, int length) {
    }

    @Override
    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
    }

    @Override
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
    }

    @Override
    public void onAsrEnd() {
    }

    @Override
    public void onAsrLongFinish() {
    }

    @Override
    public void onAsrFinish(RecogResult recogResult) {
    }

    @Override
    public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String errorDesc, RecogResult recogResult) {
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
    }

    @Override
    public void onAsrExit() {
    }

    @Override
    public void onAsrOnlineNluResult(String nluResult) {
    }
}
