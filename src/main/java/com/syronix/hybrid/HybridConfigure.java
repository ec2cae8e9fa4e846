/*
 * Holds one public, mutable static switch that is false by default.
 */
package com.syronix.hybrid;

public class HybridConfigure {
    // 是否强制使用正式环境路由表
    public static boolean FORCE_HYBRID_ROUTE_ONLINE = false;
}
