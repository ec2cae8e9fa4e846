package modestate

/**
 * The page mode that the web host set for the correct/search pages: an explicit mode, or the
 * default one while [usesDefault] is true.
 */
object ModeState {
    @Volatile
    @JvmField
    var currentMode: Int = 0

    @Volatile
    @JvmField
    var usesDefault: Boolean = true

    /** Back to the start: no explicit mode, the default one in use. */
    @JvmStatic
    fun reset() {
        currentMode = 0
        usesDefault = true
    }

    @JvmStatic
    fun setDefault(isDefault: Boolean) {
        usesDefault = isDefault
    }

    @JvmStatic
    fun setMode(mode: Int) {
        currentMode = mode
    }
}
