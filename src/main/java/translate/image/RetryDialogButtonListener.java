/*
 * Handles the two buttons of a dialog on behalf of an ImageTranslator. Both buttons log an event,
 * and only the right button goes on to call sendToService(false).
 */
package translate.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;

public final class RetryDialogButtonListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ImageTranslator callback;


    public RetryDialogButtonListener(ImageTranslator imageTranslator) {
        callback = imageTranslator;
    }


    @Override
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The left button only logs, and nothing is sent.
        this.callback.logEvent("FRT_002");
    }


    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageTranslator imageTranslator = this.callback;
        imageTranslator.logEvent("FRT_001");
        // The event is logged before sending, so it is recorded even if sendToService throws.
        imageTranslator.sendToService(false);
    }
}
