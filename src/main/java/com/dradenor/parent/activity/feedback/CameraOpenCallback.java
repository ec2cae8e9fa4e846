package com.dradenor.parent.activity.feedback;

/**
 * The scan page's camera-open listener; ScanCodeLayout declares no events for it, so setting it
 * only marks that the page follows the camera's opening.
 */
public final class CameraOpenCallback implements ScanCodeLayout.CameraOpenListener {
}
