package androidx.activity;

import android.view.WindowManager;

import com.homework.fastad.util.KeyboardHeightPopupWindow;
import com.dradenor.parent.activity.index.IndexActivity;

/**
 * The app's posted view steps, in the package a shrinker put them in (not the library's); kind picks
 * the branch and the type the target is cast to. 2: the keyboard-height popup goes up over the
 * laid-out content frame; 8: the home screen's window pans for the soft keyboard instead of
 * resizing its tabs.
 */
public final class PostedViewRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public PostedViewRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            KeyboardHeightPopupWindow popup = (KeyboardHeightPopupWindow) target;
            if (!popup.isShowing()) {
                popup.showAtLocation(popup.contentFrame, 0, 0, 0);
            }
        } else if (kind == 8) {
            ((IndexActivity) target).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }
}
