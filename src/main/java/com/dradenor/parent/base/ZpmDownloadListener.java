/*
 * Receives module download callbacks and logs each one through ExecutorHolder's shared logger.
 * onModuleFound and onError only log. onFileReady logs a non-null path and, unless one of two
 * nested PatchProxy checks is supported, launches a DownloadedFileTask on the IO dispatcher that
 * passes the path to saveCert. A null path is ignored without logging.
 */
package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.ZPMBean;

import app.module.callback.ModuleCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ZpmDownloadListener implements ModuleCallback {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public final void onModuleFound(ZPMBean.Data.Module module) {
      if (!PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 28224, new Class[]{ZPMBean.Data.Module.class}, Void.TYPE).isSupported) {
         ExecutorHolder.getLogger(ExecutorHolder.INSTANCE).logDebug("onModuleDownloadSuccess=%s", module.moduleName);
      }
   }

   @Override
   public final void onFileReady(String path) {
      if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 28223, new Class[]{String.class}, Void.TYPE).isSupported) {
         if (path != null) {
            ExecutorHolder holder = ExecutorHolder.INSTANCE;
            ExecutorHolder.getLogger(holder).logDebug("onFileDownloadSuccess= %s", path);
            // If either of these two hook checks is supported, the coroutine launch is skipped.
            if (!PatchProxy.proxy(new Object[]{holder, path}, (Object)null, ExecutorHolder.changeQuickRedirect, true, 28222, new Class[]{ExecutorHolder.class, String.class}, Void.TYPE).isSupported) {
               if (!PatchProxy.proxy(new Object[]{path}, holder, ExecutorHolder.changeQuickRedirect, false, 28219, new Class[]{String.class}, Void.TYPE).isSupported) {
                  // Handle the downloaded file in a background coroutine
                  CoroutineDispatcher dispatcher = Dispatchers.getIO();
                  // A new scope is created for each call, so the launched job is not tied to this
                  // listener.
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadedFileTask(path));
               }
            }
         }
      }
   }

   @Override
   public final void onError(int code, String message) {
      if (!PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 28225, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
         // Only the numeric code is logged; the message text is not written.
         ExecutorHolder.getLogger(ExecutorHolder.INSTANCE).logDebug("onError= %s", String.valueOf(code));
      }
   }

   /**
    * The coroutine started on the IO dispatcher once the "ks_oaid_cert" module file is on disk:
    * the certificate in the file is kept (saveCert).
    */
   static final class DownloadedFileTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
      private final String path;

      DownloadedFileTask(String path) {
         this.path = path;
      }

      @Override
      public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
         SaveCertContinuationKt.saveCert(path);
         return Unit.INSTANCE;
      }
   }
}
