/*
 * Carries a server reply as raw text tagged with the transport it came from; the two factories fix
 * the tag to HTTP or web socket.
 */
package com.dradenor.evaluate.upload;

public class UploadResultData {
    public static final int DATA_TYPE_HTTP = 1;
    public static final int DATA_TYPE_WEB_SOCKET = 2;

    /**
     * Unparsed reply text; the HTTP uploaders store the first response line here.
     */
    public String rawMsg;
    /**
     * @see #DATA_TYPE_HTTP
     * @see #DATA_TYPE_WEB_SOCKET
     */
    public int dataType;

    public UploadResultData(String data, int type) {
        super();
        this.rawMsg = data;
        this.dataType = type;
    }

    public static UploadResultData httpMsg(String data) {
        return new UploadResultData(data, UploadResultData.DATA_TYPE_HTTP);
    }

    public static UploadResultData socketMsg(String data) {
        return new UploadResultData(data, UploadResultData.DATA_TYPE_WEB_SOCKET);
    }


}
