/*
 * Upload session contract: connect, feed audio byte chunks, then end to get the result.
 */
package com.dradenor.evaluate.upload;

public interface IDataUploader {
    void connect();
    boolean isConnected();
    void end();
    void addDataWrapper(byte[] bytes);
    void setResultCallBack(IUploadResultCallBack callBack);
}
