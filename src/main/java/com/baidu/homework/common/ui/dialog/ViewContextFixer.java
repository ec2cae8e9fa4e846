package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Guards a toast's view on Android 7.1, where showing a toast whose window token has already gone
 * throws BadTokenException from the system's handler: the view's context is swapped for one whose
 * window manager drops that exception. Other versions are left as they are.
 */
public final class ViewContextFixer {

    private ViewContextFixer() {
    }

    public static void injectContext(View view) {
        if (view == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, new SafeContext(view.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands out a window manager whose addView swallows BadTokenException. */
    private static final class SafeContext extends ContextWrapper {
        SafeContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            return new SafeContext(getBaseContext().getApplicationContext());
        }

        @Override
        public Object getSystemService(String name) {
            Object service = super.getSystemService(name);
            if (!Context.WINDOW_SERVICE.equals(name) || !(service instanceof WindowManager)) {
                return service;
            }
            final WindowManager manager = (WindowManager) service;
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                    (proxy, method, args) -> {
                        try {
                            return method.invoke(manager, args);
                        } catch (InvocationTargetException e) {
                            if ("addView".equals(method.getName())
                                    && e.getCause() instanceof WindowManager.BadTokenException) {
                                e.getCause().printStackTrace();
                                return null;
                            }
                            throw e.getCause();
                        }
                    });
        }
    }
}
