package com.dradenor.camera.util

import android.view.View
import android.view.ViewGroup

/**
 * The demo (example) layout shown over the camera: it can send its example picture on as if it
 * were taken (the camera screen gives that action), be hidden, or be taken off the screen.
 */
class CameraDemoViewController(
    private val demoLayout: View,
    private val uploadAction: Runnable
) {
    fun uploadDemo() {
        uploadAction.run()
    }

    fun hideDemoLayout() {
        demoLayout.visibility = View.GONE
    }

    fun removeDemoLayout() {
        (demoLayout.parent as? ViewGroup)?.removeView(demoLayout)
    }
}
