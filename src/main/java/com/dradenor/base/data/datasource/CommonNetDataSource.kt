/*
 * Base data source that sends posts through Net after passing the caller's success and error
 * listeners through DelegateListenerUtils along with this object. The three suspend entry points
 * all feed postRequest, which picks a file upload, a byte upload or a plain post. Listener
 * references live in a RequestListenerRefImpl, which onCleared empties.
 */
package com.dradenor.base.data.datasource

import com.android.volley.Request
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.net.DelegateListenerUtils
import com.dradenor.base.data.datasource.net.IRequestListenerRef
import com.dradenor.base.data.datasource.net.RequestListenerRefImpl

import java.io.File

import kotlin.Pair

/**
 * 数据源基类
 * */
open class CommonNetDataSource : IDataSource, IRequestListenerRef {

    /**
     * All three IRequestListenerRef methods forward to this instance, so its contents are what
     * onCleared empties.
     */
    private val delegate = RequestListenerRefImpl()

    override fun onCleared() {
        onClearListeners()
    }

    internal fun <T> postRequest(
        input: InputBase,
        imgs: List<String>? = null,
        localFiles: List<File>? = null,
        localBytes: List<ByteArray>? = null,
        listener: Net.SuccessListener<T>?,
        errListener: Net.ErrorListener?
    ): Request<*>? {
        // Net receives these wrapped listeners instead of the caller's originals.
        val (singleton, delegateErrListener) = createDelegateListener(listener, errListener)

        // 有图片名时按文件或字节上传，否则普通请求
        return when {
            // Files take priority: if imgs comes with both localFiles and localBytes, only the
            // files are sent, and imgs without either list falls to a plain post that ignores
            // imgs.
            imgs != null && localFiles != null -> {
                Net.postFiles(
                    AppContext.getApplication(),
                    input,
                    imgs,
                    localFiles,
                    singleton,
                    delegateErrListener
                )
            }

            imgs != null && localBytes != null -> {
                Net.postBytes(
                    AppContext.getApplication(),
                    input,
                    imgs,
                    localBytes,
                    singleton,
                    delegateErrListener
                )
            }

            else -> {
                Net.post(
                    AppContext.getApplication(),
                    input,
                    singleton,
                    delegateErrListener
                )
            }
        }
    }

    /**
     * Despite the suspend modifier this does not suspend; it returns Net's Request, or null, at
     * once.
     */
    suspend fun <T> post(
        base: InputBase,
        listener: Net.SuccessListener<T>?,
        errListener: Net.ErrorListener?
    ) = postRequest(
        base,
        null,
        null,
        null,
        listener,
        errListener
    )

    /**
     * Uploads files only when both imgs and localFiles are non-null; a null in either gives a
     * plain post.
     */
    suspend fun <T> postFileList(
        base: InputBase,
        imgs: List<String>?,
        localFiles: List<File>?,
        listener: Net.SuccessListener<T>?,
        errListener: Net.ErrorListener?
    ) = postRequest(
        base,
        imgs,
        localFiles,
        null,
        listener,
        errListener
    )

    /**
     * Likewise, bytes are uploaded only when both imgs and localBytes are non-null.
     */
    suspend fun <T> postByteList(
        base: InputBase,
        imgs: List<String>?,
        localBytes: List<ByteArray>?,
        listener: Net.SuccessListener<T>?,
        errListener: Net.ErrorListener?
    ) = postRequest(
        base,
        imgs,
        null,
        localBytes,
        listener,
        errListener
    )

    /**
     * Public, so other Net calls can wrap their listeners the same way; this data source is passed
     * as the IRequestListenerRef.
     */
    fun <T> createDelegateListener(
        listener: Net.SuccessListener<T>?,
        errListener: Net.ErrorListener?
    ): Pair<Net.SuccessListener<T>?, Net.ErrorListener?> {
        return DelegateListenerUtils.createDelegateListener(this, listener, errListener)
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
