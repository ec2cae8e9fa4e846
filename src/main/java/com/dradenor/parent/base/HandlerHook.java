/*
 * Installs a HandlerCrashCallback in front of the existing callback of the main thread's internal
 * Handler. installCallback finds the current ActivityThread by reflection, falling back to the
 * application's LoadedApk. It reads that thread's mH handler via findMHField, then replaces the
 * Handler's mCallback with a CrashCallbackWrapper holding both the crash callback and the previous
 * one. The wrapper consults the crash callback first and passes unclaimed messages on. Failing to
 * find the thread or handler throws IllegalStateException, while failures around mCallback are
 * printed and leave the handler unchanged.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HandlerHook {
   /**
    * Cached Handler.mCallback field, looked up on the first installCallback and reused afterwards.
    * It stays null if the lookup fails, and installCallback then skips the swap.
    */
   public static Field callbackField;
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Returns the first field named mH declared on activityThread's own class or any superclass,
    * made accessible. When no class in the chain declares it, throws NoSuchFieldException naming
    * the class. A null activityThread fails with NullPointerException at getClass.
    */
   public static Field findMHField(Object activityThread) throws NoSuchFieldException {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activityThread, "mH"}, (Object)null, changeQuickRedirect, true, 28170, new Class[]{Object.class, String.class}, Field.class);
      if (proxyResult.isSupported) {
         return (Field)proxyResult.result;
      }

      // Walk up the class hierarchy looking for the mH handler field
      Class clazz = activityThread.getClass();
      while (clazz != null) {
         try {
            Field declaredField = clazz.getDeclaredField("mH");
            if (!declaredField.isAccessible()) {
               declaredField.setAccessible(true);
            }

            return declaredField;
         } catch (NoSuchFieldException e) {
            clazz = clazz.getSuperclass();
         }
      }

      throw new NoSuchFieldException("Field mH not found in " + String.valueOf(activityThread.getClass()));
   }

   /**
    * Each call wraps whatever callback is currently set, so calling it twice nests one wrapper
    * inside another. application is used only when currentActivityThread returns null.
    */
   public static void installCallback(ProxyApplication application, HandlerCrashCallback crashCallback) {
      if (!PatchProxy.proxy(new Object[]{application, crashCallback}, (Object)null, changeQuickRedirect, true, 28168, new Class[]{Context.class, Handler.Callback.class}, Void.TYPE).isSupported) {
         PatchProxyResult handlerResult = PatchProxy.proxy(new Object[]{application}, (Object)null, changeQuickRedirect, true, 28169, new Class[]{Context.class}, Handler.class);
         Handler handler;
         if (handlerResult.isSupported) {
            handler = (Handler)handlerResult.result;
         } else {
            Object activityThread = null;
            PatchProxyResult threadResult = PatchProxy.proxy(new Object[]{application, (Object)null}, (Object)null, changeQuickRedirect, true, 28172, new Class[]{Context.class, Class.class}, Object.class);
            if (threadResult.isSupported) {
               activityThread = threadResult.result;
            } else {
               try {
                  // Any reflection failure in this block is swallowed, leaving activityThread null
                  // so the check below throws.
                  Method method = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
                  method.setAccessible(true);
                  Object currentThread = method.invoke((Object)null);
                  if (currentThread == null && application != null) {
                     // Fall back to the ActivityThread held by the application's LoadedApk
                     Field loadedApkField = application.getClass().getField("mLoadedApk");
                     loadedApkField.setAccessible(true);
                     Object loadedApk = loadedApkField.get(application);
                     Field threadField = loadedApk.getClass().getDeclaredField("mActivityThread");
                     threadField.setAccessible(true);
                     activityThread = threadField.get(loadedApk);
                  } else {
                     activityThread = currentThread;
                  }
               } catch (Throwable e) {
               }
            }

            // Null here means both lookups found nothing or one of them threw, since the catch
            // above discards the error.
            if (activityThread == null) {
               throw new IllegalStateException("failed to fetch instance of ActivityThread.");
            }

            try {
               // Any failure reading the handler, including a missing mH, is wrapped in
               // IllegalStateException.
               handler = (Handler)findMHField(activityThread).get(activityThread);
            } catch (Throwable e) {
               throw new IllegalStateException(e);
            }
         }

         if (callbackField == null) {
            try {
               callbackField = ReflectUtil.findField(Handler.class, "mCallback");
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }

         try {
            Field field = callbackField;
            if (field != null) {
               // The previous callback may be null. The wrapper then answers false for unclaimed
               // messages, letting Handler run its own handleMessage.
               Handler.Callback originalCallback = (Handler.Callback)field.get(handler);
               HandlerHook.CrashCallbackWrapper wrapper = new HandlerHook.CrashCallbackWrapper(crashCallback, originalCallback);
               callbackField.set(handler, wrapper);
            }
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Chains the crash callback ahead of the callback that was installed before it.
    */
   public static final class CrashCallbackWrapper implements Handler.Callback {
      public static ChangeQuickRedirect changeQuickRedirect;
      public final HandlerCrashCallback crashCallback;
      public final Handler.Callback originalCallback;
      /**
       * True while a message is being dispatched. A reentrant call during that time returns false
       * at once instead of entering either callback again.
       */
      public volatile boolean handling;

      public CrashCallbackWrapper(HandlerCrashCallback crashCallback, Handler.Callback originalCallback) {
         this.crashCallback = crashCallback;
         this.originalCallback = originalCallback;
         this.handling = false;
      }

      @Override
      public final boolean handleMessage(Message message) {
         PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28173, new Class[]{Message.class}, Boolean.TYPE);
         if (proxy.isSupported) {
            return (Boolean)proxy.result;
         } else if (this.handling) {
            return false;
         } else {
            // Example: when the crash callback claims a message, the result stays true and the
            // original is skipped. Otherwise the original's answer is returned, or false when
            // there is none.
            boolean handled = true;
            this.handling = true;
            if (!this.crashCallback.handleMessage(message)) {
               Handler.Callback original = this.originalCallback;
               handled = original != null ? original.handleMessage(message) : false;
            }
            this.handling = false;
            return handled;
         }
      }
   }
}
