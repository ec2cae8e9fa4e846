package com.dradenor.parent.whole.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts of one whole-page result: bubble clicks and switches through the answer tabs, and the pages
 * each reached (their sizes are the UVs that the page reports when it closes).
 */
public class BubbleStats {
    public int clickPv;
    public int switchPv;
    public final Set<Integer> clickedPages = new HashSet<>();
    public final Set<Integer> switchedPages = new HashSet<>();
}
