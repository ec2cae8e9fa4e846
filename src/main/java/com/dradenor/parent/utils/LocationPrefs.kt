package com.dradenor.parent.utils

import app.prefs.PreferenceHelper
import com.dradenor.parent.base.CommonPreference

/**
 * 位置信息读取工具类（基于 PreferenceHelper）
 */
object LocationPrefs {

    /**
     * 获取用户区县
     * @return 区县名称
     */
    fun getLocationDistrict(): String {
        // Reads a value stored elsewhere; this object only reads and never writes.
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_DISTRICT)
    }

    /**
     * 获取用户城市
     * @return 城市名称
     */
    fun getLocationCity(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_CITY)
    }

    /**
     * 获取用户城市行政编码
     * @return 城市行政编码
     */
    fun getLocationCityCode(): Int {
        // Returns whatever PreferenceHelper.getInt gives for a missing key, so a caller must not
        // assume a real code.
        return PreferenceHelper.getInt(CommonPreference.KEY_LOCATION_CITY_CODE)
    }

    /**
     * 获取用户省份
     * @return 省份名称
     */
    fun getLocationProvince(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_PROVINCE)
    }

    /** The stored latitude, as text (ImpNaImpl hands it to the IMP common data). */
    fun getLocationLat(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LAT)
    }

    /** The stored longitude, as text. */
    fun getLocationLon(): String {
        return PreferenceHelper.getString(CommonPreference.KEY_LOCATION_LON)
    }
}
