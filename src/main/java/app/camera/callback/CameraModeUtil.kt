package app.camera.callback

/** Names of the camera modes. */
object CameraModeUtil {

    /** The key under which the crop screen and its statistics name a mode: its type as text. */
    @JvmStatic
    fun getModeKey(modeType: Int): String = modeType.toString()
}
