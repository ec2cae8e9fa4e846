/*
 * Suspend function object that returns the locally stored image path for a history sid, or null
 * when the store reports no local image.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.dradenor.calrevan.correct.v3.history.V3CorrectHistoryStore
import kotlinx.coroutines.CoroutineScope

class LocalImageLoader(
    private val sid: String,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        if (!V3CorrectHistoryStore.hasLocalImage(sid)) return null
        return V3CorrectHistoryStore.getLocalImagePath(sid)
    }
}
