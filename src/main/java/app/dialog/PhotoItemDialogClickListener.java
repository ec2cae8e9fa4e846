/*
 * Passes the position of a tapped dialog item to a photo item callback. Apart from the patch check
 * it does no filtering: every which value, including button codes, is forwarded.
 */
package app.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 照片选项点击监听器，把点击位置转给回调
 */
public final class PhotoItemDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final com.dradenor.parent.utils.photo.PhotoItemClickListener callback;

    public PhotoItemDialogClickListener(com.dradenor.parent.utils.photo.PhotoItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A supported patch handles the click and returns before the callback.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1140,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // There is no null check, so the callback given to the constructor must be non-null.
        callback.onItemClick(which);
    }
}
