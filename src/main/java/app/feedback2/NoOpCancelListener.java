/*
 * Ignores dialog cancellation; the empty onCancel means cancelling triggers nothing.
 */
package app.feedback2;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
