/*
 * Fetches user info through UserUtil, wrapping the caller's success and error listeners before the
 * request is made. getUserInfo can store the returned request so that onCleared can cancel it.
 * onCleared then drops every registered listener reference through the shared
 * RequestListenerRefImpl, to which all three IRequestListenerRef methods forward.
 */
package com.dradenor.parent.activity.user.tab

import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.dradenor.base.data.datasource.IDataSource
import com.dradenor.base.data.datasource.net.DelegateListenerUtils
import com.dradenor.base.data.datasource.net.IRequestListenerRef
import com.dradenor.base.data.datasource.net.RequestListenerRefImpl
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.UserInfo

/**
 * 用户信息网络请求
 */
class UserInfoNetDataSource : IDataSource, IRequestListenerRef {

    private val delegate = RequestListenerRefImpl()

    private var mUserRequest: Request<*>? = null

    /**
     * 获取用户信息
     * keepRequest：true 保存请求，清理时取消
     */
    fun getUserInfo(
        keepRequest: Boolean,
        listener: Net.SuccessListener<UserInfo>?,
        errorListener: Net.ErrorListener?
    ) {
        // DelegateListenerUtils builds the wrapped pair, with this source passed in as the
        // IRequestListenerRef.
        val (delegateListener, delegateErrorListener) =
            createDelegateListener(listener, errorListener)
        // The request is stored only when keepRequest is true. A later kept call replaces the
        // stored reference, and requests that were not kept are never cancelled by onCleared.
        if (keepRequest) {
            mUserRequest = UserUtil.getUserInfo(
                AppEnvironment.getApplication(),
                delegateListener,
                delegateErrorListener
            )
        } else {
            UserUtil.getUserInfo(
                AppEnvironment.getApplication(),
                delegateListener,
                delegateErrorListener
            )
        }
    }

    fun <T : Any> createDelegateListener(
        listener: Net.SuccessListener<T>?,
        errorListener: Net.ErrorListener?
    ): Pair<Net.SuccessListener<T>, Net.ErrorListener> {
        return DelegateListenerUtils.createDelegateListener(this, listener, errorListener)
    }

    override fun onCleared() {
        // The request is cancelled before the listener refs are cleared. When nothing was kept,
        // the null check skips the cancel.
        mUserRequest?.cancel()
        onClearListeners()
    }

    override fun addListenerRef(key: Int, listener: Any?) {
        delegate.addListenerRef(key, listener)
    }

    override fun onClearListeners() {
        delegate.onClearListeners()
    }

    override fun removeListenerRef(key: Int): Boolean {
        return delegate.removeListenerRef(key)
    }
}
