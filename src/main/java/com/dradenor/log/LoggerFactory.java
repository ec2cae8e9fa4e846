package com.dradenor.log;

/**
 * Holds the process's one log dispatcher, which SLog's static calls go through; it prints to
 * Logcat.
 */
final class LoggerFactory {

    static volatile LogDispatcher sLogDispatcher = new LogDispatcher(new LogcatPrinter());

    private LoggerFactory() {
    }
}
