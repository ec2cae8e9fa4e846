/*
 * Forwards a click on a dialog list item to an ItemClickListener, passing the clicked position
 * unchanged. With a null listener the click is dropped.
 */
package app.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 列表项点击监听器，把点击位置转给 ItemClickListener
 */
public final class ListItemClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil.ItemClickListener listener;

    public ListItemClickListener(ToastUtil.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The patch check comes first; if it reports supported, the listener never sees the click.
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 1138,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        if (listener != null) {
            // For a dialog list, which is the zero-based index of the tapped item.
            listener.onItemClick(which);
        }
    }
}
