package com.dradenor.parent.activity.feedback

/**
 * The host (activity or fragment) a feedback prompt is tied to: FeedbackHelper tells it when the
 * prompt is done, and it stops observing and dismisses the prompt.
 */
interface FeedbackLifecycleListener {
    fun onHostDestroyed()
}
