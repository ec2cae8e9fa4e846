package com.syronix.design.dialog.template.callback;

import android.view.View;

/** Told of a click on a row of a list dialog, and of the user closing the dialog. */
public interface ItemClickCallback {
    void onItemClick(View view, int position);

    void dismiss();
}
