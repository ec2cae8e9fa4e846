package com.dradenor.calrevan.search

import com.dradenor.calrevan.search.model.ImageModel
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中查询原图是否已被压缩。
 */
class IsCompressedTask(
    private val model: ImageModel,
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Returns whatever the model reports; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = model.isCompressed()
}
