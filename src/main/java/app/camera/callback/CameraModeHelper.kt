package app.camera.callback

/** The camera modes' types, as the camera handlers ask for them by mode id. */
object CameraModeHelper {

    /** A mode's type: a mode item's id is its type (ModeItem.modeId reads modeType). */
    @JvmStatic
    fun getModeType(modeId: Int): Int = modeId
}
