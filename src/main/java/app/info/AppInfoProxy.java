/*
 * Answers AppInfo queries by forwarding to an AppInfoProvider, after first offering each method to
 * a Robust redirect that may return its own value. Most getters pass straight through. isTest maps
 * to the provider's debug mode, getDeviceInfo returns the provider's channel, and getAppId returns
 * a fixed string. The nested Provider does not use any proxy instance: its getInstance returns the
 * shared fallback field. That field starts as a DefaultAppInfo and is volatile, so a replacement
 * set from one thread is seen by others.
 */
package app.info;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.AppInfoProvider;

public final class AppInfoProxy implements AppInfo {
  /**
   * Single shared Provider, through which callers reach whatever AppInfo is currently in the
   * fallback field.
   */
  public static final Provider holder = new Provider();

  public static volatile AppInfo fallback = new DefaultAppInfo();

  public static ChangeQuickRedirect changeQuickRedirect;

  public final AppInfoProvider source;

  public AppInfoProxy(AppInfoProvider source) {
    this.source = source;
  }

  @Override
  public final boolean isTest() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17997, new Class[0], boolean.class);
    if (proxy.isSupported) {
      return ((Boolean)proxy.result).booleanValue();
    }
    return source.isDebugMode();
  }

  @Override
  public final String getAdid() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18002, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    return source.getAdid();
  }

  @Override
  public final String getAppId() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18000, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    // Fixed value; the provider is not consulted.
    return "parent";
  }

  @Override
  public final String getDeviceInfo() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17998, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    // Device info here is the provider's channel string, not a description of the device.
    return source.getChannel();
  }

  @Override
  public final String getDid() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18001, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    return source.getDid();
  }

  @Override
  public final int getVersionCode() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17995, new Class[0], int.class);
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    return source.getVersionCode();
  }

  @Override
  public final String getVersionName() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17994, new Class[0], String.class);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    return source.getVersionName();
  }

  public static final class Provider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final AppInfo getInstance() {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18006, new Class[0], AppInfo.class);
      if (proxy.isSupported) {
        return (AppInfo) proxy.result;
      }
      // Returns the fallback field, not an AppInfoProxy; until something assigns fallback, this is
      // the DefaultAppInfo with placeholder values.
      return fallback;
    }

    public Provider() {}
  }
}
