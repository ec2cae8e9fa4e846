package com.dradenor.parent.utils

/**
 * The camera screens' shared settings: the photograph tab sets the orientation mode (1) each time
 * it opens its camera.
 */
object CameraConfig {
    @JvmField
    var orientationMode: Int = 0
}
