// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
package com.tencent.bugly.proguard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SerializeUtil {
    private SerializeUtil() {
    }

    /** The counts as items, largest first; null for no counts. */
    public static List<FdAnalysisItem> serialize(Map<String, Integer> counts) {
        if (counts == null) {
            return null;
        }
        List<FdAnalysisItem> items = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            items.add(new FdAnalysisItem(entry.getKey(), entry.getValue() == null ? 0 : entry.getValue()));
        }
        Collections.sort(items, (a, b) -> Integer.compare(b.count, a.count));
        return items;
    }
}
