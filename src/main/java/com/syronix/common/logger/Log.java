/*
 * Provides a chainable logger that prefixes each message key with the calling thread's name and id
 * plus up to five sub-tags, then forwards it at the chosen level to a TagLogger. Sub-tags live in
 * a fixed array. Each add or remove rebuilds a cached joined string, which every prefixed log call
 * reads. Static helpers start and stop named log sessions through the LogManager singleton and
 * swallow its LoggerException.
 */
package com.syronix.common.logger;

import android.text.TextUtils;

import com.syronix.common.logger.config.LogFilter;
import com.syronix.common.logger.config.LogManager;
import com.syronix.common.logger.config.LoggerException;

public final class Log {
    /**
     * Fixed number of sub-tag slots. Once all five hold different tags, further addSubTag calls
     * are ignored.
     */
    private static final int SUBTAG_LENGHT = 5;
    private TagLogger   log;
    /**
     * An empty or null entry marks a free slot that addSubTag may reuse.
     */
    private String[]    subTags;
    /**
     * Cached join of the non-empty slots, such as "a;b;", so log calls don't rebuild it each time.
     */
    private String      subTagString ;

    public Log(String tag, boolean nativeTag) {
        subTags = new String[SUBTAG_LENGHT];
        subTagString = "";
        log = new TagLogger(tag, nativeTag);
    }

    public Log() {
        // Uses an empty tag with the native prefix, so the TagLogger tag is only that prefix.
        this("", true);
    }

    public Log(Class tag, boolean nativeTag) {
        this(tag.getSimpleName(), nativeTag);
    }

    // 添加子Tag，持久有效
    public Log addSubTag(String subTag) {
        if (! TextUtils.isEmpty(subTag)) {
            // Stores the tag in the first free slot. A match found before that slot ends the scan,
            // so the tag is not stored twice. Slots after the first free one are not checked, so
            // after a removal the same tag can end up in two slots. With all five slots full and
            // no match, nothing is stored.
            for (int i=0; i<subTags.length; i++) {
                if (TextUtils.isEmpty(subTags[i])) {
                    subTags[i] = subTag;
                    break;
                } else if (subTags[i].equals(subTag)) {
                    break;
                }
            }
            updateSubTags();
        }
        return this;
    }

    private void updateSubTags() {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<SUBTAG_LENGHT; i++) {
            if (!TextUtils.isEmpty(subTags[i])) {
                sb.append(subTags[i]).append(";");
            }
        }
        subTagString = sb.toString();
    }

    // 移出子Tag，持久有效
    public Log removeSubTag(String subTag) {
        if (! TextUtils.isEmpty(subTag)) {
            // Clears only the first matching slot. The empty string frees it for the next
            // addSubTag.
            for (int i=0; i<subTags.length; i++) {
                if (subTag.equals(subTags[i])) {
                    subTags[i] = "";
                    updateSubTags();
                    break;
                }
            }
        }
        return this;
    }

    // 清除所有子Tag，持久有效
    public Log removeAllSubTag() {
        for (int i=0; i<subTags.length; i++) {
            subTags[i] = "";
            subTagString = "";
        }
        return this;
    }

    public Log d(String message) {
        log.debug(formatSubTags(), message);
        return this;
    }

    public Log i(String message) {
        log.info(formatSubTags(), message);
        return this;
    }

    public Log w(String message) {
        log.warn(formatSubTags(), message);
        return this;
    }

    public Log json(String encode) {
        // Passes the text through TagLogger.decode, which returns LogManager's encode result, and
        // logs that at error level. The encode method below does the same.
        log.error(formatSubTags(), log.decode(encode));
        return this;
    }

    public Log encode(String encode) {
        log.error(formatSubTags(), log.decode(encode));
        return this;
    }

    public Log e(String message) {
        log.error(formatSubTags(), message);
        return this;
    }

    public Log e(String format, Object ... args) {
        log.error(formatSubTags(), String.format(format, args));
        return this;
    }

    public Log e(Throwable throwable) {
        log.errorWithThrowable(formatSubTags(), throwable);
        return this;
    }

    public Log e(String key, Throwable throwable) {
        log.errorWithData(formatSubTags(), key, throwable);
        return this;
    }

    public Log e(String key, String value) {
        // Unlike the overloads above, the caller's key replaces the thread and sub-tag prefix.
        log.error(key, value);
        return this;
    }

    public Log e(String key, String format, Object ... args) {
        log.error(key, String.format(format, args));
        return this;
    }

    public Log e(String key, String message, Throwable throwable) {
        log.errorWithData(key, message, throwable);
        return this;
    }

    private String formatSubTags() {
        // Example: on thread "main" with id 1 and sub-tags a and b, this yields "ThreadInfo
        // main[1];a;b;". That string becomes the key of every prefixed log call.
        return String.format("ThreadInfo %s[%s];%s", Thread.currentThread().getName(), Thread.currentThread().getId(), subTagString);
    }

    /**
     * 开启子日志任务
     * @param task 日志子任务名称
     */
    public static void startSubLogTask(String task, String ...subTags) {
        try {
            // getTaskCondition returns null, so the session starts without a filter. A
            // LoggerException is printed and the method returns normally.
            LogManager.getInstance().startSessionWithFilter(task, Log.getTaskCondition(task), subTags);
        } catch (LoggerException e) {
            e.printStackTrace();
        }
    }

    public static void stopSubLogTask(String task) {
        try {
            // Stops the named session, passing an empty sub-tag array.
            LogManager.getInstance().stopSessionDelayed(task, new String[0]);
        } catch (LoggerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取日志子任务过滤条件，目前没有任何子任务设置过滤条件
     * @param subTask 日志子任务名称
     */
    public static LogFilter getTaskCondition(String subTask) {
        return null;
    }
}
