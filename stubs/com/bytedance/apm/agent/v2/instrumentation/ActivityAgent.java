package com.bytedance.apm.agent.v2.instrumentation;

/**
 * Stand-in for the ByteDance APM agent's activity tracing hook (an outside performance-monitoring
 * SDK, not served): activities mark the start and end of their lifecycle methods; no monitor runs
 * here, so the marks are not recorded.
 */
public final class ActivityAgent {
    private ActivityAgent() {
    }

    public static void onTrace(String className, String methodName, boolean isStart) {
    }
}
