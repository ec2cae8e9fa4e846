/*
 * Describes one span of a timeline: a title, an optional description, the timeline length and a
 * TimeRange. Segments sort by the sum of their range's start and end. compareTo consults two patch
 * hooks before comparing.
 */
package app.timeline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Segment implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * SegmentBuilder sets this to the whole timeline length, not to this segment's own span.
     */
    public long duration;
    public String title;
    public String desc;
    public TimeRange timeRange = new TimeRange();

    @Override
    public final int compareTo(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 34077, new Class[]{Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Comparing with a non-Segment throws ClassCastException.
        Segment o2 = (Segment) o;
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{o2}, this, changeQuickRedirect, false, 34076, new Class[]{Segment.class}, Integer.TYPE);
        if (proxy2.isSupported) {
            return (Integer) proxy2.result;
        }
        // 按区间中点（start + end）排序
        long sum = timeRange.start + timeRange.end;
        long sum1 = o2.timeRange.start + o2.timeRange.end;
        // Comparing explicitly keeps the result correct even when sum - sum1 would not fit in an
        // int. Example: ranges 0–10 and 2–6 give sums 10 and 8, so the second sorts first.
        if (sum < sum1) {
            return -1;
        } else if (sum > sum1) {
            return 1;
        } else {
            return 0;
        }
    }
}
