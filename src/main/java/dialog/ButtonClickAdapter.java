package dialog;

import android.content.DialogInterface;

import app.dialog.ToastUtil;

/**
 * One click listener for both buttons of an alert dialog that tells a two-button listener which
 * one was pressed: the positive button is its left button, the negative one its right button.
 */
public class ButtonClickAdapter implements DialogInterface.OnClickListener {
    public final ToastUtil.ButtonClickListener listener;

    public ButtonClickAdapter(ToastUtil.ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener == null) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.OnLeftButtonClick();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.OnRightButtonClick();
        }
    }
}
