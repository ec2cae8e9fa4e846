/*
 * Requests a device location through a location SDK client and spreads the result. getLocation
 * checks the location permissions and then either starts getRealLocation or reports a failure. In
 * the SDK callback, a fix with an accepted type is copied into a Location, cached in preferences,
 * pushed into the common API request parameters and passed to the listener. Other callbacks raise
 * a static counter that reports failure at ten. The cached getters read the stored values back.
 */
package com.dradenor.parent.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.b_2;
import com.baidu.location.e;
import com.baidu.location.g;
import com.yanzhenjie.permission.Action;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.permission.PermissionCheck;

import java.util.List;

public final class LocationUtils {
  public static final int FAIL_TIMES = 10;
  public static final LocationUtils INSTANCE = new LocationUtils();
  /**
   * Shared by every request in progress. It counts location callbacks and is reset to 0 by
   * locationFail and by a successful fix.
   */
  public static int times;

  private LocationUtils() {}

  /**
   * With a null activity nothing happens and the listener is never called. If permission is
   * denied, the listener gets a failed Location with code 167 and no client is passed on.
   */
  public static final void getLocation(Activity activity, final LocationUtils.LocationListener locationListener) {
    if (activity != null)
      PermissionCheck.checkPermission((Context)activity, (new Action<List<String>>() {
        @Override
        public final void onAction(List<String> list) {
          LocationUtils.getRealLocation(locationListener);
        }
      }), (new Action<List<String>>() {
        @Override
        public final void onAction(List<String> list) {
          LocationUtils.INSTANCE.locationFail((e)null, 167, locationListener);
        }
      }), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
  }

  public static final void getRealLocation(final LocationUtils.LocationListener locationListener) {
    final e locClient = new e((Context)BaseApplication.getApplication());
    locClient.a((b_2)(new b_2() {
      @Override
      public void onReceiveLocation(BDLocation bdLocation) {
        int locType;
        if (bdLocation != null) {
          // A null location gives type 0, which fails the accepted-type check and counts as one
          // more unusable callback.
          locType = bdLocation.i();
        } else {
          locType = 0;
        }

        try {
          // Location types accepted as a usable fix
          if (bdLocation != null && (locType == 61 || locType == 68 || locType == 161 || locType == 65 || locType == 66)) {
            Location location = new Location();
            location.setSucceed(true);
            location.setLocCode(locType);
            location.setLatitude(bdLocation.d());
            location.setLongitude(bdLocation.e());
            location.setHasRadius(bdLocation.h());
            location.setProvince(bdLocation.l());
            location.setCity(bdLocation.m());
            location.setDistrict(bdLocation.o());
            location.setRadius(bdLocation.f());

            try {
              // A missing or non-numeric city code makes parseInt throw. The error is swallowed
              // and cityCode stays 0, so its preference and request parameter are skipped later.
              String cityCode = bdLocation.n();
              location.setCityCode(Integer.parseInt(cityCode));
            } catch (Exception ignored) {
              ;
            }

            PreferenceUtils.put(CommonPreference.KEY_LOCATION_LAT, String.valueOf(location.getLatitude()));
            PreferenceUtils.put(CommonPreference.KEY_LOCATION_LON, String.valueOf(location.getLongitude()));
            // The radius is stored as accuracy only when the fix reports having one; otherwise 0
            // is stored.
            PreferenceUtils.put(CommonPreference.KEY_LOCATION_ACCU, location.getHasRadius() ? location.getRadius() : 0.0F);
            // Null text fields are not written, so the previously cached value stays.
            if ((location.getProvince() != null))
              PreferenceUtils.put(CommonPreference.KEY_LOCATION_PROVINCE, location.getProvince());

            if ((location.getCity() != null))
              PreferenceUtils.put(CommonPreference.KEY_LOCATION_CITY, location.getCity());

            if ((location.getDistrict() != null))
              PreferenceUtils.put(CommonPreference.KEY_LOCATION_DISTRICT, location.getDistrict());

            if (location.getCityCode() != 0)
              PreferenceUtils.put(CommonPreference.KEY_LOCATION_CITY_CODE, location.getCityCode());

            LocationUtils.updateLatAndLonParams(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
            LocationUtils.INSTANCE.updateLocationParams(location.getProvince(), location.getCity(), location.getDistrict(), location.getCityCode());
            LocationListener listener = locationListener;
            if (listener != null)
              listener.onLocation(location);

            locClient.b();
            LocationUtils.times = 0;
          }

          // Example: nine callbacks without a usable fix leave times at 9. The tenth raises it to
          // 10, and locationFail reports failure and resets it to 0.
          LocationUtils.times++;
          if (LocationUtils.times >= 10)
            LocationUtils.INSTANCE.locationFail(locClient, locType, locationListener);

        } catch (Exception exception) {
          // Any exception while reading or storing the fix, including one thrown by the listener,
          // is reported as a failure with the locType already read.
          LocationUtils.INSTANCE.locationFail(locClient, locType, locationListener);
        }

      }
    }));
    g locRequest = new g();
    locRequest.a("bd09ll");
    locRequest.a(1000);
    locRequest.a(g.a_2.Battery_Saving);
    locRequest.a(true);
    locRequest.b("parent");
    locClient.a(locRequest);
    locClient.a();
  }

  /**
   * Resets the shared counter and sends a Location with succeed false and the given code. Its text
   * stays empty and its coordinates stay zero. A null listener or client is skipped.
   */
  private final void locationFail(e locClient, int code, LocationListener locationListener) {
    times = 0;
    Location location = new Location();
    location.setSucceed(false);
    location.setLocCode(code);
    if (locationListener != null)
      locationListener.onLocation(location);

    if (locClient != null)
      locClient.b();

  }

  /**
   * Empty or null values and a zero city code are skipped, so a partial fix leaves the earlier
   * parameters in place.
   */
  private final void updateLocationParams(String province, String cityName, String area, int cityCode) {
    if (!TextUtils.isEmpty((CharSequence)province))
      ApiRequest.addCommonParam("province", province);

    if (!TextUtils.isEmpty((CharSequence)cityName))
      ApiRequest.addCommonParam("city", cityName);

    if (!TextUtils.isEmpty((CharSequence)area))
      ApiRequest.addCommonParam("area", area);

    if (cityCode != 0)
      ApiRequest.addCommonParam("cityCode", String.valueOf(cityCode));

  }

  /**
   * Reads the values written by the last successful fix in getRealLocation.
   */
  public static final String getCachedLat() {
    return PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LAT);
  }

  public static final String getCachedLon() {
    return PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LON);
  }

  public static final String getCachedProvince() {
    return PreferenceUtils.getString(CommonPreference.KEY_LOCATION_PROVINCE);
  }

  public static final String getCachedCity() {
    return PreferenceUtils.getString(CommonPreference.KEY_LOCATION_CITY);
  }

  public static final String getCachedArea() {
    return PreferenceUtils.getString(CommonPreference.KEY_LOCATION_DISTRICT);
  }

  public static final int getCachedCityCode() {
    return PreferenceUtils.getInt(CommonPreference.KEY_LOCATION_CITY_CODE);
  }

  public static final String getSelectProvince() {
    return PreferenceUtils.getString(CommonPreference.KEY_SELECT_PROVINCE);
  }

  public static final String getSelectCity() {
    return PreferenceUtils.getString(CommonPreference.KEY_SELECT_CITY);
  }

  /**
   * Uses the same skip-if-empty rule as updateLocationParams, but under the sProvince and sCity
   * keys.
   */
  public static final void updateSelectCityParams(String province, String cityName) {
    if (!TextUtils.isEmpty((CharSequence)province))
      ApiRequest.addCommonParam("sProvince", province);

    if (!TextUtils.isEmpty((CharSequence)cityName))
      ApiRequest.addCommonParam("sCity", cityName);

  }

  public static final void updateLatAndLonParams(String latitude, String longitude) {
    if (!TextUtils.isEmpty((CharSequence)latitude))
      ApiRequest.addCommonParam("lat", latitude);

    if (!TextUtils.isEmpty((CharSequence)longitude))
      ApiRequest.addCommonParam("lon", longitude);

  }

  public interface LocationListener {
    void onLocation(Location location);
  }

  /**
   * On failure only succeed and locCode are set; province, city and district stay empty strings.
   */
  public static final class Location {
    private boolean succeed;
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Holds the accepted type on success, or the code given to locationFail: the SDK type, or 167
     * when permission is denied.
     */
    private int locCode;
    private double latitude;
    private double longitude;
    private boolean hasRadius;
    private float radius;
    private int cityCode;

    public final boolean getSucceed() {
      return this.succeed;
    }

    public final void setSucceed(boolean succeed) {
      this.succeed = succeed;
    }

    public final String getProvince() {
      return this.province;
    }

    public final void setProvince(String province) {
      this.province = province;
    }

    public final String getCity() {
      return this.city;
    }

    public final void setCity(String city) {
      this.city = city;
    }

    public final String getDistrict() {
      return this.district;
    }

    public final void setDistrict(String district) {
      this.district = district;
    }

    public final int getLocCode() {
      return this.locCode;
    }

    public final void setLocCode(int locCode) {
      this.locCode = locCode;
    }

    public final double getLatitude() {
      return this.latitude;
    }

    public final void setLatitude(double latitude) {
      this.latitude = latitude;
    }

    public final double getLongitude() {
      return this.longitude;
    }

    public final void setLongitude(double longitude) {
      this.longitude = longitude;
    }

    public final boolean getHasRadius() {
      return this.hasRadius;
    }

    public final void setHasRadius(boolean hasRadius) {
      this.hasRadius = hasRadius;
    }

    public final float getRadius() {
      return this.radius;
    }

    public final void setRadius(float radius) {
      this.radius = radius;
    }

    public final int getCityCode() {
      return this.cityCode;
    }

    public final void setCityCode(int cityCode) {
      this.cityCode = cityCode;
    }
  }
}
