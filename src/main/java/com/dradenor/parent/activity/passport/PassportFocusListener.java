/*
 * Focus listener tied to a UserPassportCommonActivity: when a view gains focus it clears the
 * selected state of the input, and losing focus does nothing. The whole handler and the input
 * lookup each go through a Robust patch hook first.
 */
package com.dradenor.parent.activity.passport;

import android.view.View;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * onFocusChange -> 输入框获得焦点时取消selected状态
 */
public final class PassportFocusListener implements View.OnFocusChangeListener {
    public final UserPassportCommonActivity activity;

    public PassportFocusListener(UserPassportCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        UserPassportCommonActivity activity = this.activity;
        // If a Robust patch is registered for this handler, the patch runs and the rest of the
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, v, hasFocus ? (byte)1 : (byte)0}, null, UserPassportCommonActivity.changeQuickRedirect, true, 20821, new Class[]{UserPassportCommonActivity.class, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (hasFocus) {
            // 清除selected状态
            View input;
            // The input lookup can itself be patched. Otherwise it is the input that took focus
            // (the listener is set on the activity's phone input).
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, activity, UserPassportCommonActivity.changeQuickRedirect, false, 20783, new Class[0], View.class);
            if (result.isSupported) {
                input = (View) result.result;
            } else {
                input = v;
            }

            // Guards against a null view from the patched lookup before clearing its selection.
            if (input != null) {
                input.setSelected(false);
            }
        }
    }
}
