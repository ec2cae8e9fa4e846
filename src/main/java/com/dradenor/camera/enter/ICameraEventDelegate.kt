package com.dradenor.camera.enter

import android.content.Context

/**
 * Events the camera hands to its host. The host (ICameraDelegate.getEventDelegate) overrides
 * what it handles; the defaults do nothing, since the camera itself has no web page screen.
 */
interface ICameraEventDelegate {
    /**
     * Opens [url] in the host's web page screen, or [defaultUrl] when [url] is empty.
     */
    fun goToWebActivity(context: Context, url: String?, defaultUrl: String) {
    }

    /**
     * Hands one performance step of the camera (its business id, step number and time) to the
     * host's behaviour records.
     */
    fun recordBehavior(businessId: String, number: Int, stepTime: String) {
    }
}
