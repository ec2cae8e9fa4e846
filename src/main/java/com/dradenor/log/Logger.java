package com.dradenor.log;

/**
 * Logging API bound to one tag; the v/d/i/w/e/wtf levels mirror android.util.Log priorities.
 */
public interface Logger {

    /**
     * Tag attached to every message printed by this logger.
     */
    String tagName();

    /**
     * Format and args follow java.util.Formatter rules; a mismatch with the args fails when the
     * printer formats.
     */
    void v(String format, Object... args);

    void v(Throwable t, String format, Object... args);

    void d(String format, Object... args);

    void d(Throwable t, String format, Object... args);

    void i(String format, Object... args);

    void i(Throwable t, String format, Object... args);

    void w(String format, Object... args);

    void w(Throwable t, String format, Object... args);

    /**
     * Logs only the throwable, with no message text.
     */
    void w(Throwable t);

    void e(String format, Object... args);

    void e(Throwable t, String format, Object... args);

    void e(Throwable t);

    /**
     * 打印 “What a Terrible Failure".
     *
     * @param format Format string (see {@link java.util.Formatter#format}).
     * @param args   Arguments for the format string.
     * @see android.util.Log#wtf(String, String)
     */
    void wtf(String format, Object... args);

    /**
     * 打印 “What a Terrible Failure".
     *
     * @param t The exception to be logged as a warning.
     * @see android.util.Log#wtf(String, Throwable)
     */
    void wtf(Throwable t);

    /**
     * 打印 “What a Terrible Failure".
     *
     * @param format Format string (see {@link java.util.Formatter#format}).
     * @param t      The exception to be logged as a warning.
     * @param args   Arguments for the format string.
     * @see android.util.Log#wtf(String, String, Throwable)
     */
    void wtf(Throwable t, String format, Object... args);

}
