package com.dradenor.evaluate.upload;

/**
 * One piece waiting in an uploader's queue: audio bytes, or a text message such as the end mark.
 */
public class UploadDataWrapper {

    private byte[] bytes;
    private boolean textMsg;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean isTextMsg() {
        return textMsg;
    }

    public void setTextMsg(boolean textMsg) {
        this.textMsg = textMsg;
    }
}
