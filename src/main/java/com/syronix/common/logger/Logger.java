package com.syronix.common.logger;

/** A logger of one tag (native or web code): debug lines, and trace lines kept at info level. */
public class Logger {

    private final TagLogger log;

    public Logger(String tag, boolean nativeTag) {
        log = new TagLogger(tag, nativeTag);
    }

    public void d(String key, String message) {
        log.debug(key, message);
    }

    public void trace(String key, String message) {
        log.info(key, message);
    }
}
