/*
 * Holds a prefixed log tag and maps each level method to the static Logger, passing a one-letter
 * level code ("v", "d", "i", "w", "e") with the tag, key and value.
 */
package com.syronix.common.logger;

import android.text.TextUtils;

import com.syronix.common.logger.config.LogManager;
import com.syronix.common.logger.config.Logger;

public class TagLogger {
    private String tag = "";

    public TagLogger(String tag, boolean nativeTag) {
        // The prefix marks the source, native or web. Because a prefix is always added, the tag is
        // never empty even when the given tag is.
        if (nativeTag) {
            this.tag = "zyb_na_" + tag;
        } else {
            this.tag = "zyb_web_" + tag;
        }
        // Tags are cut to 23 characters. For example, "zyb_na_" plus a 20-character class name is
        // 27 characters, so only the first 16 characters of the name remain.
        if (!TextUtils.isEmpty(this.tag) && this.tag.length() > 23) {
            this.tag = this.tag.substring(0, 23);
        }
    }

    public void info(String key, String value) {
        Logger.printLog("i", tag, key, value);
    }

    public void debug(String key, String value) {
        Logger.printLog("d", tag, key, value);
    }

    /** The short form of {@link #debug}, as the audio player writes it. */
    public void d(String key, String value) {
        debug(key, value);
    }

    public void warn(String key, String value) {
        Logger.printLog("w", tag, key, value);
    }

    public void error(String key, String value) {
        Logger.printLog("e", tag, key, value);
    }

    public void errorWithData(String key, String value, Object data) {
        // The data object goes to the Logger unchanged. Log passes a Throwable here under a
        // caller-chosen key.
        Logger.printLogWithObject("e", tag, key, value, data);
    }

    public void errorWithThrowable(String key, Throwable throwable) {
        Logger.printThrowable("e", tag, key, throwable);
    }

    public void verbose(String key, String value) {
        Logger.printLog("v", tag, key, value);
    }

    /**
     * Returns whatever LogManager's encode produces for the text. Log.json, Log.encode and
     * LogcatHelper use it.
     */
    public String decode(String encode) {
        return LogManager.getInstance().encode(encode);
    }
}
