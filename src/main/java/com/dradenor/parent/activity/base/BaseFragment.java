package com.dradenor.parent.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.Callback2;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.dradenor.parent.base.BaseLibFragment;

import ui.back.BackPressListener;

import core.AppContextHolder;
import core.ItemAnimationHelper;

/**
 * Base fragment that forwards login-gated actions to its hosting BaseActivity.
 */
public abstract class BaseFragment extends BaseLibFragment implements BackPressListener {
    /** The fragment's content view, as onCreateView returns it. */
    protected View mRootView;
    private com.baidu.homework.common.ui.dialog.b_2 dialogUtil;

    /** The layout of a fragment that names it by getLayoutResId. */
    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    /** The fragment's own dialogs (loading, confirmations, view dialogs). */
    public com.baidu.homework.common.ui.dialog.b_2 getDialogUtil() {
        if (dialogUtil == null) {
            dialogUtil = new com.baidu.homework.common.ui.dialog.b_2();
        }
        return dialogUtil;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    public final void runAfterLogin(ItemAnimationHelper callback) {
        ensureLogin(null, null, callback);
    }

    /** Runs the callback once the user is logged in, through the hosting BaseActivity. */
    protected boolean checkLogin(Callback2 callback) {
        return ensureLogin(null, null, callback::call);
    }

    /**
     * 需要登录的功能，在执行处使用这个函数
     * 
     * @param loginGuide 登录引导文案
     * @param loginSubGuide 登录说明文案
     * @param callback 登录完成后执行的操作
     */
    protected boolean ensureLogin(String loginGuide, String loginSubGuide, ItemAnimationHelper callback) {
        Activity activity = getActivity();
        // With no attached activity nothing runs and false is returned.
        if (activity != null) {
            if (!(activity instanceof BaseActivity)) {
                // A host other than BaseActivity fails quietly in release builds and throws
                // otherwise, so the problem shows up during development.
                if (AppContextHolder.isRelease())
                    return false;
                throw new RuntimeException("Attached Activity is not BaseActivity, Please Attached to BaseActivity");
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            return baseActivity.ensureLogin(loginGuide, loginSubGuide, callback);
        }
        return false;
    }

}
