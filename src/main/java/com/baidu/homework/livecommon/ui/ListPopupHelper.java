/*
 * Shows choices as a platform AlertDialog and keeps that one dialog in a field, which showList,
 * dismissDialog and release all act on.
 */
package com.baidu.homework.livecommon.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.List;

/** A pop-up list of choices (e.g. "save picture"); the listener gets the chosen position. */
public class ListPopupHelper {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private Dialog dialog;

    public void showList(Activity activity, List<String> items, final OnItemSelectedListener listener) {
        // For a null or finishing activity, or a null or empty list, nothing is shown and any
        // earlier dialog stays as it was.
        if (activity == null || activity.isFinishing() || items == null || items.isEmpty()) {
            return;
        }
        // Closes a dialog still showing from an earlier call before the field is overwritten, so
        // at most one list from this helper is on screen.
        dismissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setItems(items.toArray(new CharSequence[0]), (d, which) -> {
                    if (listener != null) {
                        // which is the index into items, e.g. 0 for the first entry; a dialog
                        // built with setItems closes itself after the tap.
                        listener.onItemSelected(which);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismissDialog();
        // Clearing the field drops the dialog and its activity; showList can still be called again
        // afterwards.
        dialog = null;
    }
}
