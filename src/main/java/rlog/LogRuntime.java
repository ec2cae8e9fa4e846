/*
 * App-supplied source of the logger's DeviceInfo, LogConfig and enabled flag.
 */
package rlog;

import androidx.annotation.NonNull;

public interface LogRuntime {
    @NonNull
    DeviceInfo getDelegate();

    @NonNull
    LogConfig getConfiguration();

    boolean enabled();
}
