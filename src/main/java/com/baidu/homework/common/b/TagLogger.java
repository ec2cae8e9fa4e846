package com.baidu.homework.common.b;

import com.baidu.homework.common.log.Logger;

/**
 * A tag-bound {@link Logger} with short-named calls: a(tag) makes one, b logs at debug level and c at
 * info level.
 */
public class TagLogger extends Logger {

    public TagLogger(String tag) {
        super(tag);
    }

    public static TagLogger a(String tag) {
        return new TagLogger(tag);
    }

    public void b(String message) {
        debug(message);
    }

    public void c(String message) {
        info(message);
    }
}
