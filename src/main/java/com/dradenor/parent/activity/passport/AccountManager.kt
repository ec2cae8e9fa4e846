/*
 * Reads and writes third-party login data through PreferenceHelper: a WeChat code and state, and a
 * QQ open id, access token and expiry. It also builds session ids and expiry timestamps. Every
 * method first hands its arguments to PatchProxy with changeQuickRedirect, and when the result
 * reports isSupported it returns that result and skips its own body. saveQqAuth passes expires_in
 * through generateNonce, so getQqExpiresIn returns an absolute millisecond time, not a count of
 * seconds.
 */
package com.dradenor.parent.activity.passport

import android.text.TextUtils
import app.prefs.IntParser
import app.prefs.PreferenceHelper
import com.baidu.homework.common.utils.StringUtils
import app.share.WxShareHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2

object AccountManager {

    /**
     * Shared by every PatchProxy.proxy call in this object; each call passes null as the receiver
     * and true for the static flag.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取APP_ID
     */
    @JvmStatic
    fun getAppId(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20722, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else WxShareHelper.APP_ID
    }

    /**
     * 生成SessionId
     */
    @JvmStatic
    fun generateSessionId(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20723, arrayOf<Class<*>>(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val builder = StringBuilder("")
        // The CUID part is optional: with an empty CUID the id is md5 of the millisecond time
        // alone, otherwise md5(md5(cuid) + millis); getCuid is called once for the check and again
        // for the hash.
        if (!TextUtils.isEmpty(AppInitializer2.getCuid())) {
            builder.append(StringUtils.md5(AppInitializer2.getCuid()))
        }
        // The current time makes calls in different milliseconds give different ids for the same
        // CUID, while two calls within the same millisecond give the same id.
        builder.append(System.currentTimeMillis())
        return StringUtils.md5(builder.toString())
    }

    /**
     * 把有效期秒数换算成以当前时间为起点的毫秒时间戳
     */
    @JvmStatic
    fun generateNonce(oldNonce: String?): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(oldNonce), null, changeQuickRedirect, true, 20729, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val currentTime = System.currentTimeMillis()
        // Worked case: oldNonce "7200" at currentTime 1,000,000 gives 1,000,000 + 7,200,000 =
        // "8200000"; a parsed value of 0 yields just the current time.
        val newNonce = IntParser.parseLongOrDefault(0L, oldNonce)
        return (currentTime + newNonce * 1000L).toString()
    }

    @JvmStatic
    fun getWxCode(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20727, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else PreferenceHelper.getString(ThirdPartyPreference.WX_CODE)
    }

    @JvmStatic
    fun getWxState(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20728, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else PreferenceHelper.getString(ThirdPartyPreference.WX_STATE)
    }

    @JvmStatic
    fun isWxAuthMissing(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20726, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        // Missing when either value is empty, so a code without a state, or a state without a
        // code, still counts as missing.
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else TextUtils.isEmpty(getWxCode()) || TextUtils.isEmpty(getWxState())
    }

    @JvmStatic
    fun clearWxAuth() {
        if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20725, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Writes empty strings instead of removing the keys, and empty is what isWxAuthMissing
        // treats as missing.
        PreferenceHelper.putString(ThirdPartyPreference.WX_CODE, "")
        PreferenceHelper.putString(ThirdPartyPreference.WX_STATE, "")
    }

    /**
     * This check and the two hasQq checks below test stored strings for emptiness only; none of
     * them compares the stored expiry with the current time.
     */
    @JvmStatic
    fun hasQqOpenId(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20731, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !TextUtils.isEmpty(PreferenceHelper.getString(ThirdPartyPreference.QQ_OPEN_ID))
    }

    @JvmStatic
    fun hasQqAccessToken(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20733, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !TextUtils.isEmpty(PreferenceHelper.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN))
    }

    @JvmStatic
    fun hasQqExpiresIn(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20734, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else !TextUtils.isEmpty(PreferenceHelper.getString(ThirdPartyPreference.QQ_EXPIRES_IN))
    }

    @JvmStatic
    fun getQqOpenId(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20732, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else PreferenceHelper.getString(ThirdPartyPreference.QQ_OPEN_ID)
    }

    @JvmStatic
    fun getQqAccessToken(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20735, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else PreferenceHelper.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN)
    }

    @JvmStatic
    fun getQqExpiresIn(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 20736, arrayOf<Class<*>>(), String::class.java)
        return if (proxy.isSupported) {
            proxy.result as String
        } else PreferenceHelper.getString(ThirdPartyPreference.QQ_EXPIRES_IN)
    }

    @JvmStatic
    fun saveQqAuth(openId: String?, access_token: String?, expires_in: String?) {
        if (PatchProxy.proxy(arrayOf(openId, access_token, expires_in), null, changeQuickRedirect, true, 20730, arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A call writes all three keys or none: if any argument is null or empty nothing is
        // stored, so earlier QQ data is not partly overwritten.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)) {
            PreferenceHelper.putString(ThirdPartyPreference.QQ_OPEN_ID, openId)
            PreferenceHelper.putString(ThirdPartyPreference.QQ_ACCESS_TOKEN, access_token)
            // The expiry is stored as a deadline counted from now, e.g. "7200" becomes currentTime
            // + 7,200,000 as a string.
            PreferenceHelper.putString(ThirdPartyPreference.QQ_EXPIRES_IN, generateNonce(expires_in))
        }
    }
}
