/*
 * Counts thread dump entries grouped by name and kind, keyed as "/name/kind", and reports them
 * under "thread". The dump data must be a List of ThreadDumpEntry; an empty list gives an empty
 * map.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ThreadFdAnalyzer extends BaseFdAnalyzer {
    @Override
    public final String getTypeName() {
        return "thread";
    }

    @Override
    public final Map parseDumpData(Object obj) {
        List<ThreadDumpEntry> list = (List) obj;
        HashMap hashMap = new HashMap();
        for (ThreadDumpEntry threadDumpEntry : list) {
            StringBuilder sb = new StringBuilder();
            sb.append("/");
            sb.append(threadDumpEntry.name);
            sb.append("/");
            sb.append(threadDumpEntry.kind);
            String key = sb.toString();
            // The first sighting stores 0, and the put below then raises it, so three entries
            // sharing a name and kind end with a count of 3.
            Integer num = (Integer) hashMap.get(key);
            if (num == null) {
                num = Integer.valueOf(0);
                hashMap.put(key, num);
            }
            hashMap.put(key, Integer.valueOf(num.intValue() + 1));
        }
        return hashMap;
    }
}
