package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for the date picker library com.bigkoo.pickerview (not served): told the date each
 * time a wheel of the picker moves.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
