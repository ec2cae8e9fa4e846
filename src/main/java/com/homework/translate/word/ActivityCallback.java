/*
 * Dispatches one result to one of two host screens, chosen by the type given at construction. Type
 * 0 treats the activity as the word translation screen and the result as an int pair, and applies
 * the image scale and bubbles to the decor container. Any other type treats it as the phone
 * binding screen and the result as an item record: it closes the waiting dialog, then either
 * re-enables the code button or shows a toast. Each branch first offers the call to the patch
 * proxy and runs its own body only when no patch handled it.
 */
package com.homework.translate.word;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.passport.UserPhoneBindActivity;
import com.dradenor.parent.utils.ToastUtils;

import app.account.ItemRecord;
import callback.ResultCallback;
import ad.splash.DelegatingCallback;

public final class ActivityCallback implements ResultCallback {
    /**
     * Selects the branch in callback; the activity must be the matching subclass, or the cast
     * fails.
     */
    public final int type;
    public final ZybBaseActivity activity;

    public ActivityCallback(ZybBaseActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void callback(Object obj) {
        switch (this.type) {
            case 0:
                TranslateWordActivity translateWordActivity = (TranslateWordActivity) this.activity;
                // scaleResult[0] is the status, scaleResult[1] the image scale
                int[] scaleResult = (int[]) obj;
                Object[] args = new Object[]{translateWordActivity, scaleResult};
                ChangeQuickRedirect changeQuickRedirect = TranslateWordActivity.changeQuickRedirect;
                // The body runs only when no patch took the call, the status is 0 and both views
                // exist, so a status of 1 leaves the container untouched.
                if (!PatchProxy.proxy(args, null, changeQuickRedirect, true, 5916, new Class[]{TranslateWordActivity.class, int[].class}, Void.TYPE).isSupported && scaleResult[0] == 0 && translateWordActivity.imageView != null && translateWordActivity.decorContainer != null) {
                    translateWordActivity.decorContainer.setImgScale(scaleResult[1]);
                    if (translateWordActivity.decorContainer != null) {
                        translateWordActivity.decorContainer.setBubbles(translateWordActivity.bubbles);
                    }
                    if (translateWordActivity.imageView != null) {
                        translateWordActivity.imageView.setOnDrawListener(new DelegatingCallback(translateWordActivity));
                    }
                }
                return;
            default:
                UserPhoneBindActivity userPhoneBindActivity = (UserPhoneBindActivity) this.activity;
                ItemRecord itemRecord = (ItemRecord) obj;
                Object[] bindArgs = new Object[]{userPhoneBindActivity, itemRecord};
                ChangeQuickRedirect bindRedirect = UserPhoneBindActivity.changeQuickRedirect;
                if (!PatchProxy.proxy(bindArgs, null, bindRedirect, true, 21088, new Class[]{UserPhoneBindActivity.class, ItemRecord.class}, Void.TYPE).isSupported) {
                    userPhoneBindActivity.getDialogUtil().dismissWaitingDialog();
                    // A null record or a startIndex of 1 re-enables the get-code button; any other
                    // startIndex, such as 0, keeps it as it was and shows the string resource as a
                    // toast.
                    if (itemRecord == null || itemRecord.startIndex == 1) {
                        userPhoneBindActivity.getGetCodeButton().setEnabled(true);
                    } else {
                        ToastUtils.showToast(userPhoneBindActivity.getString(2131821497));
                    }
                }
                return;
        }
    }
}
