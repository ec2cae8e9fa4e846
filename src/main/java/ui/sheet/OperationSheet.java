/*
 * Holds settings for an operation dialog (owner, title, view and callback) on top of
 * BaseDialogBuilder. It adds no build method, only a constructor that forwards type, activity and
 * factory.
 */
package ui.sheet;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.design.dialog.template.OperationDialogView;
import com.syronix.design.test.TestDialogActivity.OperationCallback;

import dialog.BaseDialogBuilder;
import app.dialog.ToastUtil;

public final class OperationSheet extends BaseDialogBuilder<OperationSheet> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SheetDialogFactory owner;
    public String title;
    public OperationDialogView dialogView;
    public OperationCallback callback;

    public OperationSheet(int type, Activity activity, ToastUtil factory) {
        super(type, activity, factory);
    }
}
