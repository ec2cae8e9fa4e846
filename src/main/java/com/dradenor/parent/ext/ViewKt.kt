package com.dradenor.parent.ext

import android.view.View
import java.util.concurrent.atomic.AtomicReference

/**
 * Sets a click listener that drops a click coming within [delayMillis] of the last accepted one.
 */
@JvmOverloads
fun View.setOnSingleClickListener(delayMillis: Long = 500L, onClick: (View) -> Unit) {
    setOnClickListener(ViewKtSetOnSingleClickListenerClosure(AtomicReference<Long?>(0L), delayMillis, onClick))
}
