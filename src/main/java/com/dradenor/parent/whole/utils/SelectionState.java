/*
 * Plain holder of a selected count, two sets of integer ids and a selection limit.
 */
package com.dradenor.parent.whole.utils;

import java.util.HashSet;

public final class SelectionState {
    public int selectedCount;
    public HashSet<Integer> selectedIds;
    public HashSet<Integer> pendingIds;
    public int maxSelectable;
}
