package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the picker library com.bigkoo.pickerview (not served): told the items chosen on the
 * option wheels when the picker is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
