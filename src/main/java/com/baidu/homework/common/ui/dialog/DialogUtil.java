package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.widget.Toast;

import com.baidu.homework.base.AppContext;

/**
 * Toasts and the button listener of the common dialogs.
 */
public class DialogUtil {

    /** Told which button of a two-button dialog was clicked; override the ones that matter. */
    public static abstract class ButtonClickListener {
        public void OnLeftButtonClick() {
        }

        public void OnRightButtonClick() {
        }
    }

    /** Shows the text; longDuration picks the long toast. */
    public static void showToast(Context context, CharSequence text, boolean longDuration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, boolean longDuration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), longDuration);
    }

    /** A short toast in the running application. */
    public static void showToast(CharSequence text) {
        showToast(AppContext.getContext(), text, false);
    }
}
