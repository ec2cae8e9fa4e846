/*
 * Shared log thresholds are computed once from LogLevel and the verbose flag by static initializer
 * methods.
 */
package bugly;

import logging.LogLevel;

public interface LogLevels {
    static int initWarnLevel() { return LogLevel.WARN.getLevel(); }
    int warnLevel = initWarnLevel();

    //debug水位
    static int initDebugLevel() { return LogLevel.DEBUG.getLevel(); }
    int debugLevel = initDebugLevel();

    //详细日志水位
    boolean verbose = initVerbose();
    static boolean initVerbose() { return true; }
}
