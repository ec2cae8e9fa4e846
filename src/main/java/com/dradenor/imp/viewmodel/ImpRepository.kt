/*
 * Forwards InputBase posts, with a success listener and an optional error listener, to one
 * CommonNetDataSource, and passes onCleared through to that same data source.
 */
package com.dradenor.imp.viewmodel

import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.CommonNetDataSource
import com.dradenor.base.data.repository.IRepository

/**
 * description: IMP的 请求处理层
 */
class ImpRepository(private val mDataSource: CommonNetDataSource = CommonNetDataSource()) :
    IRepository {
    /**
     * Returns the data source's nullable Request unchanged, without inspecting it.
     */
    suspend fun <T> post(
        input: InputBase,
        res: Net.SuccessListener<T>,
        errorListener: Net.ErrorListener? = null
    ): Request<*>? = mDataSource.post(input, res, errorListener)

    override fun onCleared() {
        mDataSource.onCleared()
    }
}
