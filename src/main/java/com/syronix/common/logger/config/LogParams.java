package com.syronix.common.logger.config;

import java.util.HashMap;
import java.util.Map;

/**
 * What a session's log files carry besides the lines: header extras, the parameters coded into
 * the file names, and the clock whose time goes into the names.
 */
public class LogParams {

    /** Gives the time written into a log file's name. */
    public interface Clock {
        long now();
    }

    public final Clock clock;
    private final HashMap<String, String> extras;
    private final Map<String, String> params;

    public LogParams(Clock clock, HashMap<String, String> extras, Map<String, String> params) {
        this.clock = clock;
        this.extras = extras == null ? new HashMap<String, String>() : extras;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public Map<String, String> prepareParams() {
        return params;
    }
}
