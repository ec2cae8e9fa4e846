/*
 * Supplies a dialog click listener that does nothing after the patch check, for places that need a
 * listener object but no reaction to the click.
 */
package app.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 空操作对话框点击监听器
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The proxy result is stored but not used; the body ends either way.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 只经过热修复检查，点击本身不做处理
        boolean isSupported = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                false, 1141, new Class[]{DialogInterface.class, int.class}, void.class).isSupported;
    }
}
