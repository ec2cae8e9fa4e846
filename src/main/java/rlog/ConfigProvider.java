package rlog;

/**
 * What a module hands the remote log: whether it is on, its log configuration and the device and
 * user details its records carry.
 */
public interface ConfigProvider {
    boolean enabled();

    LogConfig getConfiguration();

    DeviceInfo getDelegate();
}
