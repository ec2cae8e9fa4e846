package com.dradenor.parent.activity.user.tab

import com.android.volley.Request
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.net.model.v1.UserInfo
import go.MessageDispatcher
import go.MessageHandler
import go.RequestSender

/**
 * 用户中心用户信息加载类
 *
 */
class UserInfoLoader : MessageHandler {

    /**
     * Pending responses are tracked per message type, so hasHandler and dispatch both go through
     * this one dispatcher.
     */
    private val requestCache = MessageDispatcher()

    private var pendingRequest: Request<*>? = null

    override fun hasHandler(type: Int): Boolean {
        return requestCache.hasHandler(type)
    }

    override fun dispatch(type: Int, data: Any?) {
            requestCache.dispatch(type, data)
    }

    /**
     * The listeners are wrapped with this loader as handler, so responses come back through
     * dispatch and can be dropped by release().
     */
    fun requestUserInfo(force : Boolean, listener: NetRequest.ResponseListener<UserInfo>?, errorListener: NetRequest.ErrorListener?){
        val (_listener, _errListener) = RequestSender.wrapListeners(this, listener, errorListener)

        // Only a forced request is kept so that release() can cancel it
        if (force){
            pendingRequest = UserUtil.requestUserInfo(AppInitializer2.getApplication(), _listener, _errListener)
        }else {
            UserUtil.requestUserInfo(AppInitializer2.getApplication(), _listener, _errListener)
        }
    }

    /**
     * Cancels only the last forced request; requestCache.reset() also discards any responses still
     * held.
     */
    fun release() {
        pendingRequest?.cancel()
        requestCache.reset()
    }
}
