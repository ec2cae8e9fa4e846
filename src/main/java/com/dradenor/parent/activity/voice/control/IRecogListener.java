/*
 * Callbacks that a recognition engine wrapper uses to report session progress, streaming results,
 * volume, errors and shutdown to its caller.
 */
package com.dradenor.parent.activity.voice.control;

/**
 * Both managers call it. ZYBRecogManager reports only begin, end, volume, partial, final and error
 * events.
 */
public interface IRecogListener {
    /**
     * 识别准备就绪
     */
    void onAsrReady();

    /**
     * 识别开始
     */
    void onAsrBegin();

    /**
     * 音频数据
     */
    void onAsrAudio(byte[] data, int offset, int length);

    /**
     * 识别最终结果
     */
    void onAsrFinalResult(String[] results, RecogResult recogResult);

    /**
     * 识别局部结果
     */
    void onAsrPartialResult(String[] results, RecogResult recogResult);

    /**
     * 识别停止
     */
    void onAsrEnd();

    /**
     * 长语音识别结束
     */
    void onAsrLongFinish();

    /**
     * 本轮识别结束
     */
    void onAsrFinish(RecogResult recogResult);

    /**
     * 识别出现异常
     */
    void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage,
                          String errorDesc, RecogResult recogResult);

    /**
     * 音量
     */
    void onAsrVolume(int volumePercent, int volume);

    /**
     * 引擎彻底退出
     */
    void onAsrExit();

    /**
     * 在线语义理解结果
     */
    void onAsrOnlineNluResult(String nluResult);

}
