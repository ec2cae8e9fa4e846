package com.baidu.homework.common.b;

import com.baidu.homework.common.log.Logger;

/**
 * A tag-bound {@link Logger} under a short name: a(tag) makes one, b logs at debug level and c at
 * info level.
 */
public class a_2 extends Logger {

    public a_2(String tag) {
        super(tag);
    }

    public static a_2 a(String tag) {
        return new a_2(tag);
    }

    public void b(String message) {
        debug(message);
    }

    public void c(String message) {
        info(message);
    }
}
