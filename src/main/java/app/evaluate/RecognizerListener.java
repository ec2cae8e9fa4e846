/*
 * Forwards recorder events one-to-one to an EvaluateEngine: start state, audio chunks, volume,
 * errors and stop. setActive, onData and onStop can be replaced through the patch redirect, while
 * onRecordVolume and onRecordError always forward directly.
 */
package app.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import recorder.AudioSink;

public final class RecognizerListener implements AudioSink {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target engine for every event; it is not null-checked.
     */
    public final EvaluateEngine session;

    public RecognizerListener(EvaluateEngine session) {
        this.session = session;
    }

    public final void setActive(boolean state) {
        // The boolean is passed as a byte, 1 or 0, in the patch argument array.
        if (!PatchProxy.proxy(new Object[]{state?(byte)1:(byte)0}, this, changeQuickRedirect, false, 34807, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.session.onRecordStart(state);
        }
    }

    @Override
    public final void onData(int length, byte[] data) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(length), data}, this, changeQuickRedirect, false, 34808, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            // Length and buffer are passed through as received, with no copy made here.
            this.session.onRecordData(length, data);
        }
    }

    public final void onRecordVolume(int volume) {
        this.session.onRecordVolume(volume);
    }

    public final void onRecordError(int errorCode, String errorMsg) {
        this.session.onRecordError(errorCode, errorMsg);
    }

    @Override
    public final void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34810, new Class[0], Void.TYPE).isSupported) {
            this.session.onRecordStop();
        }
    }
}
