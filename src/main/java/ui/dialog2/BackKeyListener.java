/*
 * Returns true for both the down and up back events, so neither reaches the dialog; any other key
 * returns false and is handled normally.
 */
package ui.dialog2;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * <p>返回键监听，拦截物理返回键，使其不关闭 Dialog</p>
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog,
                         int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
