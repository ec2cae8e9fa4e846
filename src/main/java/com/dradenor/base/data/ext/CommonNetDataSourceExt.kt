/*
 * Adapts CommonNetDataSource.postRequest, which reports through success and error listeners, to
 * coroutines. There are three request shapes: input only, input plus a File list, and input plus a
 * ByteArray list. Each shape has a suspend form that resumes one continuation with Result.success
 * or Result.failure. Each also has a Flow form, built with callbackFlow, that passes its producer
 * scope to listener classes. The imgs slot carries fileNames, and exactly one of localFiles or
 * localBytes is non-null.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.dradenor.base.data.datasource.CommonNetDataSource
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 异步发送请求（suspend函数，同步获取返回结果）
 */
suspend fun <T> CommonNetDataSource.postSync(
    input: InputBase
): Result<T> = suspendCancellableCoroutine { continuation ->
    postRequest<T>(
        input = input,
        imgs = null,
        localFiles = null,
        localBytes = null,
        listener = object : Net.SuccessListener<T>() {
            override fun onResponse(response: T) {
                // isActive is false once the continuation is cancelled or already resumed, so a
                // late or repeated callback is dropped rather than resuming twice, which would
                // throw IllegalStateException.
                if (continuation.isActive) {
                    // Passing null as the second argument means nothing extra runs if this value
                    // arrives after cancellation.
                    continuation.resume(Result.success(response), null)
                }
            }
        },
        errListener = object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                // NetError goes straight into Result.failure, so callers read it with
                // exceptionOrNull or getOrThrow instead of catching it here.
                if (continuation.isActive) {
                    continuation.resume(Result.failure(e), null)
                }
            }
        }
    )
}

/**
 * 异步发送请求（Flow函数，同步获取返回结果）
 */
fun <T> CommonNetDataSource.postFlow(
    input: InputBase
): Flow<Result<T>> = callbackFlow {
    // The producer scope this is passed to both listener objects, which are the path by which
    // responses reach this flow.
    postRequest<T>(
        input = input,
        imgs = null,
        localFiles = null,
        localBytes = null,
        listener = CommonNetDataSourceExtPostFlowClosure1x1(this),
        errListener = CommonNetDataSourceExtPostFlowClosure1x2(this)
    )
    // awaitClose suspends until the channel is closed or the collector cancels; without it,
    // callbackFlow throws when this block returns. No block is given, so nothing runs on close.
    awaitClose()
}


/**
 * 异步发送请求（suspend函数，传入File文件列表，同步获取返回结果）
 */
suspend fun <T> CommonNetDataSource.postFileListSync(
    input: InputBase,
    fileNames: List<String>,
    files: List<File>
): Result<T> = suspendCancellableCoroutine { continuation ->
    postRequest<T>(
        input = input,
        imgs = fileNames,
        localFiles = files,
        localBytes = null,
        listener = object : Net.SuccessListener<T>() {
            override fun onResponse(response: T) {
                // This is the same guard as in postSync: callbacks that arrive after cancellation
                // or a first resume are ignored.
                if (continuation.isActive) {
                    continuation.resume(Result.success(response), null)
                }
            }
        },
        errListener = object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(e), null)
                }
            }
        }
    )
}


/**
 * 异步发送请求（Flow函数，传入File文件列表，同步获取返回结果）
 */
fun <T> CommonNetDataSource.postFileListFlow(
    input: InputBase,
    fileNames: List<String>,
    files: List<File>
): Flow<Result<T>> = callbackFlow {
    // fileNames goes into imgs alongside localFiles, while localBytes stays null, so the File list
    // is the payload.
    postRequest<T>(
        input = input,
        imgs = fileNames,
        localFiles = files,
        localBytes = null,
        listener = CommonNetDataSourceExtPostFileListFlowClosure1x1(this),
        errListener = CommonNetDataSourceExtPostFileListFlowClosure1x2(this)
    )
    awaitClose()
}

/**
 * 异步发送请求（suspend函数，传入ByteArray文件列表，同步获取返回结果）
 */
suspend fun <T> CommonNetDataSource.postByteListSync(
    input: InputBase,
    fileNames: List<String>,
    fileBytes: List<ByteArray>
): Result<T> = suspendCancellableCoroutine { continuation ->
    postRequest<T>(
        input = input,
        imgs = fileNames,
        localFiles = null,
        localBytes = fileBytes,
        listener = object : Net.SuccessListener<T>() {
            override fun onResponse(response: T) {
                // This is the same guard; here imgs pairs fileNames with the ByteArray list
                // instead of with File objects.
                if (continuation.isActive) {
                    continuation.resume(Result.success(response), null)
                }
            }
        },
        errListener = object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                if (continuation.isActive) {
                    continuation.resume(Result.failure(e), null)
                }
            }
        }
    )
}

/**
 * 异步发送请求（Flow函数，传入ByteArray文件列表，同步获取返回结果）
 */
fun <T> CommonNetDataSource.postByteListFlow(
    input: InputBase,
    fileNames: List<String>,
    fileBytes: List<ByteArray>
): Flow<Result<T>> = callbackFlow {
    postRequest<T>(
        input = input,
        imgs = fileNames,
        localFiles = null,
        localBytes = fileBytes,
        listener = CommonNetDataSourceExtPostByteListFlowClosure1x1(this),
        errListener = CommonNetDataSourceExtPostByteListFlowClosure1x2(this)
    )
    // Like postFlow, this stays suspended until the channel closes or collection stops.
    awaitClose()
}
