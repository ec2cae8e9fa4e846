package com.baidu.homework.common.net;

/**
 * The short name callers use for {@link NetError}: a failed request handed to an
 * {@link f.b} error listener.
 */
public class h extends NetError {

    public h(NetError error) {
        super(error.getErrorCode(), error.getMessage());
        if (error.getCause() != null) {
            initCause(error.getCause());
        }
    }

    public h(NetErrorInfo errorCode, String message) {
        super(errorCode, message);
    }

    /** The error code. */
    public NetErrorInfo a() {
        return getErrorCode();
    }
}
