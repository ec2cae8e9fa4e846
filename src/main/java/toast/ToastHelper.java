/*
 * Shows toast messages on the main thread. showToast and showToastWithDuration use the application
 * context and go through showToastOnMain. That method calls showToastInternal directly on the main
 * looper and otherwise posts a ToastRunnable to the context's main looper. showToastInternal
 * creates the toast and centers it below API 30. Below API 29 it also swaps the toast's internal
 * handler for a SafeHandler via reflection, so a BadTokenException raised while handling toast
 * messages is swallowed. Creation failures drop the toast silently, while display failures only
 * print a stack trace.
 */
package toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

import app.AppContextHolder;

/**
 * Toast帮助类
 * 主要功能：
 * 1. 显示Toast消息
 * 2. 处理Toast显示异常
 * 3. 支持在子线程中显示Toast
 */
public final class ToastHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 替换Toast内部的Handler，拦截BadTokenException
    public static void hookToastHandler(Toast toast) {
        PatchProxyResult localAopResult = PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 8289, new Class[]{Toast.class}, Void.TYPE);
        if (!localAopResult.isSupported) {
            try {
                // Reads the private mTN object of Toast and then its mHandler. If a field is
                // missing or inaccessible, the exception is swallowed and the toast keeps its
                // original handler.
                Field fieldTN = Toast.class.getDeclaredField("mTN");
                fieldTN.setAccessible(true);
                Object tn = fieldTN.get(toast);
                Field fieldHandler = tn.getClass().getDeclaredField("mHandler");
                fieldHandler.setAccessible(true);
                Object mHandlerReal = fieldHandler.get(tn);
                ToastHelper.SafeHandler mHandlerProxy = new ToastHelper.SafeHandler();
                mHandlerProxy.target = (Handler) mHandlerReal;
                // The swap happens before showToastInternal calls show(), so the wrapper is in
                // place when the toast is displayed.
                fieldHandler.set(tn, mHandlerProxy);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * The no-arg Handler constructor binds it to the calling thread's looper, which is the main
     * looper when reached through showToastOnMain. Only handleMessage is overridden, and it
     * delegates to target.
     */
    public static final class SafeHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Must be set before any message arrives; hookToastHandler assigns it right after
         * construction.
         */
        public Handler target;


        @Override
        public final void handleMessage(Message msg) {
            PatchProxyResult localAopResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8291, new Class[]{Message.class}, Void.TYPE);
            if (!localAopResult.isSupported) {
                try {
                    // Only BadTokenException is absorbed; any other exception from the real
                    // handler still propagates.
                    target.handleMessage(msg);
                } catch (WindowManager.BadTokenException ignored) {
                    //ignored
                }
            }

        }

    }

    /**
     * duration goes straight to Toast.makeText, where 0 is Toast.LENGTH_SHORT and 1 is
     * Toast.LENGTH_LONG. Callers outside showToastOnMain must already be on a thread with a
     * looper.
     */
    public static void showToastInternal(
       int duration,
       String message,
       Context context) {
        if (!PatchProxy.proxy(new Object[]{context, duration, null, message, 2000, 17, 1, 1}, null, changeQuickRedirect, true, 8283, new Class[]{Context.class, Integer.TYPE, View.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Toast toast;
            try {
                // 创建Toast实例
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
            } catch (Exception e) {
                // Toast创建异常处理
                return;
            } catch (IncompatibleClassChangeError error) {
                // Toast创建异常处理
                return;
            }

            // 设置Toast居中显示
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                // On API 30 and above the toast keeps its default position.
                toast.setGravity(Gravity.CENTER, 1, 1);
            }

            try {
                // 设置Toast系统UI可见性
                if (toast.getView() != null) {
                    toast.getView().setSystemUiVisibility(0x00000400);
                }

                // The reflective hook runs only below API 29; newer versions show the toast with
                // its own handler.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    hookToastHandler(toast);
                }

                // 显示Toast
                toast.show();
            } catch (Throwable e) {
                // Toast显示异常处理
                e.printStackTrace();
            }

        }
    }

    /**
     * A null message is passed through to Toast.makeText unchanged.
     */
    public static void showToast(@Nullable String toast) {
        if (!PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 8284, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            // Duration 0 is passed, which shows the toast for the short time.
            showToastOnMain(AppContextHolder.application, 0, toast);
        }
    }

    /**
     * Same path as showToast, but the caller chooses the duration value.
     */
    public static void showToastWithDuration(int duration, @Nullable String toast) {
        if (!PatchProxy.proxy(new Object[]{duration, toast}, null, changeQuickRedirect, true, 8285, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
            showToastOnMain(AppContextHolder.application, duration, toast);
        }
    }

    public static void showToastOnMain(
       Context context,
       int duration,
       String message) {
        if (!PatchProxy.proxy(new Object[]{context, duration, null, message, 2000, 17, 1, 1}, null, changeQuickRedirect, true, 8288, new Class[]{Context.class, Integer.TYPE, View.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // Off the main thread the toast is posted and shown later, so the call returns before
            // anything is displayed.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                (new Handler(context.getMainLooper())).post(new ToastRunnable(context, duration, message));
            } else {
                showToastInternal(duration, message, context);
            }

        }
    }
}
