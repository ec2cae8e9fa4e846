/*
 * Runs a MediaScanner's callback on the given looper's thread, turning each handled message into
 * an onComplete or onError call.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.media.MediaScanner;

import com.tencent.tauth.UiError;

public final class CallbackHandler extends Handler {
    public final MediaScanner listener;

    public CallbackHandler(MediaScanner listener, Looper looper) {
        super(looper);
        this.listener = listener;
    }

    // what == 0 delivers the result, any other value is reported as an error code
    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 0) {
            listener.callback.onComplete(msg.obj);
            return;
        }
        // For error messages msg.obj must be a String or null; any other type fails the cast.
        listener.callback.onError(new UiError(what, (String) msg.obj, null));
    }
}
