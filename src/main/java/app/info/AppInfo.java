/*
 * Describes app and device identity values: test flag, ids, device info and version.
 */
package app.info;

public interface AppInfo {
  boolean isTest();

  String getAdid();

  String getAppId();

  String getDeviceInfo();

  String getDid();

  int getVersionCode();

  String getVersionName();
}
