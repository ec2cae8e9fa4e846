package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * DialogUtil under the name the print, search, clipboard and camera code use: a two-button
 * confirm dialog built through builder(), its button listener under their name, and show() for a
 * short message.
 */
public class ConfirmDialog extends DialogUtil {

    /** The button listener under its other name. */
    public interface ConfirmDialogListener extends ButtonClickListener {
    }

    /** Shows the text as a toast; longDuration picks the long one. */
    public static void show(Context context, CharSequence text, boolean longDuration) {
        showToast(context, text, longDuration);
    }

    /** Builds a confirm dialog on this instance, shown by the builder's show(). */
    public MessageDialogBuilder builder(Activity activity) {
        return messageDialog(activity);
    }
}
