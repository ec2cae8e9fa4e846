/*
 * Click listener that captures an adapter, an answer item, a selection list and extras at
 * creation. On a click it passes them to the adapter's handleAnswerClick with a third argument of
 * 0.
 */
package com.dradenor.calrevan.search;

import android.view.View;

import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class DialogItemClickListener implements View.OnClickListener {
    public final FuseNewResultDialogAdapter adapter;
    public final FuseAnswerViewHolder item;
    public final ArrayList selected;
    public final List extras;

    public DialogItemClickListener(FuseNewResultDialogAdapter adapter, FuseAnswerViewHolder item,
                                   ArrayList selected, List extras) {
        this.adapter = adapter;
        this.item = item;
        this.selected = selected;
        this.extras = extras;
    }

    @Override
    public void onClick(View view) {
        // A patch that supports this static dispatch replaces the whole click, and then
        // handleAnswerClick is not called.
        if (PatchProxy.proxy(new Object[]{adapter, item, selected, extras, view}, null,
                FuseNewResultDialogAdapter.changeQuickRedirect, true, 15028,
                new Class[]{FuseNewResultDialogAdapter.class, FuseAnswerViewHolder.class, List.class, List.class, View.class},
                void.class).isSupported) {
            return;
        }
        // The 0 is the only thing that sets this listener apart from DialogSecondClickListener,
        // which passes 1 here.
        adapter.handleAnswerClick(item, selected, 0, extras);
    }
}
