package com.bigkoo.pickerview.listener;

/**
 * Stand-in for the picker library com.bigkoo.pickerview (not served): told the items on the option
 * wheels each time one of them moves.
 */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
