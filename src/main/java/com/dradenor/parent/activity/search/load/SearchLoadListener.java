/*
 * Callback that the search image loads receive for range changes and index selections.
 */
package com.dradenor.parent.activity.search.load;

public interface SearchLoadListener {
    void onRangeChanged(int startRange, int endRange);

    void onIndexSelected(int index);
}
