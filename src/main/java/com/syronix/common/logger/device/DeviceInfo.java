package com.syronix.common.logger.device;

import android.os.Build;

import com.syronix.common.logger.file.LogFileWriter;

/** The device a log was written on: its maker, model and system, for the log files' headers. */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    private DeviceInfo() {
    }

    /** Adds the device's fields to the writer's parameters. */
    public void collect(LogFileWriter writer) {
        writer.getNetParams().put("brand", String.valueOf(Build.BRAND));
        writer.getNetParams().put("model", String.valueOf(Build.MODEL));
        writer.getNetParams().put("os", "android_" + Build.VERSION.RELEASE);
        writer.getNetParams().put("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }

    @Override
    public String toString() {
        return Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
