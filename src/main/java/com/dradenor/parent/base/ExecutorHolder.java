/*
 * Provides a lazily created Logger2 through a singleton. getLogger delegates to the holder's
 * resolveLogger, which takes the value from a kotlin Lazy built by an AdStrategySupplier on first
 * access. Each of the two steps checks the PatchProxy hook first and returns the hook's result
 * when it is supported.
 */
package com.dradenor.parent.base;

import com.homework.alrato.common.tool.AdStrategySupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.log.Logger2;

public final class ExecutorHolder {
   public static ChangeQuickRedirect changeQuickRedirect;
   public static final ExecutorHolder INSTANCE = new ExecutorHolder();
   /**
    * Built on the first getValue and then shared by every caller. The default kotlin lazy mode
    * makes that first build thread-safe.
    */
   public static final kotlin.Lazy lazyLogger = kotlin.LazyKt.lazy(new AdStrategySupplier(3));

   public static final Logger2 getLogger(ExecutorHolder holder) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder}, (Object)null, changeQuickRedirect, true, 28221, new Class[]{ExecutorHolder.class}, Logger2.class);
      return proxyResult.isSupported ? (Logger2)proxyResult.result : holder.resolveLogger();
   }

   private final Logger2 resolveLogger() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28217, new Class[0], Logger2.class);
      return (Logger2)(proxy.isSupported ? proxy.result : lazyLogger.getValue());
   }
}
