/*
 * Keeps WeChat and QQ login data in preferences through PreferenceHelper, and builds the WeChat
 * login state string. The WeChat callback code and state are saved together, read back one by one,
 * and cleared by writing empty strings. isWXResultInfoEmpty therefore reports true after a clear,
 * or when either value is blank. QQ data is written only when all three inputs are non-empty, and
 * its expiry is stored as an absolute epoch-millisecond time rather than the given duration. The
 * login type is an int in preferences, and clearing it writes 0.
 */
package com.dradenor.parent.activity.passport

import android.text.TextUtils
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.utils.wechat.WxConstants

/**
 * 描述：第三方登录
 */

object ThirdPartyLoginUtil {




    @JvmStatic
    fun getWxAppId() :String {
        return WxConstants.APP_ID
    }

    /**
     * 生成微信登录state：盐值md5与时间戳拼接后再取md5
     */
    @JvmStatic
    fun getWXState() : String{
        val state = StringBuilder("")
        // The salt's md5 is prepended only when a salt exists; otherwise only the timestamp is
        // hashed.
        if(!TextUtils.isEmpty(AppEnvironment.getSalt())){
            var saltmd5 = StringUtil.md5(AppEnvironment.getSalt())
            state.append(saltmd5)
        }
        // The result is the md5 of the salt md5 followed by the decimal millisecond string, so
        // calls made in different milliseconds give different states.
        val timeStamp = System.currentTimeMillis().toString()
        state.append(timeStamp)
        val stateStr = StringUtil.md5(state.toString())

        return stateStr
    }

    /**
     * 保存微信回调信息
     */
    @JvmStatic
    fun saveWXResultInfo(code : String, state : String){
        PreferenceHelper.put(ThirdPartyPreference.WX_CODE, code)
        PreferenceHelper.put(ThirdPartyPreference.WX_STATE, state)
    }

    /**
     * 清除微信回调信息
     */
    @JvmStatic
    fun clearWXResultInfo(){
        PreferenceHelper.put(ThirdPartyPreference.WX_CODE, "")
        PreferenceHelper.put(ThirdPartyPreference.WX_STATE, "")
    }
    
    /**
     * 微信回调信息是否为空
     */
    @JvmStatic
    fun isWXResultInfoEmpty() : Boolean{
        return TextUtils.isEmpty(getWXCodeValue()) || TextUtils.isEmpty(getWXStateValue())
    }

    @JvmStatic
    fun getWXCodeValue(): String {
        return PreferenceHelper.getString(ThirdPartyPreference.WX_CODE)
    }


    @JvmStatic
    fun getWXStateValue(): String {
        return PreferenceHelper.getString(ThirdPartyPreference.WX_STATE)
    }

    /**
     * 获取QQ过期时间
     */
    @JvmStatic
    fun getExpiresValue(expires : String):String{
       // Turns a duration in seconds into an absolute time. For example, expires "7200" at now =
       // 1,000,000 ms gives "8200000". The 0 passed to NumberUtils is the fallback, which yields
       // the current time.
       return (System.currentTimeMillis() + 1000L * NumberUtils.toLong(expires, 0)).toString()
    }

    /**
     * 保存QQ回调信息
     */
    @JvmStatic
    fun saveQQLoginInfo(openid : String, access_Token : String, expires_in : String){
        // If any argument is empty, nothing is written, so earlier QQ values stay in place.
        if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(access_Token) && !TextUtils.isEmpty(expires_in)) {
            PreferenceHelper.put(ThirdPartyPreference.QQ_OPEN_ID, openid)
            PreferenceHelper.put(ThirdPartyPreference.QQ_ACCESS_TOKEN, access_Token)
            PreferenceHelper.put(ThirdPartyPreference.QQ_EXPIRES_IN, getExpiresValue(expires_in))
        }
    }

    @JvmStatic
    fun isQQOpenIdNotEmpty() : Boolean{
        return !TextUtils.isEmpty(PreferenceHelper.getString(ThirdPartyPreference.QQ_OPEN_ID))
    }
    @JvmStatic
    fun getQQOpenId(): String {
        return PreferenceHelper.getString(ThirdPartyPreference.QQ_OPEN_ID)
    }

    @JvmStatic
    fun isQQAccessTokenNotEmpty() : Boolean{
        return !TextUtils.isEmpty(PreferenceHelper.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN))
    }

    @JvmStatic
    fun isQQExpiresInNotEmpty() : Boolean{
        return !TextUtils.isEmpty(PreferenceHelper.getString(ThirdPartyPreference.QQ_EXPIRES_IN))
    }

    @JvmStatic
    fun getQQAccessToken(): String {
        return PreferenceHelper.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN)
    }


    /**
     * Holds the absolute millisecond time from getExpiresValue, not the raw seconds received.
     */
    @JvmStatic
    fun getQQExpiresIn(): String {
        return PreferenceHelper.getString(ThirdPartyPreference.QQ_EXPIRES_IN)
    }

    /**
     * 保存登录类型
     */
    @JvmStatic
    fun setLoginType(type : Int){
        PreferenceHelper.put(ThirdPartyPreference.LOGIN_TYPE, type)
    }

    /**
     * 清除登录类型
     */
    @JvmStatic
    fun clearLoginType(){
        PreferenceHelper.put(ThirdPartyPreference.LOGIN_TYPE, 0)
    }

    /**
     * 获取登录类型
     */
    @JvmStatic
    fun getLoginType() : Int{
        return PreferenceHelper.getInt(ThirdPartyPreference.LOGIN_TYPE)
    }
}
