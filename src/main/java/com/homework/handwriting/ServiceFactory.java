/*
 * Builds an object on each call to invoke, chosen by the kind given at construction, wherever a
 * Kotlin Function0 supplier is expected. Kinds 0 and 1 let Robust supply the instance first and
 * otherwise construct a new one. Kind 4 looks up a database method by reflection, and any kind
 * other than 0 to 4 yields DensityUtils.dp(12f) as a Float.
 */
package com.homework.handwriting;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.classes.HomeworkListAdapter;
import com.dradenor.parent.common.share.ShareManager;
import com.dradenor.parent.activity.web.actions.plugin.ImpPlugin;

import app.dialog.ToastUtil;
import dimenUtils.DensityUtils;

import kotlin.jvm.functions.Function0;

import handwriting.share.ScanViewHolder;

import java.lang.reflect.Method;

public final class ServiceFactory implements Function0 {
    public final int kind;

    public ServiceFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, HandwritingSearchActivity.changeQuickRedirect, true, 4741, new Class[0], ScanViewHolder.class);
                // Nothing is cached here, so every call without a redirect returns a new holder.
                return proxy.isSupported ? (ScanViewHolder) proxy.result : new ScanViewHolder();
            case 1:
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], null, HomeworkListAdapter.changeQuickRedirect, true, 19997, new Class[0], ToastUtil.class);
                return proxy2.isSupported ? (ToastUtil) proxy2.result : new ToastUtil();
            case 2:
                return new ShareManager();
            case 3:
                return ImpPlugin.newImpGetUserAction();
            case 4:
                // androidx.sqlite's lazily found SQLiteDatabase.getThreadSession, or null where the
                // platform has none.
                try {
                    Method getThreadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    // getDeclaredMethod can return a non-public method, so access must be opened
                    // before it is called; any failure here is caught and yields null.
                    getThreadSession.setAccessible(true);
                    return getThreadSession;
                } catch (Throwable t) {
                    return null;
                }
            default:
                return Float.valueOf(DensityUtils.dp(12f));
        }
    }
}
