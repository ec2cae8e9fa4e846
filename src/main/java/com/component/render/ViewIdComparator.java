/*
 * Orders views by getId. Equal ids compare as 0, and the XOR with ascending flips the sign. With
 * ascending true, ids 3 and 5 give -1, so 3 sorts first; with it false they give 1.
 */
package com.component.render;

import android.view.View;

import java.util.Comparator;

public class ViewIdComparator implements Comparator{
    final boolean ascending;

    public ViewIdComparator(boolean asc) {
        this.ascending = asc;
    }

    public int compareIds(View first, View second) {
        long firstId = first.getId();
        long secondId = second.getId();
        return firstId == secondId ? 0 : (firstId > secondId) ^ this.ascending ? -1 : 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareIds((View) o1, (View) o2);
    }
}
