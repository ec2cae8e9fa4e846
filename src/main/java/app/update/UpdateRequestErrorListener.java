/*
 * Handles a failed update-check request. It closes the waiting dialog only when forced is false,
 * then reports -1 to the optional result callback and false to the optional finish listener. The
 * NetError is not inspected, so every failure is handled the same way.
 */
package app.update;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import callback.ResultCallback;
import app.dialog.ToastUtil;
import app.popup.PopupCallback;

/**
 * 请求失败回调
 */
public final class UpdateRequestErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When true, the waiting dialog is left alone on failure.
     */
    public final boolean forced;
    public final ToastUtil updater;
    public final ResultCallback callback;
    public final PopupCallback finishListener;

    public UpdateRequestErrorListener(boolean forced, ToastUtil updater, ResultCallback callback, PopupCallback finishListener) {
        this.forced = forced;
        this.updater = updater;
        this.callback = callback;
        this.finishListener = finishListener;
    }

    private void handleError(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 30859, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!forced) {
            updater.dismissWaitingDialog();
        }
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            // -1 separates a failed request from the 0 (no update) and 1 (update) that
            // UpdateCheckCallback sends to the same kind of callback.
            resultCallback.callback(-1);
        }
        PopupCallback listener = finishListener;
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public final void onErrorResponse(NetError netError) {
        handleError(netError);
    }
}
