package app.env

/**
 * Switches of the environment settings that the start sets: whether environment switching is on
 * and whether this is a QA build.
 */
object EnvConfig {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var isQa: Boolean = false
}
