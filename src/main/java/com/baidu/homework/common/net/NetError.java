package com.baidu.homework.common.net;

/**
 * A failed request: the error code (from the server's errNo, or a client-side code when the
 * request never got a valid reply) and a message.
 */
public class NetError extends Exception {

    private final NetErrorInfo errorCode;

    public NetError(NetErrorInfo errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetError(NetErrorInfo errorCode, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public NetErrorInfo getErrorCode() {
        return errorCode;
    }

    public NetErrorInfo getErrorInfo() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetError{" + errorCode + ", " + getMessage() + "}";
    }
}
