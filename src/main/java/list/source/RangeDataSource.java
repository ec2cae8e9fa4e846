/*
 * Presents consecutive integers as list items, computing each value from its index instead of
 * storing a list.
 */
package list.source;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import ui.list.ItemProvider;

public final class RangeDataSource implements ItemProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int end;
    public final int start;

    public RangeDataSource(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7667, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Item i is start + i. With start 5 and end 8 the count is 4, getItem(2) gives 7, and
        // getItem(4) falls outside and gives 0. If end is below start - 1 the count is negative
        // and every index gives 0.
        return (i < 0 || i >= getCount()) ? Integer.valueOf(0) : Integer.valueOf(this.start + i);
    }

    @Override
    public final int getCount() {
        // Both bounds are inclusive.
        return this.end - this.start + 1;
    }
}
