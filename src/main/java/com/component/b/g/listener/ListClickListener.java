/*
 * Passes the list and adapter captured at construction to the list dialog's click handler. The
 * clicked view is not used, so every view sharing this listener triggers the same call.
 */
package com.component.b.g.listener;

import android.view.View;

import com.component.b.a.AdHelper;

import java.util.List;

/**
 * Listen-for-clicking event for list component.
 */
public class ListClickListener implements View.OnClickListener {

    final ListDialog owner;
    final List       items;
    final AdHelper   adapter;

    public ListClickListener(ListDialog dialog, List items, AdHelper adapter) {
        this.owner = dialog;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        owner.handleClick(items, adapter);
    }
}
