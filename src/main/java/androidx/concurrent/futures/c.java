// The app's own helper androidx.concurrent.futures.c, which a code shrinker moved into this library
// package: f makes the one-field JSON object {key: value}.
package androidx.concurrent.futures;

import org.json.JSONException;
import org.json.JSONObject;

public final class c {

    public static JSONObject f(int value, String key) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
            // a non-null key never fails
        }
        return object;
    }
}
