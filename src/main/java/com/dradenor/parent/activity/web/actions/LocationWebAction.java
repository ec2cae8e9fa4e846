/*
 * Sends the location saved in preferences to the page. Province, city, district, latitude,
 * longitude and city code are each read as strings through PreferenceHelper and put into one JSON
 * object for the callback. No location lookup happens here: the values are whatever was last
 * stored under the CommonPreference keys.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.base.CommonPreference;

import app.prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getLocation")
public class LocationWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26844, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a callback the preferences are not read at all.
        if (callback != null) {
            JSONObject data = new JSONObject();
            // key holds the province and value holds the city; below they go under "province" and
            // "city".
            String key = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_PROVINCE);
            String value = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_CITY);
            String district = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_DISTRICT);
            String lat = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LAT);
            String lon = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LON);
            String cityCode = PreferenceHelper.getString(CommonPreference.KEY_LOCATION_CITY_CODE);
            // JSONObject.put with a null value removes that key, so any preference read back as
            // null is simply left out of the response.
            try {
                data.put("province", key);
                data.put("city", value);
                data.put("district", district);
                data.put("lat", lat);
                data.put("lon", lon);
                data.put("cityCode", cityCode);
                // If a put throws JSONException, the exception is only printed and the callback is
                // skipped.
                callback.call(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
