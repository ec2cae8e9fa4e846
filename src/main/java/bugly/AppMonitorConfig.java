/*
 * Holds monitoring settings as public fields with fixed defaults, building its metric collector
 * and list of enabled metric names in the constructor.
 */
package bugly;

import com.tencent.bugly.proguard.gl_2;

import java.util.ArrayList;

public final class AppMonitorConfig{

  /**
   * 默认30分钟
   */
  public final long reportIntervalMs = 1800000L;

  public final ArrayList<String> customTags = new ArrayList<>();

  public final String appKey = "YOUR_APP_ID";

  public final String sessionId = "YOUR_APP_KEY";

  public final gl_2 metricCollector;

  /**
   * 默认null
   */
  public String appVersion = null;

  /**
   * 默认null
   */
  public String deviceModel = null;

  /**
   * 默认null
   */
  public String osVersion = null;

  /**
   * 默认unknown
   */
  public String networkType = "unknown";

  /**
   * 默认Unknown
   */
  public String carrier = "Unknown";

  /**
   * 默认LogLevels.warnLevel
   */
  public int logLevel = LogLevels.warnLevel;

  /**
   * 默认null
   */
  public String channel = null;

  /**
   * 默认为true
   */
  public boolean enableCrashMonitor = true;

  /**
   * 默认为true
   */
  public boolean enableAnrMonitor = true;

  /**
   * 默认为true
   */
  public boolean enableNativeMonitor = true;

  /**
   * 默认null
   */
  public String buildId = null;


  /**
   * Creates the collector and runs its four setup calls in a fixed order before filling the metric
   * list, so both final fields are set once an instance exists.
   */
  public AppMonitorConfig() {
    metricCollector = new gl_2();
    synchronized (metricCollector) {}
    metricCollector.m();
    metricCollector.n();
    metricCollector.b(null);
    metricCollector.a();

    // Ten metric names are added in a fixed order and the list is kept as enabledMetrics.
    ArrayList<String> list = new ArrayList<>();
    list.add("looper_metric");
    list.add("looper_stack");
    list.add("launch_metric");
    list.add("memory_quantile");
    list.add("sub_memory_quantile");
    list.add("activity_leak");
    list.add("big_bitmap");
    list.add("net_quality");
    list.add("java_memory_ceiling_hprof");
    list.add("page_launch");
    enabledMetrics = list;
  }

  /**
   * Although it is declared after the constructor, this final field is assigned exactly once, in
   * the constructor body; it is a raw ArrayList that holds only strings.
   */
  public final ArrayList enabledMetrics;

}
