package com.syronix.common.logger.config;

/** A log session could not be started or stopped. */
public class LoggerException extends RuntimeException {
    public LoggerException(String message) {
        super(message);
    }
}
