/*
 * Answers a web page's request for a snapshot of app, device, network, location and user context
 * as one flat JSON object. onAction reads each value from app-wide getters, preferences and Build
 * fields, fills the object, and hands it to the callback in one call. Two lookup tables translate
 * the device's carrier name: pns gives its index for "ca" and carrierNetworkIds gives "networkid".
 * A JSONException drops everything collected so far and sends an empty object instead.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.base.StartUpSp;
import com.dradenor.parent.utils.CommonDeviceUtil;
import com.dradenor.parent.utils.LocationUtils;
import com.dradenor.parent.utils.SafeScreenUtil;
import com.dradenor.parent.utils.UserAgentUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebAction extends WebAction {
    /**
     * The order of this list matters: a provider name's index becomes "ca", so the first entry
     * gives 0 and a name absent from the list gives -1.
     */
    public static final List<String> pns = Arrays.asList(new String[]{"未知", "中国移动", "中国联通", "中国电信"});
    /**
     * Keyed by the same names as pns; a provider name not present maps to null.
     */
    private static final Map<String, Integer> carrierNetworkIds = new HashMap<String, Integer>() {
        {
            put("未知", Integer.valueOf(0));
            put("中国移动", Integer.valueOf(7012));
            put("中国联通", Integer.valueOf(70121));
            put("中国电信", Integer.valueOf(70123));
        }
    };

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback actionCallback) {
        // Without a callback nothing is gathered at all.
        if (actionCallback != null) {
            JSONObject result = new JSONObject();
            try {
                // nullToEmpty keeps these fields present as strings, since put with a null value
                // would remove the key.
                Object value = StringUtils.nullToEmpty(BaseApplication.getCuid());
                result.put("cuid", value);
                // Both spellings of the app id key are sent with the same value.
                result.put("appid", "parent");
                result.put("appId", "parent");
                value = StringUtils.nullToEmpty(BaseApplication.getChannel());
                result.put("channel", value);
                value = StringUtils.nullToEmpty(ApiRequest.token);
                result.put("token", value);
                result.put("vc", Integer.valueOf(BaseApplication.getVersionCode()));
                // "off" covers no connection; once connected, anything other than Wi-Fi is
                // reported as "mobile".
                String networkType = "off";
                if (NetworkUtils.isNetworkConnected()) {
                    networkType = NetworkUtils.isWifi() ? "wifi" : "mobile";
                }
                result.put("nt", networkType);
                result.put("vcname", BaseApplication.getVersionName());
                result.put("os", "android");
                result.put("sdk", Build.VERSION.SDK_INT);
                result.put("devid", CommonDeviceUtil.getAndroidId());
                result.put("imei", CommonDeviceUtil.getImei());
                // Several numbers are sent as strings (devt, gt, ca, width, height, density) while
                // others such as vc, sdk and accu stay numeric; pages see whichever type is chosen
                // here.
                result.put("devt", String.valueOf(CommonDeviceUtil.getDeviceType()));
                result.put("brand", Build.BRAND);
                result.put("device", Build.DEVICE);
                result.put("lat", PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LAT));
                result.put("lon", PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LON));
                result.put("province", LocationUtils.getCachedProvince());
                result.put("city", LocationUtils.getCachedCity());
                result.put("area", LocationUtils.getCachedArea());
                result.put("cityCode", LocationUtils.getCachedCityCode());
                result.put("accu", PreferenceUtils.getFloat(CommonPreference.KEY_LOCATION_ACCU));
                // gt, zbkvc, ykvc, pvc, screen_orientation and idfa are fixed values, not read
                // from the device.
                result.put("gt", String.valueOf(2));
                result.put("ca", String.valueOf(pns.indexOf(CommonDeviceUtil.getProviderName())));
                result.put("width", String.valueOf(SafeScreenUtil.getScreenWidth()));
                result.put("height", String.valueOf(SafeScreenUtil.getScreenHeight()));
                result.put("density", String.valueOf(SafeScreenUtil.getScreenDensity()));
                result.put("sProvince", LocationUtils.getSelectProvince());
                result.put("sCity", LocationUtils.getSelectCity());
                result.put("commonGradeId", Integer.valueOf(UserUtil.getCommonGradeId()));
                result.put("gradeId", UserUtil.getUserGrade());
                result.put("oaid", StartUpSp.getInstance().getString("oaid", ""));
                result.put("zbkvc", "175");
                result.put("ykvc", "999");
                result.put("pvc", "1");
                result.put("devicemodel", Build.MODEL);
                result.put("ua", getDefaultUserAgentString(BaseApplication.getApplication()));
                result.put("conn", NetworkUtils.getNetworkType());
                // For a provider name absent from the map, get returns null and put then leaves
                // "networkid" out, while the same name gives "-1" for "ca" above.
                result.put("networkid", carrierNetworkIds.get(CommonDeviceUtil.getProviderName()));
                result.put("pkgname", BaseApplication.getApplication().getPackageName());
                result.put("screen_orientation", 0);
                // Density is sent twice: as a string from SafeScreenUtil under "density" and as a
                // number from the display metrics here.
                result.put("screen_density", Double.valueOf((double) BaseApplication.getApplication().getResources().getDisplayMetrics().density));
                result.put("mac", CommonDeviceUtil.getWifiMac());
                result.put("idfa", "0");
                result.put("os_version", Build.VERSION.RELEASE);
                result.put("host", Config.getHost());
                actionCallback.call(result);
            } catch (JSONException e) {
                e.printStackTrace();
                actionCallback.call(new JSONObject());
            }
        }
    }

    private String getDefaultUserAgentString(Context context) {
        return UserAgentUtil.getDefaultUserAgentString(context);
    }
}
