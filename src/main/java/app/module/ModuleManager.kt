package app.module

/** Holds the module settings that the start hands over, for the feature modules to read. */
object ModuleManager {
    @Volatile
    @JvmStatic
    var config: ModuleConfig? = null
        private set

    @JvmStatic
    fun init(config: ModuleConfig) {
        this.config = config
    }
}
