/*
 * Swallows selected crash requests sent to the main thread's internal handler. SCHEDULE_CRASH_WHAT
 * is read once at class load from the platform's handler class, falling back to a fixed value if
 * reflection fails. handleMessage claims a message only when its what matches that value and its
 * obj is a String containing one of a listed set of phrases. A claimed message is logged and
 * answered with true, so the Handler skips its own handleMessage for it. Every other message
 * returns false, leaving it to the next callback or the handler itself.
 */
package com.dradenor.parent.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.ReflectUtil;

import java.lang.reflect.Field;

public final class HandlerCrashCallback implements Handler.Callback {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Computed once during static initialisation, before any handleMessage call can compare against
    * it.
    */
   public static final int SCHEDULE_CRASH_WHAT = getScheduleCrashWhat();

   private static int getScheduleCrashWhat() {
      try {
         Class clazz = Class.forName("android.app.ActivityThread$H");
         Field field = ReflectUtil.findField(clazz, "SCHEDULE_CRASH");
         return field.getInt((Object)null);
      } catch (Throwable e) {
         // Fallback when the SCHEDULE_CRASH constant can't be read
         return 134;
      }
   }

   @Override
   public final boolean handleMessage(Message message) {
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28093, new Class[]{Message.class}, Boolean.TYPE);
      if (patchProxyResult.isSupported) {
         return (Boolean)patchProxyResult.result;
      } else if (message == null) {
         return false;
      } else if (message.what != SCHEDULE_CRASH_WHAT) {
         return false;
      } else {
         Object obj = message.obj;
         if (!(obj instanceof String)) {
            return false;
         } else {
            String text = (String)obj;
            // Example: a crash text mentioning DeadSystemException is logged and returns true. A
            // text naming only an unrelated NullPointerException returns false and is processed as
            // usual.
            if (!text.contains("Couldn't expand RemoteViews") && !text.contains("Couldn't create icon") && !text.contains("com.lishu.net.LishuNet") && !text.contains("JobStatus.getUid") && !text.contains("Class not found using the boot class loader") && !text.contains("java.lang.System.arraycopy") && !text.contains("can't deliver broadcast") && !text.contains("finalize()") && !text.contains("DeadSystemException") && !text.contains("com.lbe.security.service.core")) {
               return false;
            } else {
               Log.e("HandlerCrashCallback", text);
               return true;
            }
         }
      }
   }
}
