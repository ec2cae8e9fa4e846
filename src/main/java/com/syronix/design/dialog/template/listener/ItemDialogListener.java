package com.syronix.design.dialog.template.listener;

import android.view.View;

/**
 * Desc: Listener for dialogs with clickable items
 */

public interface ItemDialogListener {

    /**
     * Dismiss current dialog
     */
    void dismiss();

    /**
     * ItemClick Callback
     * @param view view
     * @param position Item Position
     */
    void onItemClick(View view, int position);

}
