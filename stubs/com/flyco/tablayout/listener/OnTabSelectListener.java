package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's (not served) tab listener: a tap on a tab that is not selected
 * selects it, a tap on the selected one reselects it.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
