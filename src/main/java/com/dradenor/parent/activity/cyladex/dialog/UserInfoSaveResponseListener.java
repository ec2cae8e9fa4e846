/*
 * Handles a successful user-info save from UpdateUserInfoDialog. It resets the locally held user's
 * grade, identity and all three chosen books, stores the semester given at construction, and hands
 * the user back to UserManager. It then records the grade change time and persists the user.
 * Finally it shows a toast, passes the flagged selection to the dialog's listener and dismisses
 * the dialog.
 */
package com.dradenor.parent.activity.cyladex.dialog;

import app.practice.UserChosen;
import app.prefs.TimeUtils;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.common.net.model.v1.ParentUserSetInfoV2;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ToastUtils;

public final class UserInfoSaveResponseListener extends NetRequest.ResponseListener<ParentUserSetInfoV2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final UpdateUserInfoDialog dialog;
    public final int semester;

    /**
     * semester is the value written into the local user when the save succeeds.
     */
    public UserInfoSaveResponseListener(int i, UpdateUserInfoDialog updateUserInfoDialog) {
        this.semester = i;
        this.dialog = updateUserInfoDialog;
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(ParentUserSetInfoV2 parentUserSetInfoV2) {
        if (PatchProxy.proxy(new Object[]{parentUserSetInfoV2}, this, changeQuickRedirect, false, 25274, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        UpdateUserInfoDialog updateUserInfoDialog = this.dialog;
        UserChosen userChosen = updateUserInfoDialog.selection;
        // A second patch check, on the typed signature, can also stop the method before any user
        // state changes.
        if (PatchProxy.proxy(new Object[]{parentUserSetInfoV2}, this, changeQuickRedirect, false, 25273, new Class[]{ParentUserSetInfoV2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset grade, identity and chosen books locally, keeping only the new semester
        UserInfo.User user = UserManager.getInstance().getUser();
        user.grade = 0;
        user.identity = 0;
        user.semester = this.semester;
        UserInfo.User.BookInfo bookInfo = user.bookInfo;
        bookInfo.ywBook = 0;
        bookInfo.ywBookName = "";
        bookInfo.ywBookCover = "";
        bookInfo.mathBook = 0;
        bookInfo.mathBookName = "";
        bookInfo.mathBookCover = "";
        bookInfo.englishBook = 0;
        bookInfo.englishBookName = "";
        bookInfo.englishBookCover = "";
        // The edited user is handed back to UserManager before it is persisted.
        UserManager.getInstance().setUser(user);
        UserUtil userUtil = UserUtil.INSTANCE;
        // The time is stored in whole seconds, so a server time of 5,250 ms is saved as 5.
        userUtil.saveGradeChange((int) (TimeUtils.getServerTimeMillis() / 1000));
        // Any exception from saveUser is caught and dropped, so the toast, listener call and
        // dismissal still follow.
        try {
            userUtil.saveUser(user);
        } catch (Exception unused) {
        }
        ToastUtils.showToast("设置成功");
        // The selection is flagged with setIgnoreSet(true) before it reaches the listener. The
        // listener, if set, is notified before the dialog is dismissed.
        userChosen.setIgnoreSet(true);
        UpdateUserInfoDialog.UpdateListener updateListener = updateUserInfoDialog.listener;
        if (updateListener != null) {
            updateListener.onUpdate(userChosen);
        }
        updateUserInfoDialog.dismiss();
    }
}
