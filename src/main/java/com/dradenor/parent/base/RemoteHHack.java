/*
 * Puts a caller-supplied Handler.Callback in front of the message handler held by the process's
 * ActivityThread, so that callback sees each message first. injectMe finds the ActivityThread
 * reflectively, first through its static accessor and then through the context's loaded-apk field,
 * and reads its "mH" handler. It then swaps that handler's "mCallback" field for a
 * CallbackWrapper, which chains the new callback to whichever callback was there before. The Field
 * for mCallback is cached in a static and looked up only once. Each further injectMe call wraps
 * the current wrapper again, adding one more layer.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dradenor.parent.utils.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RemoteHHack {
    private static final String TAG = "RemoteHHack";

    /**
     * Holds the reflective handle to Handler.mCallback; it is filled on the first injectMe call
     * and reused after that.
     */
    static Field sMCallbackField;

    /***
     * hook ActivityThread$H的Handler的callback字段，实现handler msg的拦截，主要用来过滤remoteview的bad parcelable
     */
    public static void injectMe(Context context, Handler.Callback hackCallback) {
        // A null callback has nothing to install, so the handler is left unchanged.
        if (null == hackCallback) {
            return;
        }

        // Throws IllegalStateException when ActivityThread or its mH cannot be read, so injection
        // stops here.
        Handler msgHandler = fetchMHInstance(context);

        if (null == sMCallbackField) {
            try {
                sMCallbackField = ReflectUtil.findField(Handler.class, "mCallback");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        try {
            // The callback already installed, which may be null or an earlier wrapper, becomes the
            // fallback of the new wrapper.
            Handler.Callback currentCallback = (Handler.Callback) sMCallbackField.get(msgHandler);
            Handler.Callback originCallback = currentCallback;
            Handler.Callback wrapperCallback = new RemoteHHack.CallbackWrapper(hackCallback, originCallback);
            sMCallbackField.set(msgHandler, wrapperCallback);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    private static Handler fetchMHInstance(Context context) {
        // Passing a null class makes getActivityThread load android.app.ActivityThread by name.
        Object activityThread = getActivityThread(context, (Class) null);
        if (activityThread == null) {
            throw new IllegalStateException("failed to fetch instance of ActivityThread.");
        } else {
            try {
                Field f = findField(activityThread, "mH");
                return (Handler) f.get(activityThread);
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Walks from the instance's runtime class up through its superclasses and returns the first
     * declared field with that name, made accessible. For example, a field declared only in the
     * parent class is found after one getSuperclass step.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        Class clazz = instance.getClass();

        while (true) {
            while (clazz != null) {
                try {
                    Field e = clazz.getDeclaredField(name);
                    if (!e.isAccessible()) {
                        e.setAccessible(true);
                    }

                    return e;
                } catch (NoSuchFieldException ex) {
                    clazz = clazz.getSuperclass();
                }
            }

            throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
        }
    }

    /**
     * Does the same walk but starts from a given class, so a lookup such as Handler.mCallback
     * needs no instance.
     */
    public static Field findField(Class<?> originClazz, String name) throws NoSuchFieldException {
        Class clazz = originClazz;

        while (true) {
            while (clazz != null) {
                try {
                    Field e = clazz.getDeclaredField(name);
                    if (!e.isAccessible()) {
                        e.setAccessible(true);
                    }

                    return e;
                } catch (NoSuchFieldException ex) {
                    clazz = clazz.getSuperclass();
                }
            }

            throw new NoSuchFieldException("Field " + name + " not found in " + originClazz);
        }
    }

    /**
     * Any failure yields null rather than an exception; fetchMHInstance then turns that null into
     * IllegalStateException.
     */
    public static Object getActivityThread(Context context, Class<?> originActivityThreadClass) {
        Object result;
        try {
            Class activityThreadClass;
            if (originActivityThreadClass == null) {
                activityThreadClass = Class.forName("android.app.ActivityThread");
            } else {
                activityThreadClass = originActivityThreadClass;
            }

            Method method = activityThreadClass.getMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke((Object) null);
            // Used only when the static accessor returns null and a context was given: it reads
            // the context's mLoadedApk, then that object's mActivityThread.
            if (activityThread == null && context != null) {
                Field obj = context.getClass().getField("mLoadedApk");
                obj.setAccessible(true);
                Object loadedApk = obj.get(context);
                Field fa = loadedApk.getClass().getDeclaredField("mActivityThread");
                fa.setAccessible(true);
                activityThread = fa.get(loadedApk);
            }

            result = activityThread;
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

    private static class CallbackWrapper implements Handler.Callback {
        private final Handler.Callback mMessageHandler;
        private final Handler.Callback mOrigCallback;
        /**
         * Stays true while a message is passing through this wrapper's chain.
         */
        private volatile boolean mIsInHandleMethod;

        public CallbackWrapper(Handler.Callback handler, Handler.Callback origCallback) {
            this.mMessageHandler = handler;
            this.mOrigCallback = origCallback;
            this.mIsInHandleMethod = false;
        }

        public boolean handleMessage(Message msg) {
            // A message that reaches the same wrapper again during dispatch gets false at once, so
            // Handler falls back to its own handleMessage and the chain is not entered again.
            if (this.mIsInHandleMethod) {
                return false;
            } else {
                this.mIsInHandleMethod = true;
                boolean ret = this.mMessageHandler.handleMessage(msg);
                // The earlier callback runs only when hackCallback returns false. A true result
                // consumes the message, so Handler skips its own handleMessage as well.
                if (!ret && this.mOrigCallback != null) {
                    ret = this.mOrigCallback.handleMessage(msg);
                }

                this.mIsInHandleMethod = false;
                return ret;
            }
        }
    }
}
