package com.baidu.homework.common.net;

/**
 * The short name part of the code uses for {@link NetError}: a failed request handed to a
 * {@link c.b_2} error listener.
 */
public class d extends NetError {

    public d(NetError error) {
        super(error.getErrorCode(), error.getMessage());
        if (error.getCause() != null) {
            initCause(error.getCause());
        }
    }

    public d(NetErrorInfo errorCode, String message) {
        super(errorCode, message);
    }
}
