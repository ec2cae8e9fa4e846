/*
 * Refreshes the teacher entry on one of two screens and, for a logged-in teacher account with the
 * A/B test flag on, opens a mini program page. The type chosen at construction picks the screen: 0
 * means the fragment is a PhotographNewFragment and the page name is kousaun_teacher_home; any
 * other value means a UserFragment and kousaun_teacher_mine. Each branch first lets a Robust patch
 * replace the whole task, and the mini program call has its own patch check on MiniProgramUtils.
 */
package com.dradenor.parent.activity.photograph;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.activity.user.tab.UserFragment;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.MiniProgramUtils;
import com.dradenor.parent.utils.abtest.ABTestUtil;


public final class UserTeacherEntryTask {
    public final int type;
    public final BaseFragment fragment;

    public UserTeacherEntryTask(BaseFragment baseFragment, int i) {
        this.type = i;
        this.fragment = baseFragment;
    }

    /**
     * call must be given a fragment matching its type, since each branch casts it without a check.
     */
    public final void call() {
        int type = this.type;
        BaseFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                PhotographNewFragment photographFragment = (PhotographNewFragment) fragment;
                Class<Void> voidType = void.class;
                // Robust hot-patch redirect
                if (!PatchProxy.proxy(new Object[]{photographFragment}, null, PhotographNewFragment.changeQuickRedirect,
                        true, 21583, new Class[]{PhotographNewFragment.class}, voidType).isSupported) {
                    UserManager userManager = UserManager.getInstance();
                    FragmentActivity activity = photographFragment.hostActivity;
                    // updateTeacherEntry runs for every non-patched call, before and regardless of
                    // the login and identity checks.
                    photographFragment.updateTeacherEntry();
                    // The photograph branch reads hostActivity before the checks and requires it
                    // up front; a null activity skips the mini program but not the refresh.
                    if (activity != null && ABTestUtil.INSTANCE.isBanBanGuanJiaTeacherMineEntryEnabled()
                            && userManager.isLogin()) {
                        UserInfo.User user = userManager.getUser();
                        // identity 3: teacher account
                        if (user != null && user.identity == 3) {
                            MiniProgramUtils utils = MiniProgramUtils.INSTANCE;
                            if (!PatchProxy.proxy(new Object[]{activity}, utils, MiniProgramUtils.changeQuickRedirect,
                                    false, 29830, new Class[]{Context.class}, voidType).isSupported) {
                                // Only reached when MiniProgramUtils has no patch for this call;
                                // the activity is passed as the Context.
                                utils.openMiniProgram(activity, "kousaun_teacher_home");
                            }
                        }
                    }
                }
                return;
            }
            default: {
                UserFragment userFragment = (UserFragment) fragment;
                Class<Void> voidType = void.class;
                // Robust hot-patch redirect
                if (!PatchProxy.proxy(new Object[]{userFragment}, null, UserFragment.changeQuickRedirect, true, 26045,
                        new Class[]{UserFragment.class}, voidType).isSupported) {
                    UserManager userManager = UserManager.getInstance();
                    userFragment.updateTeacherEntry();
                    if (ABTestUtil.INSTANCE.isBanBanGuanJiaTeacherMineEntryEnabled() && userManager.isLogin()) {
                        UserInfo.User user = userManager.getUser();
                        // identity 3: teacher account
                        if (user != null && user.identity == 3) {
                            // Here the host activity is read only after the login and identity
                            // checks pass, and a null one skips the mini program.
                            FragmentActivity activity = userFragment.hostActivity;
                            if (activity != null) {
                                MiniProgramUtils utils = MiniProgramUtils.INSTANCE;
                                if (!PatchProxy.proxy(new Object[]{activity}, utils,
                                        MiniProgramUtils.changeQuickRedirect, false, 29831, new Class[]{Context.class},
                                        voidType).isSupported) {
                                    utils.openMiniProgram(activity, "kousaun_teacher_mine");
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
