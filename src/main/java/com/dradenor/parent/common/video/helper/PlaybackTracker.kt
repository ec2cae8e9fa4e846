package com.dradenor.parent.common.video.helper

import android.app.Activity
import android.os.SystemClock
import analytics.Analytics

/**
 * Times how long the video page is watched: resume starts a span, pause closes it, and track
 * reports the time gathered so far (VIDEO_PAGE_STAY_TIME, milliseconds) and starts again.
 */
class PlaybackTracker(private val activity: Activity?) {
    private var total = 0L
    private var spanStart = SystemClock.elapsedRealtime()

    fun pause() {
        if (spanStart > 0) {
            total += SystemClock.elapsedRealtime() - spanStart
            spanStart = 0
        }
    }

    fun resume() {
        if (spanStart == 0L) spanStart = SystemClock.elapsedRealtime()
    }

    fun track() {
        pause()
        if (total > 0) {
            Analytics.track("VIDEO_PAGE_STAY_TIME", "page", activity?.javaClass?.simpleName ?: "", "duration", total.toString())
        }
        total = 0
        resume()
    }
}
