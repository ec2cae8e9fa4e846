/*
 * QA-only startup task that shows or hides the UETool debug menu, depending on a boolean debug
 * preference. The work goes through one shared static UEToolHelper. The helper reaches the tool
 * only by reflection on its class name, so it builds without that class. A missing class or failed
 * call is logged, not thrown. Outside QA builds, run and both helper methods return at once.
 */
package com.dradenor.parent.activity.index.tasks;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugPreference;
import com.dradenor.parent.base.AppInitializer2;

import java.lang.reflect.Method;

import startup.InitTask;
import app.prefs.PreferenceHelper;

import kotlin.Result;
import kotlin.ResultKt;

public final class DebugUEToolTask extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single helper shared by every task instance; it holds no state of its own.
     */
    public static final UEToolHelper uetHelper = new UEToolHelper();

    public static final class UEToolHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final void dismissMenu() {
            Object result;
            Object invoke;
            // The QA check sits behind the patch guard, so a patch can bypass the QA gate.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20539, new Class[0], Void.TYPE).isSupported || !AppInitializer2.isQaVersion()) {
                return;
            }
            try {
                // Looking up the class by name means a build without the tool fails here and lands
                // in the catch, not at class load.
                Method declaredMethod = Class.forName("me.ele.uetool.UETool").getDeclaredMethod("dismissUETMenu", new Class[0]);
                declaredMethod.setAccessible(true);
                invoke = declaredMethod.invoke(null, new Object[0]);
                result = invoke;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // On success, result holds the invoked method's return value, which is never a
            // Result.Failure, so only a caught Throwable is logged.
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                Log.e("DebugUEToolTask", error.toString());
            }
        }

        /**
         * Returns true only when the reflected call returns Boolean true. A null or non-Boolean
         * return, a non-QA build, or any caught Exception gives false.
         */
        public final boolean showMenu() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20538, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (!AppInitializer2.isQaVersion()) {
                return false;
            }
            try {
                Class<?> cls = Class.forName("me.ele.uetool.UETool");
                Boolean bool = null;
                Method declaredMethod = cls.getDeclaredMethod("showUETMenu", new Class[0]);
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null, new Object[0]);
                if (invoke instanceof Boolean) {
                    bool = (Boolean) invoke;
                }
                if (bool != null) {
                    return bool.booleanValue();
                }
                return false;
            } catch (Exception e) {
                Log.e("DebugUEToolTask", e.toString());
                return false;
            }
        }
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20535, new Class[0], Void.TYPE).isSupported || !AppInitializer2.isQaVersion()) {
            return;
        }
        // A true preference shows the menu and anything else dismisses it, so each run syncs the
        // menu with the stored setting.
        if (PreferenceHelper.getBoolean(DebugPreference.KEY_ELEME_UETOOS)) {
            uetHelper.showMenu();
        } else {
            uetHelper.dismissMenu();
        }
    }

    public DebugUEToolTask(String str) {
        super(str);
    }
}
