/*
 * Runs long-press timing on a Looper for a PlayerGestureListener. Message 1, sent with a delay
 * when a finger goes down, turns a long press on; message 2 turns it off. Each one sets the
 * owner's isLongPress flag and calls its controller's onLongPress.
 */
package app.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GestureHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PlayerGestureListener owner;

    public GestureHandler(PlayerGestureListener owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        // When changeQuickRedirect takes over this call, isSupported is true and the body below is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 33455, new Class[]{Message.class}, Void.TYPE).isSupported) {
            super.handleMessage(msg);
            PlayerGestureListener gesture = owner;
            // 如果长按超时,则长按键生效
            if (gesture.controller != null) {
                switch (msg.what) {
                    case 1:
                        // A slide already under way wins over the timer, so message 1 arriving
                        // mid-slide does nothing.
                        if (!gesture.isSliding) {
                            gesture.isLongPress = true;
                            gesture.controller.onLongPress(true);
                        }
                        break;
                    case 2:
                        // Message 2 is also sent during plain moves and taps; the isLongPress
                        // check makes those sends do nothing, so onLongPress(false) follows only
                        // an earlier onLongPress(true).
                        if (!gesture.isSliding && gesture.isLongPress) {
                            gesture.isLongPress = false;
                            gesture.controller.onLongPress(false);
                        }
                        break;
                }
            }
        }
    }
}
