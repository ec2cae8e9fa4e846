// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

import java.io.Serializable;

/** One line of an fd analysis: a name and how many fds it holds. */
public class FdAnalysisItem implements Serializable {
    public final String name;
    public final int count;

    public FdAnalysisItem(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
