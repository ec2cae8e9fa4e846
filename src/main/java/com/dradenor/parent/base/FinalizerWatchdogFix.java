/*
 * Stops the runtime's finalizer watchdog once per process on older Android releases by reaching
 * into its daemon class with reflection. applyFix returns early when SDK_INT is above M, when the
 * second PatchProxy check is supported, or when fixApplied is already set. Otherwise it reads the
 * daemon's static INSTANCE and first tries to clear the inherited thread field. Only if that
 * throws does it call the inherited stop method. Reflective failures are printed and swallowed, so
 * they do not reach the caller.
 */
package com.dradenor.parent.base;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class FinalizerWatchdogFix {
   public static boolean fixApplied;
   public static ChangeQuickRedirect changeQuickRedirect;

   public static void applyFix() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 28204, new Class[0], Void.TYPE);
      if (!proxyResult.isSupported) {
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
         }

         if (PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 28205, new Class[0], Void.TYPE).isSupported) {
            return;
         }

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
         }

         if (fixApplied) {
            return;
         }

         // Set before any reflection runs, so a failed attempt is not retried on later calls.
         fixApplied = true;

         // Detach or stop the FinalizerWatchdogDaemon
         Class watchdogClass;
         Field field;
         try {
            watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            field = watchdogClass.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get((Object)null);

            try {
               // The thread field is declared on the daemon's superclass. Setting it to null on
               // INSTANCE is the first approach tried.
               field = watchdogClass.getSuperclass().getDeclaredField("thread");
               field.setAccessible(true);
               field.set(watchdog, (Object)null);
            } catch (Throwable e) {
               e.printStackTrace();

               try {
                  // Reached only when clearing the field failed. stop is likewise looked up on the
                  // superclass and invoked on the same INSTANCE.
                  Method stopMethod = watchdogClass.getSuperclass().getDeclaredMethod("stop");
                  stopMethod.setAccessible(true);
                  stopMethod.invoke(watchdog);
               } catch (Throwable e1) {
                  e.printStackTrace();
               }
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

      }
   }
}
