package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the date picker library com.bigkoo.pickerview (not served): told the chosen date
 * when the picker's own confirm button is pressed.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
