/*
 * Focus listener for UserPhoneBindActivity that runs the phone validity check each time a view
 * gains focus. The boolean result is discarded, so only the check's side effects count.
 */
package com.dradenor.parent.activity.passport;

import android.view.View;

import com.meituan.robust.PatchProxy;

public final class PhoneBindFocusListener implements View.OnFocusChangeListener {
    public final UserPhoneBindActivity activity;

    public PhoneBindFocusListener(UserPhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        UserPhoneBindActivity activity = this.activity;
        if (PatchProxy.proxy(new Object[]{activity, v, hasFocus ? (byte)1 : (byte)0}, null, UserPhoneBindActivity.changeQuickRedirect, true, 21082, new Class[]{UserPhoneBindActivity.class, View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Losing focus does nothing.
        if (hasFocus) {
            activity.isPhoneValid();
        }
    }
}
