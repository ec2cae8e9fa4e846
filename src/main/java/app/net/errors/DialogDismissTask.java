/*
 * Runnable that, when run, asks a SearchResultHolder to show its non-cancelable loading dialog for
 * the given activity, wrapping the given view. The three references are fixed at construction, so
 * the task can be posted now and run later.
 */
package app.net.errors;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.AbstractCalreVanActivity;

public final class DialogDismissTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AbstractCalreVanActivity activity;
    public final SearchResultHolder dialogHelper;
    public final View view;

    public DialogDismissTask(SearchResultHolder dialogHelper2, AbstractCalreVanActivity activity2, View view2) {
        this.dialogHelper = dialogHelper2;
        this.activity = activity2;
        this.view = view2;
    }

    @Override
    public final void run() {
        // Nothing happens beyond this check when PatchProxy handles the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13490, new Class[0], Void.TYPE).isSupported) {
            this.dialogHelper.showLoadingDialog(this.activity, this.view);
        }
    }
}
