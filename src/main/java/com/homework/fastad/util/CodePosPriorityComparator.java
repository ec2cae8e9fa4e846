/*
 * Orders CodePos objects by priority in ascending order, so priority 1 sorts before 2;
 * compareValues gets the arguments in call order, unlike the price comparator, which swaps them. A
 * PatchProxy patch may replace the result.
 */
package com.homework.fastad.util;

import com.homework.fastad.model.CodePos;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;

public final class CodePosPriorityComparator<T> implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // java.util.Comparator
    public final int compare(Object codePos, Object codePos2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos, codePos2}, this, changeQuickRedirect, false, 4627, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(((CodePos) codePos).priority, ((CodePos) codePos2).priority);
    }
}
