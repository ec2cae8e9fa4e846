/*
 * Writes each entry of a map into the named private SharedPreferences file in one edit. Every
 * value is cast to String before it is stored.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

public final class PrefsWriter {
    public static void putStrings(Context context, String tag, HashMap map) {
        SharedPreferences.Editor edit = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        if (edit != null) {
                for (String key : (Set<String>) map.keySet()) {
                    edit.putString(key, (String) map.get(key));
                }
                // commit writes synchronously on the calling thread, unlike apply.
                edit.commit();
        }
    }
}
