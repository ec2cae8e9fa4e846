/*
 * Binds one tag to a LogDispatcher so each Logger call is forwarded with that tag and needs no tag
 * argument. The overloads that take the Throwable first reorder their arguments into the
 * dispatcher's tag, format, throwable, args order. Formatting and output are left entirely to the
 * dispatcher.
 */
package com.dradenor.log;

/**
 * {@link Logger} 的默认实现，不暴露任何公共API
 *
 */

class DefaultLogger implements Logger {

    /**
     * Fixed at construction; tagName returns it, and it is passed as the tag on every forwarded
     * call.
     */
    private final String mTag;
    /**
     * Receives every call; this class keeps no other state and does no formatting of its own.
     */
    private final LogDispatcher mLogDispatcher;

    DefaultLogger(String tag, LogDispatcher dispatcher) {
        mTag = tag;
        mLogDispatcher = dispatcher;
    }

    @Override
    public String tagName() {
        return this.mTag;
    }

    @Override
    public void v(String format, Object... args) {
        mLogDispatcher.v(mTag, format, args);
    }

    @Override
    public void v(Throwable t, String format, Object... args) {
        // The Throwable moves from first place in the Logger signature to after the format in the
        // dispatcher call; the same reordering applies to every Throwable-plus-format overload
        // below.
        mLogDispatcher.v(mTag, format, t, args);
    }

    @Override
    public void d(String format, Object... args) {
        mLogDispatcher.d(mTag, format, args);
    }

    @Override
    public void d(Throwable t, String format, Object... args) {
        mLogDispatcher.d(mTag, format, t, args);
    }

    @Override
    public void i(String format, Object... args) {
        mLogDispatcher.i(mTag, format, args);
    }

    @Override
    public void i(Throwable t, String format, Object... args) {
        mLogDispatcher.i(mTag, format, t, args);
    }

    @Override
    public void w(String format, Object... args) {
        mLogDispatcher.w(mTag, format, args);
    }

    @Override
    public void w(Throwable t, String format, Object... args) {
        mLogDispatcher.w(mTag, format, t, args);
    }

    @Override
    public void w(Throwable t) {
        // With only a Throwable there is no format, so the dispatcher's two-argument (tag,
        // throwable) overload is used.
        mLogDispatcher.w(mTag, t);
    }

    @Override
    public void e(String format, Object... args) {
        mLogDispatcher.e(mTag, format, args);
    }

    @Override
    public void e(Throwable t, String format, Object... args) {
        mLogDispatcher.e(mTag, format, t, args);
    }

    @Override
    public void e(Throwable t) {
        mLogDispatcher.e(mTag, t);
    }

    @Override
    public void wtf(String format, Object... args) {
        mLogDispatcher.wtf(mTag, format, args);
    }

    @Override
    public void wtf(Throwable t) {
        mLogDispatcher.wtf(mTag, t);
    }

    @Override
    public void wtf(Throwable t, String format, Object... args) {
        mLogDispatcher.wtf(mTag, format, t, args);
    }
}
