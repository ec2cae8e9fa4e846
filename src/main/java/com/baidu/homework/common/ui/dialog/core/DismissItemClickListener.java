/*
 * Handles a list row click by passing the dialog and the clicked position to the item listener
 * from AlertParams, then dismissing the dialog. Nothing happens when dialogRef is null or no
 * longer yields a dialog.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AlertController.AlertParams params;
    public final AlertController controller;

    public DismissItemClickListener(AlertController.AlertParams params, AlertController alertController) {
        this.params = params;
        this.controller = alertController;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Unlike DismissClickListener, the callback runs before dismiss; params.itemClickListener
        // has to be non-null here, and i is the row position, 0 for the first row.
        if (!PatchProxy.proxy(new Object[]{adapterView, view, Integer.valueOf(i), Long.valueOf(j)}, this, changeQuickRedirect, false, 1218, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported && this.controller.dialogRef != null && this.controller.dialogRef.get() != null) {
            this.params.itemClickListener.onClick(this.controller.dialogRef.get(), i);
            this.controller.dialogRef.get().dismiss();
        }
    }
}
