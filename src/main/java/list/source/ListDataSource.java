/*
 * Exposes an ArrayList to list UI through ItemProvider, by index and by count. The list passed in
 * is stored by reference, so later changes by the caller show through getItem and getCount. Each
 * method first lets an installed Robust patch supply the result.
 */
package list.source;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import ui.list.ItemProvider;

public final class ListDataSource<T> implements ItemProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final List<T> items;

    public ListDataSource(ArrayList<T> arrayList) {
        this.items = arrayList;
    }

    @Override
    public final Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7664, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // An index below 0, or at or past size, gives an empty String instead of an
        // IndexOutOfBoundsException; with size 3, getItem(3) returns it.
        return (i < 0 || i >= this.items.size()) ? "" : this.items.get(i);
    }

    @Override
    public final int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7665, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.items.size();
    }
}
