/*
 * Wraps a CommonNetDataSource and offers listener-based posts that forward every argument to it
 * and return whatever Request<*>? it gives back. The default constructor builds a new data source,
 * or a caller may pass one in. The extension functions in the ext package reach that same instance
 * through mNetDataSource. onCleared is the IRepository hook, and it passes clearing on to the data
 * source.
 */
package com.dradenor.base.data.repository

import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.CommonNetDataSource
import java.io.File

/**
 * @sample
 * val repository = CommonNetRepository()
 * // 请求测试接口
 * val data=repository.postSync<DataClass>(TestInput())
 *
 * override fun onCleared() {
 *     super.onCleared()
 *     // 请求结束后进行销毁
 *     repository.onCleared()
 * }
 */
public class CommonNetRepository(
    internal val mNetDataSource: CommonNetDataSource = CommonNetDataSource(),
) : IRepository {


    /**
     * Delegates to the data source and returns its Request<*> result, which may be null.
     */
    public suspend fun <T> post(
        input: InputBase, listener: Net.SuccessListener<T>, errorListener: Net.ErrorListener?
    ): Request<*>? {
        return mNetDataSource.post(input, listener, errorListener)
    }


    /**
     * files and errorListener may be null. Both are passed on as given, so how null files are
     * handled is up to the data source.
     */
    public suspend fun <T> postFileList(
        input: InputBase,
        fileNames: List<String>,
        files: List<File>?,
        listener: Net.SuccessListener<T>,
        errorListener: Net.ErrorListener?
    ): Request<*>? {
        return mNetDataSource.postFileList(input, fileNames, files, listener, errorListener)
    }


    public suspend fun <T> postByteList(
        input: InputBase,
        fileNames: List<String>,
        fileBytes: List<ByteArray>?,
        listener: Net.SuccessListener<T>,
        errorListener: Net.ErrorListener?
    ): Request<*>? {
        return mNetDataSource.postByteList(input, fileNames, fileBytes, listener, errorListener)
    }

    public override fun onCleared() {
        mNetDataSource.onCleared()
    }
}
