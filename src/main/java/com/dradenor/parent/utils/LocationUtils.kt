/*
 * Runs a one-shot location lookup and caches the result. getLocation first asks for
 * coarse-location permission, then getRealLocation starts a new client that reports about once a
 * second. The first report whose code is in the success set becomes a Location: it is written to
 * preferences, passed to the listener, and the client is stopped. Other reports increase the
 * shared times counter, and the tenth one in a row goes through locationFail. The getCached*
 * getters read the stored values back, and the update* methods copy non-empty values into
 * RequestParams.
 */
package com.dradenor.parent.utils

import android.Manifest
import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.common.net.RequestParams
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.CommonPreference
import com.dradenor.permission.PermissionRequester

object LocationUtils {

    /**
     * Receives either a filled success Location or a failure Location whose locCode holds the
     * result or failure code.
     */
    interface LocationListener {
        fun onLocation(location: Location)
    }

    /**
     * Mutable result holder. On failure only succeed and locCode are set; every other field keeps
     * its default of 0, false or empty string.
     */
    class Location {
        var succeed = false
        var latitude: Double = 0.toDouble()
        var longitude: Double = 0.toDouble()
        var hasRadius: Boolean = false
        var radius: Float = 0.toFloat()
        var locCode: Int = 0
        var cityCode: Int = 0

        var province: String? = ""
        var city: String? = ""
        var district: String? = ""
    }

    /**
     * With a null activity nothing happens and the listener is never called. After the permission
     * is granted, an exception while starting the client is reported as code -1. A denial is
     * reported as code 167.
     */
    @JvmStatic
    fun getLocation(activity: Activity?, locationListener: LocationListener?) {
        if (activity != null) {
            PermissionRequester.request(
                activity, {
                    try {
                        getRealLocation(locationListener)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        locationFail(null, -1, locationListener)
                    }
                }, {
                    locationFail(null, 167, locationListener)
                }, Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }


    }

    /**
     * Counts non-success reports in a row and is shared by every client that getRealLocation
     * starts. It is reset to 0 on success and inside locationFail.
     */
    @JvmField
    var times: Int = 0

    /**
     * Each call builds a new client. The privacy flag is set before the client is constructed, and
     * the listener is registered before start so no report is missed.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun getRealLocation(locationListener: LocationListener?) {
        LocationClient.setAgreePrivacy(true)
        val locClient = LocationClient(AppEnvironment.getContext())
        locClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(loc: BDLocation?) {
                // A null report counts as code 0, which is outside the success set, so it counts
                // toward the retry limit.
                val locationType = loc?.locType ?: 0
                try {
                    if (loc != null) {
                        // 视为定位成功的结果码
                        when (locationType) {
                            61, 68, 65, 66, 160, 161 -> {
                                val location = Location()
                                location.succeed = true
                                location.locCode = locationType
                                location.latitude = loc.latitude
                                location.longitude = loc.longitude
                                location.hasRadius = loc.hasRadius()
                                location.radius = loc.radius

                                location.province = loc.province
                                location.city = loc.city
                                location.district = loc.district
                                // A missing or non-numeric city code is ignored and leaves
                                // cityCode at 0, so it is not cached further down.
                                try {
                                    location.cityCode = loc.cityCode.toInt()
                                } catch (e: Exception) {
                                }

                                var address: String = loc.addrStr ?: ""
                                if (!TextUtils.isEmpty(address)) {
                                    // Only the first 50 characters are kept, so a 60-character
                                    // address stores characters 0 to 49. An empty address is still
                                    // stored as an empty string.
                                    if (address.length > 50) {
                                        address = address.substring(0, 50)
                                    }
                                }

                                // 缓存到本地
                                PreferenceHelper.put(CommonPreference.KEY_LOCATION_ADDR, address)
                                PreferenceHelper.put(
                                    CommonPreference.KEY_LOCATION_LAT,
                                    location.latitude.toString()
                                )
                                PreferenceHelper.put(
                                    CommonPreference.KEY_LOCATION_LON,
                                    location.longitude.toString()
                                )

                                // Stores 0f when the fix has no radius, which reads the same as a
                                // radius of zero.
                                PreferenceHelper.put(CommonPreference.KEY_LOCATION_ACCU, if (location.hasRadius) location.radius else 0f)

                                // Null names are skipped, so any value cached by an earlier fix
                                // stays in place.
                                if (location.province != null) {
                                    PreferenceHelper.put(CommonPreference.KEY_LOCATION_PROVINCE, location.province)
                                }
                                if (location.city != null) {
                                    PreferenceHelper.put(CommonPreference.KEY_LOCATION_CITY, location.city)
                                }
                                if (location.district != null) {
                                    PreferenceHelper.put(CommonPreference.KEY_LOCATION_DISTRICT, location.district)
                                }
                                if (location.cityCode != 0) {
                                    PreferenceHelper.put(CommonPreference.KEY_LOCATION_CITY_CODE, location.cityCode)
                                }

                                if (locationListener != null) {
                                    locationListener.onLocation(location)
                                }
                                // Stopping ends the periodic reports, and return skips the retry
                                // counting below.
                                locClient.stop()
                                times = 0
                                return
                            }
                        }
                    }

                    // For example, with reports every 1000 ms, ten failing reports (about ten
                    // seconds) end the request with the last code.
                    times++
                    if (times >= 10) {
                        locationFail(locClient, locationType, locationListener)
                    }
                } catch (e: Exception) {
                    // An exception during processing fails the request at once instead of waiting
                    // for ten attempts.
                    locationFail(locClient, locationType, locationListener)
                }

            }
        })

        // Asks for bd09ll coordinates, one report per 1000 ms, battery-saving mode, and address
        // details so that province, city, district and addrStr are filled.
        val option = LocationClientOption()
        option.setCoorType("bd09ll")
        option.scanSpan = 1000
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
        option.setIsNeedAddress(true)
        option.setProdName("parent")
        locClient.locOption = option
        locClient.start()
    }

    /**
     * locClient is null when the failure happens before any client exists, as on the permission
     * and start-error paths.
     */
    private fun locationFail(
        locClient: LocationClient?,
        locCode: Int,
        locationListener: LocationListener?
    ) {
        times = 0
        val location = Location()
        location.succeed = false
        location.locCode = locCode
        locationListener?.onLocation(location)
        locClient?.stop()
    }

    /**
     * Copies only non-empty names into RequestParams and skips a cityCode of 0.
     */
    private fun updateLocationParams(province: String?, city: String?, area: String?, cityCode: Int) {
        if (!TextUtils.isEmpty(province)) {
            RequestParams.put("province", province)
        }
        if (!TextUtils.isEmpty(city)) {
            RequestParams.put("city", city)
        }
        if (!TextUtils.isEmpty(area)) {
            RequestParams.put("area", area)
        }
        if (cityCode != 0) {
            RequestParams.put("cityCode", cityCode.toString())
        }
    }

    /**
     * Returns the text last written by a successful fix, in Double.toString form.
     */
    @JvmStatic
    fun getCachedLat(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LAT)
    }

    @JvmStatic
    fun getCachedLon(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LON)
    }
    @JvmStatic
    fun getCachedProvince(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_PROVINCE)
    }

    @JvmStatic
    fun getCachedCity(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_CITY)
    }

    @JvmStatic
    fun getCachedArea(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_DISTRICT)
    }

    /**
     * Written only when a fix had a non-zero city code.
     */
    @JvmStatic
    fun getCachedCityCode() = PreferenceHelper.getInt(CommonPreference.KEY_LOCATION_CITY_CODE)

    /**
     * Reads the selected-region keys, which nothing in this object writes.
     */
    @JvmStatic
    fun getSelectProvince(): String = PreferenceHelper.getString(CommonPreference.KEY_SELECT_PROVINCE)

    @JvmStatic
    fun getSelectCity(): String = PreferenceHelper.getString(CommonPreference.KEY_SELECT_CITY)

    @JvmStatic
    fun updateSelectCityParams(province: String?, city: String?) {
        if (!TextUtils.isEmpty(province)) {
            RequestParams.put("sProvince", province)
        }
        if (!TextUtils.isEmpty(city)) {
            RequestParams.put("sCity", city)
        }
    }

    /**
     * Pairs with getCachedLat and getCachedLon. Null or empty values are not put.
     */
    @JvmStatic
    fun updateLatAndLonParams(lat: String?, lon: String?) {
        if (!TextUtils.isEmpty(lat)) {
            RequestParams.put("lat", lat)
        }
        if (!TextUtils.isEmpty(lon)) {
            RequestParams.put("lon", lon)
        }
    }

}
