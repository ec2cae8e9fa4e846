/*
 * LiveData observer in which kind picks one of three handlers. Kind 0 makes a
 * UserPhoneBindActivity send an SMS code on any change. Kind 1 passes the Boolean value and a
 * ResultCallback target to the captcha plugin's verifyToken. Any other kind makes a
 * CylaDexEnFragment refresh its book info and then reload chapter data.
 */
package com.dradenor.parent.activity.passport;

import androidx.lifecycle.Observer;

import callback.ResultCallback;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.cyladex.CylaDexEnFragment;
import com.dradenor.parent.activity.web.actions.plugin.ZybxdPluginToGoCheckTCapChaAction;

/**
 * 绑定手机页、验证码校验插件与英语同步练习页共用的LiveData监听
 */
public final class PhoneBindObserver implements Observer {

    /**
     * The target's type must agree with kind; a mismatch fails at the cast in onChanged.
     */
    public final int kind; // 0=UserPhoneBindActivity, 1=验证码校验回调, 其他=CylaDexEnFragment
    public final Object target;

    public PhoneBindObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object u) {
        switch (kind) {
            case 0:
                UserPhoneBindActivity activity = (UserPhoneBindActivity) target;
                // This branch returns directly when patched; since nothing follows the switch, the
                // effect matches the other branches.
                if (PatchProxy.proxy(new Object[]{activity, u}, null, UserPhoneBindActivity.changeQuickRedirect, true, 21083, new Class[]{UserPhoneBindActivity.class, Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.sendSmsCode();
                break;
            case 1:
                // The only branch that reads the emitted value, which must be a Boolean or null or
                // the cast throws; it has no patch hook.
                ZybxdPluginToGoCheckTCapChaAction.verifyToken((ResultCallback) target, (Boolean) u);
                break;
            default:
                CylaDexEnFragment fragment = (CylaDexEnFragment) target;
                if (!PatchProxy.proxy(new Object[]{fragment, u}, null, CylaDexEnFragment.changeQuickRedirect, true, 25034, new Class[]{CylaDexEnFragment.class, String.class}, Void.TYPE).isSupported) {
                    fragment.refreshBookInfo();
                    fragment.loadChapterData();
                }
                break;
        }
    }
}
