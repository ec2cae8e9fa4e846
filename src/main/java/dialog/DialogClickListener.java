package dialog;

import android.content.DialogInterface;

/**
 * A dialog button listener that only closes the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
