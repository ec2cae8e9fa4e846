/*
 * Router-registered IAppCallBack whose one behavior is sending an activity back to the index
 * screen. ARouter finds it by the path in its Route annotation, and init does nothing.
 */
package com.dradenor.parent.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.base.BaseLibActivity;
import com.dradenor.parent.base.IAppCallBack;

@Route(path = "/app/base/lib/appCallBack")
public final class AppCallBackImpl implements IAppCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override // com.dradenor.parent.base.IAppCallBack
    public void onActivityCallback(BaseLibActivity baseLibActivity) {
        // The patch hook is declared with Activity.class as the parameter type even though the
        // method takes a BaseLibActivity.
        if (PatchProxy.proxy(new Object[]{baseLibActivity}, this, changeQuickRedirect, false, 29564, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clear-top intent is started from the passed activity, so that activity's context
        // launches the index screen.
        baseLibActivity.startActivity(IndexActivity.createClearTopIntent(baseLibActivity));
    }
}
