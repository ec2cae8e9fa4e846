/*
 * Wraps ToastUtil.showViewDialog in a Runnable, so showing a custom View in a dialog for an
 * activity can be posted and performed later.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 转调 ToastUtil.showViewDialog 显示自定义 View 的 Runnable
 */
public final class ShowViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil host;
    public final Activity activity;
    public final View view;

    public ShowViewTask(ToastUtil host, Activity activity, View view) {
        this.host = host;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        // A supported patch replaces the call and the view is not shown from here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1126, new Class[0], void.class).isSupported) {
            return;
        }
        host.showViewDialog(activity, view);
    }
}
