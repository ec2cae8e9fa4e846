/*
 * Click listener that starts the new-chapter card's practice and skips clicks within 800 ms of the
 * last accepted one; listeners sharing the same AtomicReference throttle each other.
 */
package com.dradenor.parent.activity.practice.widget

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class NewChapterStartPracticeClickListener(private val lastClickTime: AtomicReference<Long?>,
private val card: PracticeMathNewChapterCardView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        // 防止800毫秒内重复点击
        if (now - (lastClickTime.get() ?: 0L) > 800) {
            lastClickTime.set(now)
            card.startPractice()
        }
    }
}
