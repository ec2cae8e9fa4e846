/*
 * Shows the grade picker at most once when a web page calls showSetGradeDialog. The dialog is
 * skipped when there is no activity, it was shown before, the user is not logged in, or the user
 * already has a valid grade. Otherwise the shown flag is saved and UserUtil displays the dialog.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import app.prefs.PreferenceHelper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.UserManager;

import org.json.JSONObject;

/**
 * 设置选择年纪
 */
@FeAction(name = "showSetGradeDialog")
public final class ShowSetGradeDialogAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShowSetGradeDialogAction() {
        super();
    }

    /**
     * 展示设置年纪弹框
     */
    @Override
    public void onAction(Activity curActivity, JSONObject injectJson, HybridWebView.JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{curActivity, injectJson, jsCallback}, this, changeQuickRedirect, false, 27006, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curActivity == null || PreferenceHelper.getBoolean(CommonPreference.SET_GRADE_DIALOG_IS_SHOW)
                || !UserManager.getInstance().isLogin() || UserUtil.INSTANCE.isValidGradeId(UserUtil.INSTANCE.getGrade())) {
            return;
        }
        // The flag is written before the dialog opens. Even a dialog dismissed without choosing a
        // grade is therefore not offered again on later calls.
        PreferenceHelper.putBoolean(CommonPreference.SET_GRADE_DIALOG_IS_SHOW, true);
        UserUtil.INSTANCE.showGradeDialog(curActivity);
    }
}
