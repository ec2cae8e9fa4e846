/*
 * Close handler for a hybrid page that asks the user to confirm before closing when the page
 * parameters carry a dialog title or subtitle. showCloseDialog decides whether the dialog is
 * needed and builds it. onClose falls back to the parent close behaviour only when no dialog was
 * shown. The closeBtn parameter picks which dialog button actually finishes the activity.
 */
package com.baidu.homework.activity.live.web.hybrid;

import android.text.TextUtils;

import com.syronix.dialogs.DialogAction;
import com.syronix.dialogs.MDialog;
import com.syronix.page.provider.CloseProvider;

public class LiveCloseDialogPage extends CloseProvider {

    @Override
    public void unbind() {
    }

    @Override
    public void onClose() {
        // A true result means the dialog now owns the decision, so the default close is skipped.
        if(!showCloseDialog()) {
            super.onClose();
        }
    }

    protected boolean showCloseDialog() {
        if(hybridParamsInfo == null) {
            return false;
        }

        //如果title 和 subtitle都为空，则不需要弹框
        if(TextUtils.isEmpty(hybridParamsInfo.dialogTitle) && TextUtils.isEmpty(hybridParamsInfo.dialogSubTitle)) {
            return false;
        }

        new MDialog.Builder(activity).title(hybridParamsInfo.dialogTitle).content(hybridParamsInfo.dialogSubTitle).positiveText(hybridParamsInfo.dialogPositiveText)
                .negativeText(hybridParamsInfo.dialogNegativeText).cancelable(true)
                .onPositive(new MDialog.ButtonCallback() {
                    @Override
                    public void onClick(MDialog dialog, DialogAction which) {
                        if(activity == null || activity.isFinishing()) {
                            return;
                        }
                        // If the parameters are gone by the time of the click, the activity
                        // finishes directly without beforeFinish.
                        if(hybridParamsInfo == null) {
                            activity.finish();
                            return;
                        }

                        // With closeBtn 0 the positive button closes the page; with closeBtn 1 the
                        // positive button only dismisses the dialog.
                        if(hybridParamsInfo.closeBtn == 0) {
                            beforeFinish();
                            activity.finish();
                        }
                    }
                }).onNegative(new MDialog.ButtonCallback() {
            @Override
            public void onClick(MDialog dialog, DialogAction which) {
                if(activity == null || activity.isFinishing()) {
                    return;
                }
                if(hybridParamsInfo == null) {
                    activity.finish();
                    return;
                }

                // This is the mirror case: closeBtn 1 closes on the negative button, and any other
                // closeBtn value leaves both buttons without finishing.
                if(hybridParamsInfo.closeBtn == 1) {
                    beforeFinish();
                    activity.finish();
                }
            }
        }).build().show();

        return true;
    }

}
