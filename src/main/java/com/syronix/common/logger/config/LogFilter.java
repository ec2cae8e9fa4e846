package com.syronix.common.logger.config;

/** Chooses the lines a log session keeps. */
public interface LogFilter {
    boolean accept(String level, String tag, String message);
}
