/*
 * Reads the crash-protect feature names that apply to the running SDK version from a JSON config.
 * parseJson walks the crash_protect array in order and stops at the first entry whose sdk_version
 * equals MediaScanner.ShareContent.sdkVersion. It collects that entry's non-empty names into a
 * temporary list. Only after that does it replace featureNames, so a JSONException thrown partway
 * through leaves the previous names in place.
 */
package com.tencent.bugly.proguard;

import app.process.MediaScanner;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CrashProtectConfig extends BaseJsonBean {
    /**
     * Replaced in full on each successful parse; empty when no entry matches or the matching entry
     * has no feature_names array.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public final ArrayList<String> featureNames = new ArrayList<>();

    @Override
    public final void parseJson(JSONObject jSONObject) throws JSONException {
        JSONArray jSONArray2 = jSONObject.getJSONArray("crash_protect");
        ArrayList arrayList = new ArrayList();
        String str = MediaScanner.ShareContent.sdkVersion;
        int i11 = 0;
        int i12 = 0;
        while (true) {
            if (i12 >= jSONArray2.length()) {
                break;
            }
            JSONObject jSONObject2 = jSONArray2.getJSONObject(i12);
            // getString throws if an entry lacks sdk_version, which ends the whole parse.
            if (str.equals(jSONObject2.getString("sdk_version"))) {
                JSONArray optJSONArray = jSONObject2.optJSONArray("feature_names");
                while (optJSONArray != null && i11 < optJSONArray.length()) {
                    String string = optJSONArray.getString(i11);
                    if (!TextUtils.isEmpty(string)) {
                        arrayList.add(string);
                    }
                    i11++;
                }
                // Only the first entry matching the SDK version is used.
                break;
            } else {
                i12++;
            }
        }
        ArrayList<String> arrayList2 = this.featureNames;
        arrayList2.clear();
        arrayList2.addAll(arrayList);
    }
}
