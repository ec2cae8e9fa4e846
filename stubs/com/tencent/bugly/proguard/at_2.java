// Stand-in for the Tencent Bugly Pro / RMonitor SDK (not served by any registry): called members only.
// Crash and performance reporting is not rebuilt; values handed in are kept, nothing is collected or sent.
package com.tencent.bugly.proguard;

import android.content.SharedPreferences;

/** A key-value store on the app's shared preferences. */
public class at_2 implements ap_2 {
    private final SharedPreferences.Editor editor;

    public at_2(SharedPreferences preferences) {
        this.editor = preferences.edit();
    }

    public void b(String key, String value) {
        editor.putString(key, value);
    }

    public void a() {
        editor.apply();
    }
}
