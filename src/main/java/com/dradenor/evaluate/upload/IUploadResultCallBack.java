/*
 * Receives an upload's outcome: closing and closed notices, result data, or an error code and
 * message.
 */
package com.dradenor.evaluate.upload;

/**
 * 上传的回调接口，用来通知上层结果，http和websocket都是用这个接口统一出口
 */
public interface IUploadResultCallBack {
    void onClosing(int code, String msg);
    void onClosed(int code, String msg);
    void onReceiveData(UploadResultData resultData);
    void onError(int code, String msg);
}
