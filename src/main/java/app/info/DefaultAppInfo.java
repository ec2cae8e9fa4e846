/*
 * Supplies fixed placeholder identity values and serves as the initial fallback in AppInfoProxy:
 * not a test build, an unknown app id, version code 0 and name 0.0.0, and constant ids and device
 * info.
 */
package app.info;

import com.meituan.robust.ChangeQuickRedirect;

public final class DefaultAppInfo implements AppInfo {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public final boolean isTest() {
    return false;
  }

  @Override
  public final String getAdid() {
    return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
  }

  @Override
  public final String getAppId() {
    return "unknown";
  }

  @Override
  public final String getDeviceInfo() {
    return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0";
  }

  @Override
  public final String getDid() {
    return "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
  }

  @Override
  public final int getVersionCode() {
    return 0;
  }

  @Override
  public final String getVersionName() {
    return "0.0.0";
  }
}
