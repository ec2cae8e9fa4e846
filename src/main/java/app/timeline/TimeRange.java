/*
 * Holds a mutable millisecond span that compares by value: equals and hashCode both use start and
 * end. Each of those two methods first consults a patch hook.
 */
package app.timeline;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class TimeRange {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both bounds default to 0 until set.
     */
    public long start;
    public long end;

    @Override
    public final boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 34078, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (this == o) {
            return true;
        }
        // The class is final, so this class test matches only TimeRange objects.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TimeRange timeRange = (TimeRange) o;
        return start == timeRange.start && end == timeRange.end;
    }

    @Override
    public final int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34079, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Changing start or end changes this hash, so a range should not be mutated while it is a
        // key in a hash-based collection.
        return Objects.hash(start, end);
    }
}
