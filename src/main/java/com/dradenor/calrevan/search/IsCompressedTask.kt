package com.dradenor.calrevan.search

import com.dradenor.calrevan.search.model.FuseMultiModel
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中查询原图是否已被压缩。
 */
class IsCompressedTask(
    private val model: FuseMultiModel,
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Returns whether the page image was optimized (compressed); the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = model.optimize
}
