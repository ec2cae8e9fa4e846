/*
 * Measures elapsed server time per named state. setStartTime records the current server time under
 * a key, getDuration subtracts that start from the current server time, and getStartTime reads a
 * start or records one lazily. All state sits in one static map shared by every caller.
 */
package com.dradenor.parent.utils;

import com.baidu.homework.common.utils.ServerTimeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MonitorUtil {
  private static final Map<String, Long> startTimeMap = new LinkedHashMap<String, Long>();
  public static final String RT_FUSE_SEARCH_T1 = "RT_FUSE_SEARCH_T1";
  public static final String RT_FUSE_SEARCH_T2 = "RT_FUSE_SEARCH_T2";
  public static final MonitorUtil.Companion Companion = new MonitorUtil.Companion();

  public static final long getDuration(String state) {
    return Companion.getDuration(state);
  }

  public static final long getStartTime(String state) {
    return Companion.getStartTime(state);
  }

  public static final long setStartTime(String state) {
    return Companion.setStartTime(state);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Overwrites any earlier start for the same key, so calling it again restarts the measurement.
     */
    public final long setStartTime(String state) {
      long currentTime = ServerTimeUtils.getServerTime();
      MonitorUtil.startTimeMap.put(state, currentTime);
      return currentTime;
    }

    public final long getDuration(String state) {
      long duration;
      // Example: started at 1000 and read at 1500 gives 500. A key that was never started gives 0.
      if (MonitorUtil.startTimeMap.containsKey(state)) {
        long t = ServerTimeUtils.getServerTime();
        Long startTime = MonitorUtil.startTimeMap.get(state);
        duration = t - startTime.longValue();
      } else {
        duration = 0L;
      }

      return duration;
    }

    public final long getStartTime(String state) {
      if (MonitorUtil.startTimeMap.containsKey(state)) {
        Long startTime = MonitorUtil.startTimeMap.get(state);
        return startTime.longValue();
      } else {
        return this.setStartTime(state);
      }
    }
  }
}
