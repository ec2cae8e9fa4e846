/*
 * Wraps the network calls used after a third-party login: it sends WeChat token data through
 * LoginApi and fetches user info through UserInfoNetDataSource. Results arrive through the passed
 * listeners, not as return values, even though the methods are suspend. Only the latest token
 * request is kept, so onCleared can cancel it and then let the data source clean up its own work.
 */
package com.dradenor.parent.activity.passport

import com.android.volley.Request
import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.Net.ErrorListener
import com.baidu.homework.common.net.Net.SuccessListener
import com.dradenor.api.LoginApi
import com.dradenor.api.model.AccessTokenResult
import com.dradenor.base.data.repository.IRepository
import com.dradenor.parent.activity.user.tab.UserInfoNetDataSource
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.UserInfo

/**
 * 描述：持久层
 */

class UserPassportCommonRepository(private val mUserInfoNetDataSource :UserInfoNetDataSource = UserInfoNetDataSource()) :IRepository{

    //上传信息的请求，清理时取消
    private var mUploadingRequest : Request<*>? = null


    /**
     * 发送微信token
     */
    suspend fun setAccessToken(accessToken :String?, refreshToken :String?
                               ,openid:String?,unionid :String?, expiresIn:Long,
                               nickname:String?,avatar :String?, scope : String?,
                               listener : Callback<AccessTokenResult>? ,errorListener : ErrorListener?){
        // Each call overwrites the held request, so an earlier request still in flight is no
        // longer cancelled by onCleared.
        mUploadingRequest = LoginApi.getInstance().requestAccessToken(
            AppEnvironment.getContext(), accessToken, refreshToken, openid,unionid,
            expiresIn,nickname,avatar,scope,listener, errorListener
        )
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(listener : SuccessListener<UserInfo>?, errorListener : ErrorListener?){
        mUserInfoNetDataSource.getUserInfo(true, listener, errorListener)
    }


     override fun onCleared() {
         mUploadingRequest?.cancel()
         mUserInfoNetDataSource.onCleared()
    }
}
