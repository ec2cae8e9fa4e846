/*
 * Static helpers for the JZ mode. getJzMode reads the stored mode integer from preferences, and
 * checkIdentity turns the three-value callback of JZModeHelper.identity into a four-argument one.
 * INSTANCE is created eagerly, but both methods are static.
 */
package com.dradenor.parent.base;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class HomeworkModeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HomeworkModeUtil INSTANCE = new HomeworkModeUtil();

    public static int getJzMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 28104, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        // Returns whatever PreferenceHelper.getInt yields for KEY_JZ_MODE; no default value is
        // supplied here.
        return app.prefs.PreferenceHelper.getInt(CommonPreference.KEY_JZ_MODE);
    }

    /**
     * Checks the guardian's identity with the server (JZModeHelper.identity). The callback gets
     * errNo and errStr (0 and "" on success, else the server's code and message), then pass and age.
     */
    public static void checkIdentity(Activity activity, String id, String name, long ct,
                                     Function4<Integer, String, Integer, Integer, Unit> callback) {
        JZModeHelper.identity(activity, id, name, ct, (status, first, second) -> {
            // With status 1, both strings must be numeric: "1" and "8" give callback(0, "", 1, 8).
            // Otherwise only first is parsed: ("-2", "msg") gives callback(-2, "msg", 0, 0). A
            // non-numeric string makes parseInt throw NumberFormatException inside the lambda.
            if (status == 1) {
                callback.invoke(0, "", Integer.parseInt(first), Integer.parseInt(second));
            } else {
                callback.invoke(Integer.parseInt(first), second, 0, 0);
            }
            return Unit.INSTANCE;
        });
    }
}
