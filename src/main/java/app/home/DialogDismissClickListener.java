/*
 * Click handler that closes a dialog showing an activity offer and logs the close with that
 * offer's id. The dialog and offer info are fixed at construction. Its patch check runs through
 * ActiveDialogPresenter's redirect rather than a redirect of its own.
 */
package app.home;

public final class DialogDismissClickListener implements android.view.View.OnClickListener {
    public final android.app.Dialog dialog;
    public final com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer activeInfo;

    public DialogDismissClickListener(android.app.Dialog dialog, com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer parentActivityActivitylayer) {
        this.dialog = dialog;
        this.activeInfo = parentActivityActivitylayer;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.app.Dialog dialog = this.dialog;
        com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer activeInfo = this.activeInfo;
        // Static patch hook that goes through ActiveDialogPresenter's redirect
        if (!com.meituan.robust.PatchProxy.proxy(new Object[]{dialog, activeInfo, view}, null, app.home.ActiveDialogPresenter.changeQuickRedirect, true, 20492, new Class[]{android.app.Dialog.class, com.dradenor.parent.common.net.model.v1.ParentActivityActivitylayer.class, android.view.View.class}, Void.TYPE).isSupported && dialog.isShowing()) {
            // Dismissing only while isShowing() is true means a click after the dialog has closed
            // neither dismisses nor logs again.
            try {
                dialog.dismiss();
                // The close is logged only after dismiss() returns without throwing, with the
                // offer id turned into text for the "activeId" parameter.
                app.adx.report.EventLogUtils.logEvent("RECOMMEND_NEWUSER_ACTIVE_DIALOG_CLOSE", "activeId", String.valueOf(activeInfo.id));
            } catch (Exception e) {
            }
        }
    }
}
