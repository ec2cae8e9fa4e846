/*
 * Base activity for the wrong-book screens. On create, each instance pushes a weak reference to
 * itself onto a shared static stack, and on destroy it pops one entry. A later caller can then pop
 * the whole stack and finish every screen still alive. It also exposes a small LoadingDialog
 * wrapper over the title activity's waiting dialog.
 */
package com.dradenor.parent.activity.wrong;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.wrong.model.OnCancelListener;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class WrongBookBaseActivity extends TitleActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    // Open wrong-book activities, so the whole flow can be finished at once
    public static Stack<WeakReference<Activity>> activityStack = null;
    private final LoadingDialog loadingDialog = new LoadingDialog();

    /**
     * The screen's waiting dialog (the one getDialogUtil() shows and dismisses).
     */
    public LoadingDialog loadingDialog() {
        return loadingDialog;
    }

    public final class LoadingDialog {
        public void show(Activity activity, String message, final OnCancelListener listener) {
            // The listener must be non-null, because cancelling the dialog calls it directly.
            getDialogUtil().showWaitingDialog(activity, null, message, true, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            });
        }

        public void dismiss() {
            getDialogUtil().dismissWaitingDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27326, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The stack is created lazily because AddWrongNotebookCallback sets it back to null after
        // finishing the flow, so the next screen created starts a fresh stack.
        if (activityStack == null) {
            activityStack = new Stack<WeakReference<Activity>>();
        }
        if (activityStack != null) {
            activityStack.push(new WeakReference(this));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This pops the top entry rather than searching for this activity, so it assumes screens
        // are destroyed in reverse order of creation. An empty or cleared stack is left alone.
        if (activityStack != null && !activityStack.isEmpty()) {
            if (activityStack != null) {
                activityStack.pop();
            }
        }
        super.onDestroy();
    }
}
