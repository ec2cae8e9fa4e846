/*
 * Collects every input device the system reports into a JSON array of objects with numeric-string
 * keys, returned as a string. Any exception ends the work and yields an empty string.
 */
package device;

import android.view.InputDevice;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把各输入设备的信息转为 JSON 字符串，出错时返回空串
 */
public final class InputDeviceInfo {

    public static String getInputDevicesJson() {
        try {
            int[] devices = InputDevice.getDeviceIds();
            JSONArray inputDevices = new JSONArray();
            for (int id : devices) {
                InputDevice inputDevice = InputDevice.getDevice(id);
                // Ids can refer to devices that are gone by the time they are looked up; those are
                // skipped.
                if (inputDevice == null) {
                    continue;
                }
                JSONObject inputDeviceInfo = new JSONObject();
                inputDeviceInfo.put("0", inputDevice.getName());
                // Booleans and locations are stored as ints so every value is a string or number.
                inputDeviceInfo.put("1", inputDevice.isVirtual() ? 1 : 0);
                inputDeviceInfo.put("2", inputDevice.getVendorId());
                inputDeviceInfo.put("3", inputDevice.getSources());
                // The location is read from the device's toString text; a match counts only when
                // found past index 0.
                boolean inBuiltIn = inputDevice.toString().indexOf("Location: built-in") > 0;
                boolean inExternal = inputDevice.toString().indexOf("Location: external") > 0;
                // Built-in wins over external, so a device matching both gets 1; neither gives 0.
                inputDeviceInfo.put("4", inBuiltIn ? 1 : inExternal ? 2 : 0);
                inputDevices.put(inputDeviceInfo);
            }
            // Runs of three spaces are removed from the serialized JSON, including any inside
            // device names.
            return inputDevices.toString().replace("   ", "");
        } catch (Exception ignored) {
            return "";
        }
    }
}
