/*
 * Callbacks a speech session delivers, from recording start, audio data and volume through
 * evaluation results, errors, reconnects and the end. CloudConfigLoader.RecordForwarder calls each
 * one when its listener is set.
 */
package voice;

import app.evaluate.EvaluateResponse;

import org.json.JSONException;

/**
 * 语音回调
 */
public interface SpeechListener {

    /**
     * 录音错误
     */
    void onRecordError(int errorCode, String errorMessage);

    /**
     * 音量回调
     */
    void onRecordVolume(int volume);

    /**
     * 录音启动
     */
    void onRecordStart();

    /**
     * 录音停止
     */
    void onRecordStop();

    /**
     * 录音音频数据回调
     */
    void onRecordData(byte[] data);

    /**
     * 评测结果
     */
    void onResult(EvaluateResponse result);

    /**
     * 评测结果
     */
    void onResultV2(String reqID);

    /**
     * 结束
     */
    void onEnd();

    /**
     * General error with a code and message, distinct from onRecordError; like onReady, it may
     * throw JSONException.
     */
    void onError(int errorCode, String errorMessage) throws JSONException;

    /**
     * 准备就绪
     */
    void onReady() throws JSONException;

    /**
     * 重连
     */
    void onReconnect();

}
