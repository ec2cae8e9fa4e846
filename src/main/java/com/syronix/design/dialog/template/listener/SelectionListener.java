/*
 * Callbacks a selection dialog's owner implements to hear of item clicks, selections and
 * confirmation.
 */
package com.syronix.design.dialog.template.listener;

import android.view.View;

/**
 * Desc: Selection dialog Callback
 */

public interface SelectionListener {

    void onConfirm();

    void onSelect(int position);

    void onItemClick(View view, int position);

}
