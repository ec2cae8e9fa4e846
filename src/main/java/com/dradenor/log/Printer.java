/*
 * Output target for log lines, identified by the alias that name() returns.
 */
package com.dradenor.log;

/**
 * 打印日志的最小单元，决定日志在哪里打印
 *
 *
 */

public interface Printer {

    void println(int priority, String tag, String msg, Throwable t, Object... args);

    /**
     * @return Printer的别名
     */
    String name();
}
