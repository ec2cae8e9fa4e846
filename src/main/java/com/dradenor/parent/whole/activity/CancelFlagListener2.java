/*
 * Records a dialog cancel by setting the first slot of a shared boolean array, which
 * PicSearchDownloadCallback also holds and checks before opening its result.
 */
package com.dradenor.parent.whole.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 类注释：对话框取消时记录取消标记
 */
public final class CancelFlagListener2 implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean[] cancelFlags;

    public CancelFlagListener2(boolean[] cancelFlags) {
        this.cancelFlags = cancelFlags;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        cancelFlags[0] = true;
    }
}
