package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for the date picker library com.bigkoo.pickerview (not served): binds the caller's own
 * picker layout once it has been inflated.
 */
public interface CustomListener {
    void customLayout(View v);
}
