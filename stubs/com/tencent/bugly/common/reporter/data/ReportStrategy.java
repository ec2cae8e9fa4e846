// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.common.reporter.data;

import java.util.HashSet;

/** The report strategies that the app names. */
public final class ReportStrategy {
    public static final HashSet<String> f_3 = new HashSet<>();

    private ReportStrategy() {
    }
}
