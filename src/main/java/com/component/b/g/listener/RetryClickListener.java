/*
 * Dismisses the retry dialog on any click and does nothing else.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Listener for closing dialog.
 */
public class RetryClickListener implements View.OnClickListener {

    final RetryDialog owner;

    public RetryClickListener(RetryDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
