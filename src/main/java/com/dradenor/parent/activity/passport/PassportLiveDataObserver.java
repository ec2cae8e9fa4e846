/*
 * One LiveData observer class serves two screens, chosen by the type number given at construction.
 * Type 0 treats the target as the verification-code activity and, on each change, applies the
 * state for its page type. Every other type treats the target as a CylaDexFragment and shows or
 * hides its learning-process entry from the Boolean value. The target is cast on every change, so
 * a type that does not match the target's class throws ClassCastException.
 */
package com.dradenor.parent.activity.passport;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.cyladex.CylaDexFragment;

public final class PassportLiveDataObserver implements Observer {
    /**
     * Fixed for the observer's lifetime. Only 0 gets its own branch; every other value takes the
     * fragment branch.
     */
    public final int type;
    public final Object target;

    public PassportLiveDataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int i = this.type;
        Object obj = this.target;
        // View.VISIBLE, used when the value is true.
        int visible = 0;
        switch (i) {
            case 0: {
                UserPassportVerificationCodeActivity activity = (UserPassportVerificationCodeActivity) obj;
                // The activity-side handler can be patched as a whole, and each of its two state
                // methods can be patched separately, so three patch checks guard this branch.
                if (!PatchProxy.proxy(new Object[]{activity, (Boolean) value}, null,
                        UserPassportVerificationCodeActivity.changeQuickRedirect, true, 20956,
                        new Class[]{UserPassportVerificationCodeActivity.class, Boolean.class}, Void.TYPE).isSupported) {
                    // The Boolean value is ignored; the page type alone picks which state is applied.
                    if (activity.getPageType() == 1) {
                        if (!PatchProxy.proxy(new Object[0], activity,
                                UserPassportVerificationCodeActivity.changeQuickRedirect, false, 20944,
                                new Class[0], Void.TYPE).isSupported) {
                            activity.applyModeOneState();
                        }
                    } else if (!PatchProxy.proxy(new Object[0], activity,
                            UserPassportVerificationCodeActivity.changeQuickRedirect, false, 20945,
                            new Class[0], Void.TYPE).isSupported) {
                        activity.applyDefaultState();
                    }
                }
                return;
            }
            default: {
                CylaDexFragment fragment = (CylaDexFragment) obj;
                Boolean shown = (Boolean) value;
                if (!PatchProxy.proxy(new Object[]{fragment, shown}, null, CylaDexFragment.changeQuickRedirect,
                        true, 25095, new Class[]{CylaDexFragment.class, Boolean.class}, Void.TYPE).isSupported) {
                    // 8 is View.GONE and 0 is View.VISIBLE; a null value would throw when unboxed.
                    // The fragment's learning-process entry (hidden after its tap, shown again by this event).
                    fragment.getContentView().findViewById(R.id.cyladex_learning_process).setVisibility(!shown.booleanValue() ? 8 : visible);
                }
                return;
            }
        }
    }
}
