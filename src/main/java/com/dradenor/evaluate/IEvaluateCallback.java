/*
 * Receives evaluation session events: start, per-chunk volume, stop or cancel, parsed final or
 * streaming results, errors and socket close notices.
 */
package com.dradenor.evaluate;

/**
 * 语音评测接口
 */
public interface IEvaluateCallback {

    void onStart();

    void onRecording(int volume);

    void onStop();

    void onCancel();

    void onResult(EvaluateResult result);

    void onStreamResult(StreamResult result);

    void onError(int errorCode, String error);

    /**
     * 这个方法是因为socket关闭才会回调的，再通信使用的过程中，如果遇到网络掉线等情况，就可能会回调这个方法；或者服务端断开链接也会回调这个方法。回调之前一般会先回调onError回来
     */
    void onClosing(int errorCode, String error);

    void onClosed(int errorCode, String error);
}
