package com.dradenor.log;

/**
 * 兼容原有日志接口的简单日志方案。通过{@link LoggerFactory}的日志分发器，可以在应用程序
 * 运行期间任何一处打印日志。
 */
public class SLog {

    /**
     * 打印一条冗余调试日志。
     *
     * @param tag     标签
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void v(String tag, String format, Object... args) {
        // Every static call goes through the shared LoggerFactory dispatcher.
        LoggerFactory.sLogDispatcher.v(tag, format, args);
    }

    /**
     * 打印一条冗余调试日志
     *
     * @param tag         标签
     * @param t           异常
     * @param format      格式串（格式化要与format一致）
     * @param args        参数
     */
    public static void v(String tag, Throwable t, String format, Object... args) {
        // The dispatcher takes format before the throwable, unlike this method's order; keep this
        // order when editing.
        LoggerFactory.sLogDispatcher.v(tag, format, t, args);
    }

    /**
     * 打印一条调试日志
     *
     * @param tag     标签
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void d(String tag, String format, Object... args) {
        LoggerFactory.sLogDispatcher.d(tag, format, args);
    }

    /**
     * 打印一条调试日志
     *
     * @param tag     标签
     * @param t       异常
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void d(String tag, Throwable t, String format, Object... args) {
        LoggerFactory.sLogDispatcher.d(tag, format, t, args);
    }

    /**
     * 打印一条信息日志
     *
     * @param tag     标签
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void i(String tag, String format, Object... args) {
        LoggerFactory.sLogDispatcher.i(tag, format, args);
    }

    /**
     * 打印一条信息日志
     *
     * @param tag     标签
     * @param t       异常
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void i(String tag, Throwable t, String format, Object... args) {
        LoggerFactory.sLogDispatcher.i(tag, format, t, args);
    }

    /**
     * 打印一条警告信息。
     *
     * @param tag     标签
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void w(String tag, String format, Object... args) {
        LoggerFactory.sLogDispatcher.w(tag, format, args);
    }

    /**
     * 打印一条警告信息。
     *
     * @param tag     标签
     * @param t       异常
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void w(String tag, Throwable t, String format, Object... args) {
        LoggerFactory.sLogDispatcher.w(tag, format, t, args);
    }

    /**
     * 打印一条警告信息。
     *
     * @param tag 标签
     * @param t   异常
     */
    public static void w(String tag, Throwable t) {
        // Passes no format string, only the tag and the throwable.
        LoggerFactory.sLogDispatcher.w(tag, t);
    }

    /**
     * 打印一条错误信息。
     *
     * @param tag     标签
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void e(String tag, String format, Object... args) {
        LoggerFactory.sLogDispatcher.e(tag, format, args);
    }

    /**
     * 打印一条错误信息。
     *
     * @param tag     标签
     * @param t       异常
     * @param format  格式串（格式化要与format一致）
     * @param args    参数
     */
    public static void e(String tag, Throwable t, String format, Object... args) {
        LoggerFactory.sLogDispatcher.e(tag, format, t, args);
    }

    /**
     * 打印一条错误信息。
     *
     * @param tag 标签
     * @param t   异常
     */
    public static void e(String tag, Throwable t) {
        // Passes no format string, only the tag and the throwable.
        LoggerFactory.sLogDispatcher.e(tag, t);
    }

    /**
     * 打印“What a Terrible Failure".
     *
     * @param tag     标签
     * @param format  消息格式
     * @param args    格式化参数
     */
    public static void wtf(String tag, String format, Object... args) {
        LoggerFactory.sLogDispatcher.wtf(tag, format, args);
    }

    /**
     * 打印“What a Terrible Failure".
     *
     * @param tag     标签
     * @param format  消息格式
     * @param t       异常
     * @param args    格式化参数
     */
    public static void wtf(String tag, Throwable t, String format, Object... args) {
        LoggerFactory.sLogDispatcher.wtf(tag, format, t, args);
    }

    /**
     * 打印“What a Terrible Failure".
     *
     * @param tag 标签
     * @param t   异常
     */
    public static void wtf(String tag, Throwable t) {
        // Passes no format string, only the tag and the throwable.
        LoggerFactory.sLogDispatcher.wtf(tag, t);
    }
}
