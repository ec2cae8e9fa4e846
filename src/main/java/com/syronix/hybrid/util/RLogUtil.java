package com.syronix.hybrid.util;

import com.syronix.hybrid.stat.HybridStat;
import com.syronix.router.HybridLogger;

/**
 * Reports an error state of the hybrid container: logged, and sent as a statistics event with its
 * level and the values that describe it (param1, param2, ... in order).
 */
public final class RLogUtil {
    private RLogUtil() {
    }

    public static void stateAppError(String name, int level, String... values) {
        HybridLogger.error("%s level %s %s", name, level, java.util.Arrays.toString(values));
        HybridStat stat = HybridStat.hundredPercentStat(name).put("level", String.valueOf(level));
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                stat.put("param" + (i + 1), values[i]);
            }
        }
        stat.send();
    }
}
