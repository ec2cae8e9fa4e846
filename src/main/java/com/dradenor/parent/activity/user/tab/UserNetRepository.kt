/*
 * Gathers the my-page network calls. Function-bar data and activity config go through a
 * CommonNetDataSource post with built inputs, and user info goes through UserInfoNetDataSource.
 * Both sources are constructor defaults that a caller can replace, and onCleared clears each of
 * them.
 */
package com.dradenor.parent.activity.user.tab

import com.baidu.homework.common.net.Net
import com.dradenor.base.data.datasource.CommonNetDataSource
import com.dradenor.base.data.repository.IRepository
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.common.net.model.v1.ActivityConfigList
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.common.net.model.v1.UserInfo

/**
 * 我的页面网络请求
 */
class UserNetRepository(
    private val mNetDataSource: CommonNetDataSource = CommonNetDataSource(),
    private val mUserInfoNetDataSource: UserInfoNetDataSource = UserInfoNetDataSource(),
) : IRepository {

    /**
     * 获取功能栏数据
     */
    suspend fun getFunctionData(
        listener: Net.SuccessListener<ParentUserMypage>?,
        errorListener: Net.ErrorListener?
    ) {
        // The input carries the grade read from UserUtil at the time of the call.
        mNetDataSource.post(
            ParentUserMypage.Input.buildInput(UserUtil.getUserGrade()),
            listener,
            errorListener
        )
    }

    /**
     * 获取活动数据
     */
    suspend fun getActiveData(
        type: String?,
        source: String?,
        listener: Net.SuccessListener<ActivityConfigList>?,
        errorListener: Net.ErrorListener?
    ) {
        mNetDataSource.post(
            ActivityConfigList.Input.buildInput(type, source),
            listener,
            errorListener
        )
    }

    /**
     * 获取用户信息
     */
    suspend fun getUserInfo(listener: Net.SuccessListener<UserInfo>?, errorListener: Net.ErrorListener?) {
        // keepRequest is false, so this request is not stored and the repository's onCleared will
        // not cancel it.
        mUserInfoNetDataSource.getUserInfo(false, listener, errorListener)
    }

    override fun onCleared() {
        mNetDataSource.onCleared()
        mUserInfoNetDataSource.onCleared()
    }
}
