/*
 * Receives the camera's auto-focus result and forwards it to a CaptureHandler set beforehand by
 * CameraManager.requestAutoFocus, as a message with the stored what code and the success flag as
 * its object.
 */
package camera.preview;

import android.hardware.Camera;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import capture.CaptureHandler;

public final class FocusCallbackHandler implements Camera.AutoFocusCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CaptureHandler handler;
    public int messageWhat;

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, 18029, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
            CaptureHandler captureHandler = this.handler;
            if (captureHandler != null) {
                Message obtainMessage = captureHandler.obtainMessage(this.messageWhat, Boolean.valueOf(success));
                // The message arrives 1500 ms later, and the handler is cleared so a repeat
                // callback sends nothing until focus is requested again.
                this.handler.sendMessageDelayed(obtainMessage, 1500);
                this.handler = null;
            }
        }
    }
}
