/*
 * Packs three unrelated two-argument functions into one class: kind 0 hands a JSON request to the
 * launcher host and returns its result to a JS callback, kind 1 returns a Boolean, and any other
 * kind compares two cache entries. The result is cast unchecked to R, so the caller must choose R
 * to match the kind.
 */
package com.dradenor.calrevan.correct.v3.legacyui

import cache.CacheEntry
import com.baidu.homework.common.ui.widget.HybridWebView
import app.correct.CorrectLauncher
import coroutines.ElementContext
import com.syronix.router.FileProviderUtils
import org.json.JSONObject

/** Several two-argument lambdas in one class; [kind] selects the body that runs. */
internal class LegacyUiFunction<T1, T2, R>(private val kind: Int) : Function2<T1, T2, R> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: T1, p2: T2): R = (when (kind) {
        0 -> {
            val jsonObject = p1 as JSONObject
            val jsCallback = p2 as HybridWebView.JsCallback?
            CorrectLauncher.host?.let { host ->
                host.process(jsonObject)?.let { result ->
                    jsCallback?.call(result)
                }
            }
            Unit
        }
        1 -> {
            val activityWrapper = p1 as Boolean
            val interceptor = p2 as ElementContext.CoroutineContextElement
            activityWrapper || interceptor is FileProviderUtils
        }
        else -> {
            val compare1 = p1 as CacheEntry
            val compare2 = p2 as CacheEntry
            // Higher rank first, then older time first.
            val result = compare2.rank.compareTo(compare1.rank)
            // Equal ranks fall back to time: times 100 and 200 give a negative result, so the
            // entry with time 100 sorts first.
            if (result == 0) {
                compare1.time.compareTo(compare2.time)
            } else {
                result
            }
        }
    }) as R
}
