/*
 * Declares a single no-argument callback for implementers to receive.
 */
package com.dradenor.parent.activity.feedback

interface OnFeedbackDialogDestroyListener {
    fun feedbackDialogDestroyed()
}
