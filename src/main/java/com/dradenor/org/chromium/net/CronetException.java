package com.dradenor.org.chromium.net;

import java.io.IOException;

/**
 * Abstract IOException base, so Cronet failures can be caught wherever plain I/O errors are
 * already handled.
 */
public abstract class CronetException extends IOException {
    /**
     * 使用指定的详细消息和原因构建一个 {@link CronetException }。
     *
     * @param message 详细信息
     * @param cause   这个异常的原因
     */
    public CronetException(String message, Throwable cause) {
        super(message, cause);
    }
}
