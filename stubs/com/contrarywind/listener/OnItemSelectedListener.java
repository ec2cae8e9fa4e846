package com.contrarywind.listener;

/**
 * Stand-in for the wheel library com.contrarywind (not served): told the index a wheel stopped on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
