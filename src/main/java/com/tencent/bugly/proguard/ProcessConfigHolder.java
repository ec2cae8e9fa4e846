/*
 * Holds one process's configuration as a BaseConfig and a ConfigSnapshot that are created by, and
 * owned by, this holder. The three-argument constructor merges the given base config into its own
 * new BaseConfig. When a snapshot is given, it also copies six of that snapshot's fields. The
 * no-argument constructor leaves both objects at their defaults.
 */
package com.tencent.bugly.proguard;

public final class ProcessConfigHolder {
    public final BaseConfig baseConfig;
    public final ConfigSnapshot snapshot;

    public ProcessConfigHolder(BaseConfig baseConfig2, ConfigSnapshot configSnapshot, boolean isInvalid) {
        BaseConfig baseConfig3 = new BaseConfig();
        this.baseConfig = baseConfig3;
        baseConfig3.merge(baseConfig2);
        ConfigSnapshot configSnapshot2 = new ConfigSnapshot();
        this.snapshot = configSnapshot2;
        // A null snapshot leaves the new ConfigSnapshot with its default field values.
        if (configSnapshot != null) {
            configSnapshot2.configVersion = configSnapshot.configVersion;
            configSnapshot2.configTime = configSnapshot.configTime;
            configSnapshot2.configSource = configSnapshot.configSource;
            configSnapshot2.configFlags = configSnapshot.configFlags;
            configSnapshot2.configExtra = configSnapshot.configExtra;
            configSnapshot2.configData = configSnapshot.configData;
        }
    }

    public ProcessConfigHolder() {
        BaseConfig baseConfig2 = new BaseConfig();
        this.baseConfig = baseConfig2;
        this.snapshot = new ConfigSnapshot();
    }
}
