/*
 * Sets the report activity's window back to full opacity whenever a popup window it listens to
 * closes.
 */
package app.feedback;

import android.widget.PopupWindow;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.report.ReportActivity;

public final class ReportDismissListener implements PopupWindow.OnDismissListener {
    public final ReportActivity activity;

    public ReportDismissListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // The redirect is looked up on ReportActivity, not on this class, and the check is made as
        // a static call that takes the activity as its only argument.
        if (PatchProxy.proxy(new Object[]{this.activity}, null, ReportActivity.changeQuickRedirect, true, 23880, new Class[]{ReportActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.setWindowAlpha(1.0f);
    }
}
