/*
 * Swaps a View's context for a wrapper whose application context hands out a guarded
 * WindowManager. patchViewContext builds a SafeContextWrapper around the view's context. Below
 * Android P, and only when the class android.view.ViewRootImplInjector cannot be loaded, it writes
 * that wrapper into View.mContext by reflection. Through the wrapper, getApplicationContext lazily
 * creates one WindowServiceContextWrapper, whose getSystemService answers WINDOW_SERVICE with a
 * new SafeWindowManager. SafeWindowManager forwards the calls it overrides to the real manager.
 * addView first detaches a view that still has a parent and logs any failure instead of throwing
 * it.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public final class ViewContextPatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when the ViewRootImplInjector lookup failed. It is set once in the static block and
     * read by patchViewContext.
     */
    public final static boolean needsContextPatch;
    /**
     * 检查系统中是否存在 ViewRootImplInjector，不存在时需要手动替换 View 的 Context
     */
    static {
        boolean patched;
        try {
            // Only whether the class loads matters; the loaded class itself is not used.
            Class.forName("android.view.ViewRootImplInjector");
            patched = false;
        } catch (ClassNotFoundException cnfe) {
            patched = true;
        }
        needsContextPatch = patched;
    }

    public static void patchViewContext(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null,
                changeQuickRedirect, true, 1174,
                new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The wrapper is built before the version checks, so the second redirect receives it even
        // on devices where the field write is skipped.
        final Context context = view.getContext();
        final SafeContextWrapper safeContextWrapper = new SafeContextWrapper(context);
        if (PatchProxy.proxy(new Object[]{view, safeContextWrapper
                }, null,
                changeQuickRedirect, true, 1175,
                new Class[]{View.class, Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // On API 28 and above, or when the injector class exists, the view keeps its original
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (needsContextPatch) {

                Field mContextField;
                try {
                    // Reflective write to the platform's private field. Any failure, such as the
                    // field being absent or inaccessible, is printed and the view keeps its old
                    // context.
                    mContextField = View.class.getDeclaredField("mContext");
                    mContextField.setAccessible(true);
                    mContextField.set(view, safeContextWrapper);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    public final static class SafeContextWrapper extends ContextWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SafeContextWrapper(Context base) {
            super(base);
        }


        /**
         * Built on the first getApplicationContext call from the base context's application
         * context, then reused by this wrapper.
         */
        public WindowServiceContextWrapper windowServiceContextWrapper;//应用级别

        @Override
        public final Context getApplicationContext() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],
                    this,
                    changeQuickRedirect, false, 1176,
                    new Class[0],
                    Context.class);
            if (result.isSupported) {
                return (Context) result.result;
            } else {
                // Later calls return the same wrapper, so callers see one stable application
                // context.
                if (windowServiceContextWrapper == null) {
                    windowServiceContextWrapper = new WindowServiceContextWrapper(getBaseContext().getApplicationContext());
                }
                return windowServiceContextWrapper;
            }

        }

        public final class WindowServiceContextWrapper extends ContextWrapper {
            public static ChangeQuickRedirect changeQuickRedirect;

            public WindowServiceContextWrapper(Context base) {
                super(base);
            }

            @Override
            public final Object getSystemService(@NonNull String name) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{name},
                        this,
                        changeQuickRedirect, false, 1177,
                        new Class[]{String.class},
                        Object.class);
                if (result.isSupported) {
                    return result.result;
                } else {
                    // Only the window service is wrapped, and each lookup builds a fresh
                    // SafeWindowManager around the base context's manager. Every other name goes
                    // to the normal lookup.
                    return Context.WINDOW_SERVICE.equals(name)
                            ? new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name))
                            : super.getSystemService(name);
                }

            }
        }

        /**
         * Delegates to the wrapped manager; addView is the only method with extra behaviour.
         */
        public final class SafeWindowManager implements WindowManager {
            public static ChangeQuickRedirect changeQuickRedirect;

            @NonNull
            public final WindowManager delegate;

            public SafeWindowManager(WindowManager delegate) {
                this.delegate = delegate;
            }


            @Override
            public final Display getDefaultDisplay() {

                PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 1178, new Class[0], Display.class);
                if (result.isSupported) {
                    return (Display) result.result;
                } else {
                    return delegate.getDefaultDisplay();
                }

            }

            @Override
            public final void removeViewImmediate(View view) {
                if (PatchProxy.proxy(new Object[]{view},
                        this,
                        changeQuickRedirect, false, 1179,
                        new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                } else {
                    delegate.removeViewImmediate(view);
                }

            }

            @Override
            public final void addView(View view, ViewGroup.LayoutParams params) {
                if (PatchProxy.proxy(new Object[]{view, params},
                        this,
                        changeQuickRedirect, false, 1180,
                        new Class[]{View.class, ViewGroup.LayoutParams.class},
                        Void.TYPE).isSupported) {
                    return;
                } else {
                    try {
                        // A view that still has a parent is removed through the delegate first, so
                        // a re-add starts from a detached view.
                        ViewParent parent = view.getParent();
                        WindowManager wm = delegate;
                        if (parent != null) {
                            wm.removeViewImmediate(view);
                        }
                        wm.addView(view, params);
                    } catch (WindowManager.BadTokenException bte) {
                        // A bad window token is logged at info level with only its message, and
                        // the add is dropped.
                        Log.i("WindowManagerWrapper", bte.getMessage());
                    } catch (Throwable t) {
                        // Any other error is logged with its stack trace and also swallowed, so
                        // the delegate's exception never reaches the caller.
                        Log.e("WindowManagerWrapper", "[addView]", t);
                    }
                }


            }

            @Override
            public final void updateViewLayout(View view,
                                         ViewGroup.LayoutParams params) {
                if (PatchProxy.proxy(new Object[]{view, params},
                        this,
                        changeQuickRedirect, false, 1181,
                        new Class[]{View.class, ViewGroup.LayoutParams.class},
                        Void.TYPE).isSupported) {
                    return;
                } else {
                    delegate.updateViewLayout(view, params);
                }

            }

            @Override
            public final void removeView(View view) {
                if (PatchProxy.proxy(new Object[]{view},
                        this,
                        changeQuickRedirect, false, 1182,
                        new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                } else {
                    delegate.removeView(view);
                }
            }

            /** Forwards to the real WindowManager (the platform's WindowManager declares it abstract). */
            @Override
            public final void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                delegate.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            /** Forwards to the real WindowManager (the platform's WindowManager declares it abstract). */
            @Override
            public final android.graphics.Region getCurrentImeTouchRegion() {
                return delegate.getCurrentImeTouchRegion();
            }
        }
    }


}
