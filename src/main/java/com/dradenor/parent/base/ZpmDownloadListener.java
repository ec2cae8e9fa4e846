package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.ZPMBean;

import download.DownloadListener;

public final class ZpmDownloadListener implements DownloadListener {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public final void onModuleDownloadSuccess(ZPMBean.Data.Module module) {
      if (!PatchProxy.proxy(new Object[]{module}, this, changeQuickRedirect, false, 28224, new Class[]{ZPMBean.Data.Module.class}, Void.TYPE).isSupported) {
         ExecutorHolder.getLogger(ExecutorHolder.INSTANCE).logDebug("onModuleDownloadSuccess=%s", module.moduleName);
      }
   }

   @Override
   public final void onFileDownloadSuccess(String path) {
      if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 28223, new Class[]{String.class}, Void.TYPE).isSupported) {
         if (path != null) {
            ExecutorHolder holder = ExecutorHolder.INSTANCE;
            ExecutorHolder.getLogger(holder).logDebug("onFileDownloadSuccess= %s", path);
            if (!PatchProxy.proxy(new Object[]{holder, path}, (Object)null, ExecutorHolder.changeQuickRedirect, true, 28222, new Class[]{ExecutorHolder.class, String.class}, Void.TYPE).isSupported) {
               if (!PatchProxy.proxy(new Object[]{path}, holder, ExecutorHolder.changeQuickRedirect, false, 28219, new Class[]{String.class}, Void.TYPE).isSupported) {
                  // Handle the downloaded file in a background coroutine
                  zy.c dispatcher = vy.v0_2.a;
                  vy.f.d(vy.f0.a(zy.b.e0), null, null, new DownloadedFileTask(path, null), 3);
               }
            }
         }
      }
   }

   @Override
   public final void onError(int code, String message) {
      if (!PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 28225, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
         ExecutorHolder.getLogger(ExecutorHolder.INSTANCE).logDebug("onError= %s", String.valueOf(code));
      }
   }
}
