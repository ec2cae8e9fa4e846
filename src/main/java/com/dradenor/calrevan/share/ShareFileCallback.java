/*
 * Receives the file loaded for a share and passes it to the file handler from the global account
 * delegate for saving, together with the share info and ShareNewActivity's share listener. A null
 * file instead shows a load-failed toast. The Robust patch proxy is consulted first, and its
 * result is returned when a patch handles the call.
 */
package com.dradenor.calrevan.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.utils.ToastUtils;
import com.dradenor.parent.base.ParentWebViewDelegate;

import app.search.ui.CalreVanHelper;
import app.search.ui.ShareFileHandler;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ShareFileCallback implements Function1 {
    public final ShareNewActivity activity;
    public final ShareFile shareInfo;

    public ShareFileCallback(ShareNewActivity activity, ShareFile shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        File file = (File) arg;
        ShareNewActivity activity = this.activity;
        ShareFile shareInfo = this.shareInfo;
        Object[] args = {activity, shareInfo, file};
        ChangeQuickRedirect redirect = ShareNewActivity.changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = ShareNewActivity.class;
        paramTypes[1] = ShareFile.class;
        paramTypes[2] = File.class;
        // The proxy is invoked as a static call with no target instance, and the activity is
        // passed as the first argument.
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 15958, paramTypes, Unit.class);
        if (proxy.isSupported) {
            return (Unit) proxy.result;
        }
        // Saving is silently skipped when the account delegate or its session provider is null.
        // The result is Unit on every path.
        if (file != null) {
            ParentWebViewDelegate parentWebViewDelegate = CalreVanHelper.account;
            if (parentWebViewDelegate != null) {
                ShareFileHandler createSessionProvider = parentWebViewDelegate.createSessionProvider();
                if (createSessionProvider != null) {
                    createSessionProvider.saveFile(activity, shareInfo, file, activity.shareListener);
                }
            }
        } else {
            ToastUtils.showToast("加载失败");
        }
        return Unit.INSTANCE;
    }
}
