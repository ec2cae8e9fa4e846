/*
 * Network callback for the add-to-wrong-notebook request. On a response it closes the waiting
 * dialog and returns if the owning preview model is marked finished; CancelDialogListener sets
 * that flag when the dialog is cancelled. Otherwise it toasts how many questions were added, opens
 * the archive tab in a full-screen web activity without a title bar, and finishes every screen
 * still on WrongBookBaseActivity's shared stack.
 */
package com.dradenor.parent.activity.wrong.model;

import android.app.Activity;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.activity.wrong.WrongBookBaseActivity;
import com.dradenor.parent.common.net.model.v1.Takepicaddwrongnotebook;
import com.dradenor.parent.utils.ToastUtils;

import java.lang.ref.WeakReference;

public final class AddWrongNotebookCallback extends NetRequest.ResponseListener<Takepicaddwrongnotebook> {

    public final WrongBookBaseActivity activity;
    public final WrongBookPreviewModel owner;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddWrongNotebookCallback(WrongBookBaseActivity activity, WrongBookPreviewModel owner) {
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void onResponse(Takepicaddwrongnotebook takepicaddwrongnotebook) {
        // There are two proxy checks, one for the Object-typed signature and one for the
        // Takepicaddwrongnotebook-typed signature; if either handles the call, the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{takepicaddwrongnotebook}, this, changeQuickRedirect, false, 27586, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{takepicaddwrongnotebook}, this, changeQuickRedirect, false, 27585, new Class[]{Takepicaddwrongnotebook.class}, Void.TYPE).isSupported) {
            return;
        }
        WrongBookBaseActivity wrongBookActivity = this.activity;
        // The dialog is dismissed before the finished check, so it closes even when the result is
        // then ignored.
        wrongBookActivity.getDialogUtil().dismissWaitingDialog();
        WrongBookPreviewModel wrongBookPreviewModel = this.owner;
        if (wrongBookPreviewModel.finished) {
            return;
        }
        // A null response still navigates and clears the stack; only the toast is skipped.
        if (takepicaddwrongnotebook != null) {
            ToastUtils.showToast("成功收集" + takepicaddwrongnotebook.addedAmount + "道错题");
        }
        wrongBookActivity.startActivity(ZybWebActivity.createNoTitleBarFullScreenIntent(wrongBookActivity, "zyb://home/page/wrong-archive?tab=archive"));
        // This pops until the stack is empty, finishing each activity that is still alive and
        // skipping references already cleared. It then drops the stack so the next
        // WrongBookBaseActivity starts a new one.
        if (!PatchProxy.proxy(new Object[0], wrongBookActivity, WrongBookBaseActivity.changeQuickRedirect, false, 27328, new Class[0], Void.TYPE).isSupported && WrongBookBaseActivity.activityStack != null) {
            while (!WrongBookBaseActivity.activityStack.isEmpty()) {
                WeakReference<Activity> weakReference = (WeakReference) WrongBookBaseActivity.activityStack.pop();
                if (weakReference != null) {
                    Activity it = weakReference.get();
                    if (it != null) {
                        it.finish();
                    }
                }
            }
            WrongBookBaseActivity.activityStack = null;
        }
    }
}
