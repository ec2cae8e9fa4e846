package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;


/**
 * DialogUtil under the name the camera, pay and correction code use, with its button listener
 * under their name and a toast with a given placement.
 */
public class DialogBuilder extends DialogUtil {

    /** The button listener under its other name. */
    public interface DialogButtonListener extends ButtonClickListener {
    }

    /** A short toast in the running application. */
    public static void showToast(CharSequence text) {
        DialogUtil.showToast(text);
    }

    /**
     * A toast with the given placement. type is the kind of toast (0 plain); duration 1 is the
     * long toast, anything else the short one.
     */
    public static void showToast(Context context, int type, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
