// Stand-in for the Huawei HMS Push SDK (not served by any registry): called members only.

package com.huawei.hms.push;

/** A push failure with its HMS error code. */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode) {
        super("push error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
