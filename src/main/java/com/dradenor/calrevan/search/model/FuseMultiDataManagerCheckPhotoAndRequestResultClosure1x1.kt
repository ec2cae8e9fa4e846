/*
 * Exposes a model's optimize flag as a suspending callable and ignores the coroutine scope it
 * receives.
 */
package com.dradenor.calrevan.search.model

import kotlinx.coroutines.CoroutineScope

class FuseMultiDataManagerCheckPhotoAndRequestResultClosure1x1(
    private val model: FuseMultiModel
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return model.optimize
    }
}
