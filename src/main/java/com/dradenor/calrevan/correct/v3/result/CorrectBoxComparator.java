/*
 * Orders V3CorrectBox items by mapping graph type 1 to rank 0 and every other type to rank 1, then
 * comparing the ranks. All types other than 1 therefore tie with each other.
 */
package com.dradenor.calrevan.correct.v3.result;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;


/**
 * Puts boxes of graph type 1 first.
 */
public final class CorrectBoxComparator<T> implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        Object[] objArr = {t, t2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class[] clsArr = new Class[2];
        Class<Object> cls2 = Object.class;
        clsArr[0] = cls2;
        clsArr[1] = cls2;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14204, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        V3CorrectBox v3CorrectBox2 = (V3CorrectBox) t;
        int graphType = v3CorrectBox2.getGraphType();
        V3CorrectBox v3CorrectBox3 = (V3CorrectBox) t2;
        int graphType2 = v3CorrectBox3.getGraphType();
        // For example, types 1 and 3 give compare(0, 1) = -1. Types 2 and 5 both get rank 1 and
        // return 0, which keeps their order under a stable sort.
        return Integer.compare(graphType == 1 ? 0 : 1, graphType2 != 1 ? 1 : 0);
    }
}
