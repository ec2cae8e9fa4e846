/*
 * Orders Map.Entry objects by their Integer keys in ascending order, as when sorting a map's entry
 * list: entries keyed 3 and 1 come out as 1, then 3. A key that is not an Integer fails the cast
 * with ClassCastException.
 */
package com.homework.fastad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;
import java.util.Map;

public final class MapKeyComparator<T> implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // java.util.Comparator
    public final int compare(Object entry, Object entry2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entry, entry2}, this, changeQuickRedirect, false, 4629, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) entry).getKey(), (Integer) ((Map.Entry) entry2).getKey());
    }
}
