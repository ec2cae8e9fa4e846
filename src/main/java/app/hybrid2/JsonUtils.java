/*
 * Feeds each top-level key of a JSONObject, with the value's string form, to a callback. Null JSON
 * input does nothing, and entries whose key or value string is empty are skipped.
 */
package app.hybrid2;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;

import app.prefs.StringUtils;

import org.json.JSONObject;

public final class JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface StepCallback {
        void onStep(String key, String value);
    }

    public static void forEachEntry(JSONObject json, @NonNull StepCallback c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, c}, null, changeQuickRedirect, true, 10596, new Class[]{JSONObject.class, StepCallback.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (json == null) {
            return;
        }
        String k, v;
        for (Iterator<String> i = json.keys(); i.hasNext(); ) {
            k = i.next();
            // optString turns a non-string value into text, so a number 3 arrives as "3", and a
            // nested object arrives as its JSON text.
            v = json.optString(k);

            // Only emptiness as judged by StringUtils.isEmpty filters entries; every other pair
            // reaches the callback in the iterator's key order.
            if (StringUtils.isEmpty(k) || StringUtils.isEmpty(v)) {
                continue;
            }
            c.onStep(k, v);
        }
    }
}
