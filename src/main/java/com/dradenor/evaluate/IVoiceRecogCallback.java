/*
 * Receives voice-recognition session events: start, per-chunk volume, stop or cancel, final and
 * streaming text results as strings, errors and socket close notices.
 */
package com.dradenor.evaluate;

/**
 * 语音识别回调接口
 */
public interface IVoiceRecogCallback {
    void onStart();

    void onRecording(int volume);

    void onStop();

    void onCancel();

    /**
     * 此时当前录音已经停止，上传数据已经结束；主要是用于播放转换到文本的结果数据
     */
    void onResult(String result);

    /**
     * 实时获取转换文本的结果
     */
    void onStreamResult(String result);

    void onError(int errorCode, String error);

    /**
     * 这个方法是因为socket关闭才会回调的，再通信使用的过程中，如果遇到网络掉线等情况，就可能会回调这个方法；或者服务端断开链接也会回调这个方法。回调之前一般会先回调onError回来
     */
    void onClosing(int errorCode, String error);

    void onClosed(int errorCode, String error);
}
