package dialog;

import android.content.DialogInterface;

import app.dialog.ToastUtil;

/**
 * Hands a list dialog's item click to an item listener as the item's position.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final ToastUtil.OnItemClickListener listener;

    public DialogItemClickListener(ToastUtil.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onItemClick(which);
        }
    }
}
