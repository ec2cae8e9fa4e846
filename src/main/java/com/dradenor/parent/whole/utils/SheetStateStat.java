package com.dradenor.parent.whole.utils;

import android.view.ViewGroup;

/**
 * The result sheet's state changes for the search analytics: the states a change goes from and
 * to, whether it expanded the sheet and when. A report writes them as the shown page's entry of
 * SearchLogger's user log (its result flag, result type, scroll flag and end time).
 */
public final class SheetStateStat {
    public static int fromState = -1;
    public static int toState = -1;
    public static int expandFlag = 0;
    public static long reportTime = -1;

    public static void report(int index, ViewGroup viewPager) {
        SearchLogger.resultFlag = (byte) fromState;
        SearchLogger.resultType = (byte) toState;
        SearchLogger.scrollFlag = (byte) expandFlag;
        SearchLogger.endTime = reportTime;
        SearchLogger.recordPagerScroll(index, viewPager);
    }

    public static void reset() {
        fromState = -1;
        toState = -1;
        expandFlag = 0;
        reportTime = -1;
    }
}
