package device;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The device's model name, e.g. "Pixel 7". */
    public static String getModel() {
        return Build.MODEL;
    }

    /** The app's device id (cuid), as the app's base info gives it. */
    public static String getCuid() {
        return com.dradenor.infra.commoncore.InitApplication.getCuid();
    }
}
