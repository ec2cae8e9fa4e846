/*
 * Adds coroutine-style calls to CommonNetRepository, each forwarding its arguments unchanged to
 * the repository's mNetDataSource. Functions ending in Sync suspend and return one
 * kotlin.Result<T>. Those ending in Flow return a Flow<Result<T>> without suspending.
 * mNetDataSource is internal, so these extensions compile only inside the module that declares the
 * repository.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.model.v1.common.InputBase
import java.io.File

/**
 * T is not checked here: the caller picks it, as in postSync<DataClass>, and the same T goes to
 * the data source.
 */
public suspend fun <T> com.dradenor.base.data.repository.CommonNetRepository.postSync(input: InputBase): kotlin.Result<T> {
    return mNetDataSource.postSync(input)
}


public fun <T> com.dradenor.base.data.repository.CommonNetRepository.postFlow(input: InputBase): kotlinx.coroutines.flow.Flow<kotlin.Result<T>> {
    return mNetDataSource.postFlow(input)
}


public suspend fun <T> com.dradenor.base.data.repository.CommonNetRepository.postFileListSync(
    input: InputBase,
    fileNames: List<String>,
    files: List<File>
): kotlin.Result<T> {
    return mNetDataSource.postFileListSync(input, fileNames, files)
}


public fun <T> com.dradenor.base.data.repository.CommonNetRepository.postFileListFlow(
    input: InputBase,
    fileNames: List<String>,
    files: List<File>
): kotlinx.coroutines.flow.Flow<kotlin.Result<T>> {
    return mNetDataSource.postFileListFlow(input, fileNames, files)
}

public suspend fun <T> com.dradenor.base.data.repository.CommonNetRepository.postByteListSync(
    input: InputBase,
    fileNames: List<String>,
    fileBytes: List<ByteArray>
): kotlin.Result<T> {
    return mNetDataSource.postByteListSync(input, fileNames, fileBytes)
}

public fun <T> com.dradenor.base.data.repository.CommonNetRepository.postByteListFlow(
    input: InputBase,
    fileNames: List<String>,
    fileBytes: List<ByteArray>
): kotlinx.coroutines.flow.Flow<kotlin.Result<T>> {
    return mNetDataSource.postByteListFlow(input, fileNames, fileBytes)
}
