package app.camera.callback

/** The crop modes that a mode's crop screen is opened in (CropIntentBuilder.setCropMode). */
object CameraExtras {
    const val CROP_MODE_FREE = 0
    const val CROP_MODE_KEEP_RATIO = 1

    @JvmStatic
    fun toCropMode(keepAspectRatio: Boolean): Int = if (keepAspectRatio) CROP_MODE_KEEP_RATIO else CROP_MODE_FREE
}
