/*
 * Wraps a result callback for image generation. It hides the helper's loading indicator, then
 * forwards 0 on success, or -1 with a failure toast for any other code.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.utils.ToastUtils;

import callback.ResultCallback;

public final class ImageResultCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper2 helper;
    public final ResultCallback delegate;

    public ImageResultCallback(ShareHelper2 shareHelper, ResultCallback resultCallback) {
        this.helper = shareHelper;
        this.delegate = resultCallback;
    }

    @Override
    public final void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30759, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Integer isSuccess = (Integer) obj;
        if (PatchProxy.proxy(new Object[]{isSuccess}, this, changeQuickRedirect, false, 30758, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is dismissed before either branch, so the indicator closes on success and on
        // failure alike.
        this.helper.loading.dismissLoading();
        // Any nonzero code collapses to -1: for example, 5 and -1 both reach the delegate as -1.
        if (isSuccess.intValue() != 0) {
            this.delegate.callback(-1);
            ToastUtils.showToast("图片生成失败，请稍后重试！");
            return;
        }
        this.delegate.callback(0);
    }
}
