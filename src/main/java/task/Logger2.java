package task;

import com.baidu.homework.common.log.Logger;

/**
 * A tag-bound {@link Logger} under the name part of the callers use; {@link #i} logs at info level.
 */
public class Logger2 extends Logger {

    public Logger2(String tag) {
        super(tag);
    }

    public static Logger2 getLogger(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 create(String tag) {
        return new Logger2(tag);
    }

    public static Logger2 getLog(String tag) {
        return new Logger2(tag);
    }

    public void i(String message) {
        info(message);
    }
}
