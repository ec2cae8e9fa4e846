/*
 * Cancel listener whose action is picked by type. Type 0 treats the target as a
 * FuseDialogHelper.DialogCallback and reports no answer; any other value treats it as a
 * HybridWebView and cancels its file chooser. The caller must pass a target that matches the type,
 * because each branch casts it directly.
 */
package com.dradenor.parent.activity.camera;

import android.content.DialogInterface;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.FileChooserHelper;

public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch in onCancel. Only 0 is special; every other value takes the web view
     * path.
     */
    public final int type;
    public final Object target;

    public DialogCancelHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                FuseDialogHelper.DialogCallback dialogCallback = (FuseDialogHelper.DialogCallback) this.target;
                if (PatchProxy.proxy(new Object[]{dialogCallback, dialogInterface}, null, FuseDialogHelper.changeQuickRedirect, true, 19663, new Class[]{FuseDialogHelper.DialogCallback.class, DialogInterface.class}, Void.TYPE).isSupported)
                    break;
                // A null callback is allowed and is simply skipped.
                if (dialogCallback != null)
                    dialogCallback.onNoAnswer();
                break;
            default:
                HybridWebView webView = (HybridWebView) this.target;
                if (PatchProxy.proxy(new Object[]{webView, dialogInterface}, null, FileChooserHelper.changeQuickRedirect, true, 28296, new Class[]{HybridWebView.class, DialogInterface.class}, Void.TYPE).isSupported)
                    break;
                // Runs only when the file-chooser patch hook does not handle the cancel.
                FileChooserHelper.INSTANCE.cancelChooser(webView);
        }
    }
}
