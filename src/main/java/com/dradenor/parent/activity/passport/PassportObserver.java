/*
 * LiveData observer shared by two screens, with kind choosing how a change is handled. For kind 0
 * the target is a UserPassportCommonActivity, and any change sends its current phone number on to
 * verification. For any other kind the target is a CylaDexChapterFragment, which refreshes its
 * parameters and reloads chapters. The emitted value is never read; it is only passed to the patch
 * hooks.
 */
package com.dradenor.parent.activity.passport;

import androidx.lifecycle.Observer;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.cyladex.CylaDexChapterFragment;

/**
 * 密码界面与同步练习章节页共用的LiveData监听
 */
public final class PassportObserver implements Observer {

    /**
     * The target's runtime type must agree with kind, or the cast in onChanged throws
     * ClassCastException.
     */
    public final int kind; // 0=UserPassportCommonActivity, 其他=CylaDexChapterFragment
    public final Object target;

    public PassportObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object u) {
        switch (kind) {
            case 0:
                UserPassportCommonActivity activity = (UserPassportCommonActivity) target;
                if (!PatchProxy.proxy(new Object[]{activity, u}, null, UserPassportCommonActivity.changeQuickRedirect, true, 20822, new Class[]{UserPassportCommonActivity.class, Boolean.class}, Void.TYPE).isSupported) {
                    String phone = activity.getPhoneNumber();
                    activity.navigateToVerification(phone);
                }
                break;
            default:
                CylaDexChapterFragment fragment = (CylaDexChapterFragment) target;
                if (!PatchProxy.proxy(new Object[]{fragment, u}, null, CylaDexChapterFragment.changeQuickRedirect, true, 25007, new Class[]{CylaDexChapterFragment.class, String.class}, Void.TYPE).isSupported) {
                    // Parameters are refreshed first, then chapters are loaded, in that order.
                    fragment.refreshParams();
                    fragment.loadChapters();
                }
                break;
        }
    }
}
