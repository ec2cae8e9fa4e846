package dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * The dialog title's right icon: a click cancels the same way dismissing the dialog does, through
 * the dialog's cancel listener.
 */
public final class DialogRightIconListener implements View.OnClickListener {
    public final DialogInterface.OnCancelListener cancelListener;

    public DialogRightIconListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel(null);
        }
    }
}
