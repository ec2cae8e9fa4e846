/*
 * Reads the whole file at path inside a suspend call, and runCatching turns any thrown exception
 * into null.
 */
package com.dradenor.calrevan.correct.v3.ui

import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * 读取本地文件字节。
 *
 * 路径不是文件或读取失败时返回 null。
 */
class ReadFileBytes(private val path: String) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope): ByteArray? = runCatching {
        File(path).takeIf { it.isFile }?.readBytes()
    }.getOrNull()
}
