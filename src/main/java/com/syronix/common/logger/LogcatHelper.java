/*
 * Provides static error-level logging through one shared TagLogger with an empty native tag. Every
 * call passes an empty key, so messages carry no thread or sub-tag prefix.
 */
package com.syronix.common.logger;

@Deprecated
public final class LogcatHelper {
    private static TagLogger staticlog = new TagLogger("", true);


    public static void json(String encode) {
        staticlog.error("", staticlog.decode(encode));
    }

    public static void encode(String encode) {
        staticlog.error("", staticlog.decode(encode));
    }

    public static void e(String message) {
        staticlog.error("", message);
    }

    public static void e(String format, Object ... args) {
        staticlog.error("", String.format(format, args));
    }

    public static void e(Throwable throwable) {
        staticlog.errorWithThrowable("", throwable);
    }

    public static void e(String key, Throwable throwable) {
        staticlog.errorWithData("", key, throwable);
    }
}
