/*
 * Builds Kotlin Lazy handles that look up a view by id only on the first read and return the same
 * result on later reads. One variant searches a UserPassportActivity's window, and the other
 * searches inside a SynEngExampleView. Both first let a Robust patch supply the Lazy, and both use
 * the unsynchronized lazy mode.
 */
package com.dradenor.camera.ext;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.passport.UserPassportActivity;
import com.dradenor.parent.activity.cyladex.widget.SynEngExampleView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * 懒加载工具类，首次访问时才查找对应的 View。
 */
public final class LazyExtensions {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 为 Activity 创建延迟查找 View 的 Lazy
     */
    public static final <T extends View> Lazy<T> lazyPassport(UserPassportActivity activity, @IdRes final int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, Integer.valueOf(id)}, null, changeQuickRedirect, true, 12129, new Class[]{Activity.class, Integer.TYPE}, Lazy.class);
        if (result.isSupported) {
            return (Lazy<T>) result.result;
        }
        // NONE mode does no locking, so the handle must only be read from one thread, normally the
        // UI thread.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<T>() {
            @Override
            public T invoke() {
                // The lookup runs on the first read and its result, null included, is kept, so
                // that read must come after the layout is set. The cast to T is unchecked, so a
                // wrong T only fails where the value is used.
                return (T) findActivityView(activity, id);
            }
        });
    }

    private static View findActivityView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * 为 SynEngExampleView 创建延迟查找子 View 的 Lazy
     */
    public static final <T extends View> Lazy<T> lazySynEngExample(SynEngExampleView synEngExampleView, @IdRes final int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{synEngExampleView, Integer.valueOf(id)}, null, changeQuickRedirect, true, 12130, new Class[]{View.class, Integer.TYPE}, Lazy.class);
        if (result.isSupported) {
            return (Lazy<T>) result.result;
        }
        // Like lazyPassport, the child is looked up once on the first read, so the view must
        // already hold its inflated children by then.
        return LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<T>() {
            @Override
            public T invoke() {
                return (T) findChildView(synEngExampleView, id);
            }
        });
    }

    private static View findChildView(View parent, int id) {
        return parent.findViewById(id);
    }
}
