/*
 * Orders CodePos objects by price from highest to lowest by passing the second argument's price
 * first to compareValues; for prices 5 and 3, compareValues(3, 5) is negative, so the 5 sorts
 * first. Arguments that are not CodePos fail the cast.
 */
package com.homework.fastad.util;

import com.homework.fastad.model.CodePos;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public final class CodePosPriceComparator<T> implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // java.util.Comparator
    public final int compare(Object codePos, Object codePos2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos, codePos2}, this, changeQuickRedirect, false, 4628, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Descending by price
        return kotlin.comparisons.ComparisonsKt.compareValues(((CodePos) codePos2).price, ((CodePos) codePos).price);
    }
}
