/*
 * Handles key events on the forced update dialog, which is not cancelable. A first press of key
 * code 4, the back key, calls AppUpdater.resetUpgrade; repeats and other keys do nothing. Unless a
 * patch supplies the result, it returns false, so the event is never marked as consumed here.
 */
package app.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.dradenor.api.entity.CheckAppUpdateStatus;

/**
 * 强制更新弹窗
 * 返回键处理
 */
public final class UpdateKeyListener implements DialogInterface.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CheckAppUpdateStatus info;
    public final Activity activity;

    public UpdateKeyListener(Activity activity, CheckAppUpdateStatus info) {
        this.activity = activity;
        this.info = info;
    }

    private boolean handleKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 30863, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (i == 4 && keyEvent.getRepeatCount() == 0) {
            AppUpdater.resetUpgrade(activity, info);
            return false;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return handleKey(dialogInterface, i, keyEvent);
    }
}
