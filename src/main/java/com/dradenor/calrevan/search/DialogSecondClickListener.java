/*
 * Twin of DialogItemClickListener that captures the same four values. On a click it calls the
 * adapter's handleAnswerClick with a third argument of 1 instead of 0.
 */
package com.dradenor.calrevan.search;

import android.view.View;

import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class DialogSecondClickListener implements View.OnClickListener {
    public final FuseNewResultDialogAdapter adapter;
    public final FuseAnswerViewHolder item;
    public final ArrayList selected;
    public final List extras;

    public DialogSecondClickListener(FuseNewResultDialogAdapter adapter, FuseAnswerViewHolder item,
                                     ArrayList selected, List extras) {
        this.adapter = adapter;
        this.item = item;
        this.selected = selected;
        this.extras = extras;
    }

    @Override
    public void onClick(View view) {
        // If a patch handles this static dispatch, the patched code runs instead, so the adapter
        // sees no call.
        if (PatchProxy.proxy(new Object[]{adapter, item, selected, extras, view}, null,
                FuseNewResultDialogAdapter.changeQuickRedirect, true, 15029,
                new Class[]{FuseNewResultDialogAdapter.class, FuseAnswerViewHolder.class, List.class, List.class, View.class},
                void.class).isSupported) {
            return;
        }
        // The 1 is what separates this path from DialogItemClickListener, which sends the same
        // item, list and extras with 0.
        adapter.handleAnswerClick(item, selected, 1, extras);
    }
}
