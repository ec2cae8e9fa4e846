/*
 * Exposes the build's channel string through one shared instance. It reads AppConfig.channel
 * unless the PatchProxy hook is supported, in which case the hook's result is returned instead.
 */
package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import config.AppConfig;

public final class ChannelConfig {
   public static final ChannelConfig instance = new ChannelConfig();
   public static ChangeQuickRedirect changeQuickRedirect;

   public final String getChannel() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28091, new Class[0], String.class);
      return (String)(proxy.isSupported ? proxy.result : AppConfig.channel);
   }
}
