/*
 * Function0 that returns one of four objects, chosen by the index given at construction.
 */
package com.dradenor.parent.activity.classes;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.cyladex.util.PracticeHelper;
import com.dradenor.parent.activity.web.actions.plugin.ImpPlugin;

import kotlin.jvm.functions.Function0;
import tools.Helper;

public final class SingletonProvider implements Function0 {
    public final int index;

    public SingletonProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 and any index other than 1 or 2 build a new object on each invoke unless
        // redirected; indexes 1 and 2 return whatever ImpPlugin.createInstance and
        // FrameworkSQLiteDatabase.k give.
        switch (this.index) {
            case 0: {
                // The PracticeHelper case is routed through ParentTaskListAdapter's static
                // redirect.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, ParentTaskListAdapter.changeQuickRedirect, true, 19996,
                        new Class[0], PracticeHelper.class);
                return proxy.isSupported ? (PracticeHelper) proxy.result : new PracticeHelper();
            }
            case 1: return ImpPlugin.createInstance();
            case 2: return FrameworkSQLiteDatabase.k();
            default: {
                // Any index other than 0, 1 or 2, including negatives, lands here and yields a
                // Helper.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, Helper.changeQuickRedirect, true, 2658,
                        new Class[0], Helper.class);
                return proxy.isSupported ? (Helper) proxy.result : new Helper();
            }
        }
    }
}
