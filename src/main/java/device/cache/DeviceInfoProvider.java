/*
 * Contract for supplying two string identifiers and a flag for whether the app is running in the
 * background.
 */
package device.cache;

public interface DeviceInfoProvider {
    String getAndroidId();

    String getSubscriberId();

    boolean isBackgroundRunning();
}
