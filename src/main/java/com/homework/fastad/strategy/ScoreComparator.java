/*
 * Orders AdBidStrategy.AdCandidate objects by their score field through IntUtils.compare, after
 * PatchProxy has had the chance to supply the result.
 */
package com.homework.fastad.strategy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import comparison.IntUtils;

import java.util.Comparator;

public final class ScoreComparator<T> implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final int compare(Object t, Object t2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t, t2}, this, changeQuickRedirect, false, 4043, new Class[]{Object.class, Object.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Both arguments must be non-null AdCandidate instances, or the cast or the field read
        // throws.
        return IntUtils.compare(((AdBidStrategy.AdCandidate) t).score, ((AdBidStrategy.AdCandidate) t2).score);
    }
}
