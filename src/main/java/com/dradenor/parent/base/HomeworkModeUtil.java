package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HomeworkModeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HomeworkModeUtil INSTANCE = new HomeworkModeUtil();

    public static int getJzMode() {
        // A hot patch may supply the result; otherwise the stored preference value is returned as
        // is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 28104, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return app.prefs.PreferenceHelper.getInt(CommonPreference.KEY_JZ_MODE);
    }
}
