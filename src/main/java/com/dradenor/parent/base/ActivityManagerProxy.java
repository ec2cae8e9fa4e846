/*
 * Supplies an InvocationHandler that forwards each call on a dynamic proxy to a wrapped target and
 * turns failures of chosen methods into fixed results. The handler asks the PatchProxy hook first.
 * Only when the hook reports no support does it invoke the method reflectively on target. If that
 * call throws, the method name picks the outcome: null, 0, -1 or Boolean.FALSE. Any name not
 * listed is rethrown as a RemoteException carrying the failure's message.
 */
package com.dradenor.parent.base;

import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ActivityManagerProxy {
   public static ChangeQuickRedirect changeQuickRedirect;

   public static final class ServiceProxyHandler implements InvocationHandler {
      public static ChangeQuickRedirect changeQuickRedirect;
      /**
       * The object that calls are forwarded to. If it is null, instance methods fail inside
       * Method.invoke and take the same name-based fallback path as any other failure.
       */
      public Object target;

      @Override
      public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
         PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 28096, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
         if (proxyResult.isSupported) {
            return proxyResult.result;
         } else {
            // Only Exception is caught here, so an Error thrown during the reflective call
            // propagates unchanged.
            try {
               return method.invoke(this.target, args);
            } catch (Exception e) {
               // Known system calls fail silently with a default result
               String name = method.getName();
               // Example: a failing getContentProvider returns null, a failing startActivity
               // returns 0, a failing getActivityDisplayId returns -1 and a failing unbindService
               // returns Boolean.FALSE. A failing method whose name appears in none of these lists
               // is rethrown.
               if (!"reportSizeConfigurations".equals(name) && !"activityStopped".equals(name) && !"getActivityOptions".equals(name) && !"activityPaused".equals(name) && !"activityDestroyed".equals(name) && !"activitySlept".equals(name) && !"getServices".equals(name) && !"serviceDoneExecuting".equals(name) && !"activityResumed".equals(name) && !"registerReceiver".equals(name) && !"getRunningAppProcesses".equals(name) && !"unregisterReceiver".equals(name) && !"getProcessesInErrorState".equals(name) && !"getContentProvider".equals(name) && !"reportAssistContextExtras".equals(name)) {
                  if (!"startActivity".equals(name) && !"checkPermission".equals(name) && !"bindService".equals(name)) {
                     if ("getActivityDisplayId".equals(name)) {
                        return -1;
                     } else if (!"unbindService".equals(name)) {
                        throw new RemoteException(e.getMessage());
                     } else {
                        return Boolean.FALSE;
                     }
                  } else {
                     return 0;
                  }
               } else {
                  return null;
               }
            }
         }
      }
   }
}
