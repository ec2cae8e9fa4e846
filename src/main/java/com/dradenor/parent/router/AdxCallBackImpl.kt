/*
 * Answers the ad module's queries through the route below, reading each value from location prefs,
 * the user's grade records, the user agent, the ROM type and the signed-in user. Every getter
 * except getLat and getLon first offers the call to the Robust PatchProxy under its own method
 * number, and runs its body only when no redirect claims it. Apart from the shared
 * changeQuickRedirect, no state is held, and init does nothing, so calls need no order.
 */
package com.dradenor.parent.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.adx.IAdxCallBack
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.LocationPrefs
import com.dradenor.parent.utils.RomUtils
import com.dradenor.parent.utils.UserAgentUtil

@Route(path = "/app/adx/adxCallBack")
class AdxCallBackImpl :IAdxCallBack{
    override fun getPlatformId(): Int {
        // Each method passes its own number to PatchProxy, and a redirect that supports it
        // supplies the return value in place of the body below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29561, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // The platform id is the stored location city code.
        return LocationPrefs.getLocationCityCode()
    }

    override fun getAppKey(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29558, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The app key is the user agent string built for the application context.
        return UserAgentUtil.getUserAgent(AppInitializer2.getApplication())

    }

    override fun getSlotId(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29560, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Any Throwable from the ROM check falls back to an empty string, so callers get "MIUI" or
        // "" and never an exception.
        return try {
            if (RomUtils.RomType.MIUI == RomUtils.getRomType()) {
                "MIUI"
            } else {
                ""
            }
        } catch (e: Throwable) {
            ""
        }

    }

    override fun getWidth(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29562, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Width, height and position carry the grade change time, school year grade and grade code
        // from UserUtil.
        return UserUtil.getGradeChangeTime()
    }


    override fun getHeight(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29563, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return UserUtil.getSchoolYearGrade()
    }

    override fun getPosition(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29557, arrayOf<Class<*>>(), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        return UserUtil.getGradeCode()

    }

    override fun getUid(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 29559, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var userId = UserManager.getInstance().getUid()
        // A uid of -1 is sent as an empty string, and any other value as its decimal text, so
        // 12345 becomes "12345".
        return if (userId != null && userId == -1L){
            ""
        } else {
            userId.toString()
        }
    }

    /**
     * Latitude and longitude skip PatchProxy and come straight from LocationPrefs.
     */
    override fun getLat(): String = LocationPrefs.getLocationLat()

    override fun getLon(): String = LocationPrefs.getLocationLon()

    override fun init(context: Context?) {}


    companion object {
        /**
         * This field is shared by every method of this class, and while it stays null no method is
         * redirected.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
